/*
 * Broadcast receiver that, for any intent it receives, posts empty message 4 to the dial
 * activity's mBaseHandler and leaves the work to that handler.
 */
package com.quadalor.activity.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class RefreshReceiver extends BroadcastReceiver {
    final KcDialActivity activity;

    RefreshReceiver(KcDialActivity kcDialActivity) {
        this.activity = kcDialActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.activity.mBaseHandler.sendEmptyMessage(4);
    }
}
