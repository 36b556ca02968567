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
     * The two broadcast actions become handler messages MSG_REFRESH and MSG_EMPTY, so the work
     * runs on mBaseHandler's thread. Any other action is ignored.
     */
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("com.dorveren.wldh.refreshlistaction".equals(action)) {
            activity.mBaseHandler.sendEmptyMessage(KcContactsListActivity.MSG_REFRESH);
        } else if ("com.dorveren.wldh.currentloadcontentlistaction".equals(action)) {
            activity.mBaseHandler.sendEmptyMessage(KcContactsListActivity.MSG_EMPTY);
        }
    }
}
