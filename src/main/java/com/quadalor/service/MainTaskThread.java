/*
 * Thread started by the service handler that runs one registration poll with the tag it was given.
 * The service's isRunning flag makes a thread that finds a poll already running return without
 * polling.
 */
package com.quadalor.service;

import android.content.Intent;

import com.quadalor.base.Logger;
import com.quadalor.base.PrefsUtil;

/**
 * 主要任务线程
 * 
 */
class MainTaskThread extends Thread {

    private String tag;

    final KcCoreService service;

    public MainTaskThread(KcCoreService service, String tag) {
        this.service = service;
        this.tag = tag;
    }

    public void run() {
        // Every thread sets enabledFlag, even one that then skips the poll.
        KcCoreService.enabledFlag = true;
        if (!service.isRunning) {
            service.isRunning = true;
            try {
                Thread.sleep(3000);
            } catch (Exception e) {
                e.printStackTrace();
            }

            Logger.info("KcCoreService", "进入MAINTASKTWO");
            // The three-second pause above delays this poll, which receives the tag chosen by
            // ServiceHandler, "reg" or "bind".
            service.pollRegister(tag);
            // Only when preferences now show the app as registered is the success action broadcast
            // and isPolling cleared; otherwise isPolling keeps the value the handler set.
            if (PrefsUtil.isRegistered(service.context)) {
                Intent intent = new Intent("com.kc.succeed_register");
                intent.putExtra("packname", service.context.getPackageName());
                service.sendBroadcast(intent);
                service.isPolling = false;
            }
            service.isRunning = false;
        }

    }

}
