/*
 * Broadcast receiver owned by the core service that acts only on intents whose "packname" extra
 * equals this app's package name. A heartbeat action starts the core service again, passing that
 * action in its extras. A wake-up action is only logged, and other actions are ignored.
 */
package com.quadalor.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.quadalor.base.Logger;

class HeartbeatReceiver extends BroadcastReceiver {

    final KcCoreService service;

    HeartbeatReceiver(KcCoreService service) {
        this.service = service;
    }

    /* (non-Javadoc)
     * @see android.content.BroadcastReceiver#onReceive(android.content.Context, android.content.Intent)
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            String packName = bundle.getString("packname");

            if (packName != null && packName.equals(service.context.getPackageName())) {
                String actString = bundle.getString("action");
                Logger.info("DataPack", "闹铃进入 action = " + actString);
                // 如果是心跳闹铃就重新启动服务
                if (actString.equals("com.kc.tcp.heartbear")) {
                    // The action goes into a fresh bundle under "action", so the service's start
                    // command receives it as the only extra.
                    Bundle bud = new Bundle();
                    bud.putString("action", "com.kc.tcp.heartbear");
                    Intent i = new Intent(context, KcCoreService.class);
                    i.putExtras(bud);
                    context.startService(i);//心跳闹铃到开启SERVICE
                } else if (actString.equals("com.kc.tcp.workup_system")) {
                    //唤醒闹铃
                    Logger.info("DataPack", "唤醒闹铃进入 action = " + actString);
                }
            }
        }
    }
}
