/*
 * One-shot timer task that starts KcCoreService with an "action" extra. It then cancels and clears
 * the receiver's shared timer.
 */
package com.quadalor.receiver;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.quadalor.service.KcCoreService;

import java.util.TimerTask;

/***
 * 通知核心服务发送心跳，并释放接收器的定时器
 *
 */
class HeartbeatTask extends TimerTask {
	final KcNetConnectionReceiver receiver;
    private final Context context;

    HeartbeatTask(KcNetConnectionReceiver kcNetConnectionReceiver, Context context) {
        this.receiver = kcNetConnectionReceiver;
        this.context = context;
    }

    @Override
    public void run() {
        Bundle bundle = new Bundle();
        bundle.putString("action", "com.kc.tcp.heartbear");
        Intent intent = new Intent(this.context, KcCoreService.class);
        intent.putExtras(bundle);
        this.context.startService(intent);
        // Calling Timer.cancel from inside a running task lets this task finish and discards any
        // tasks scheduled later. Nulling the field drops the receiver's reference to the cancelled
        // timer.
        if (this.receiver.timer != null) {
            this.receiver.timer.cancel();
            this.receiver.timer = null;
        }
    }
}
