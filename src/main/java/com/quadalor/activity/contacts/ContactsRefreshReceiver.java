package com.quadalor.activity.contacts;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ContactsRefreshReceiver extends BroadcastReceiver {
    final KcContactsListActivity activity;

    ContactsRefreshReceiver(KcContactsListActivity kccontactslistactivity) {
        activity = kccontactslistactivity;
    }

    /**
     * The two broadcast actions become handler messages 0 and 1, so the work runs on
     * mBaseHandler's thread. Any other action is ignored.
     */
    public void onReceive(Context context, Intent intent) {
        String s = intent.getAction();
        if ("com.dorveren.wldh.refreshlistaction".equals(s)) {
            activity.mBaseHandler.sendEmptyMessage(0);
        } else if ("com.dorveren.wldh.currentloadcontentlistaction".equals(s)) {
            activity.mBaseHandler.sendEmptyMessage(1);
        }
    }
}
