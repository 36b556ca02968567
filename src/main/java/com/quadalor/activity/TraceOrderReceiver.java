/*
 * Broadcast receiver bound to one KcBaseLibActivity. onReceive passes every broadcast it gets,
 * with its context and intent, to that activity's handleKcBroadcast_toTraceOrder.
 */
package com.quadalor.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class TraceOrderReceiver extends
        BroadcastReceiver {
    final KcBaseLibActivity activity;
    /**
     * 广播接收者
     */
    public TraceOrderReceiver(
            KcBaseLibActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Each broadcast goes to the activity's hook, which unregisters this receiver when it
        // handles the reply.
        activity.handleKcBroadcast_toTraceOrder(context, intent);
    }
}
