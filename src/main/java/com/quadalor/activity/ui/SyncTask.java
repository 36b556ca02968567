/*
 * AsyncTask whose background step only posts message 2 to the activity's mBaseHandler; the message
 * is handled on the handler's thread, not in the background.
 */
package com.quadalor.activity.ui;

import android.os.AsyncTask;

class SyncTask extends AsyncTask<Void, Integer, Void> {
    final KcDialActivity activity;

    SyncTask(KcDialActivity kcDialActivity) {
        this.activity = kcDialActivity;
    }

    protected Void sendMessageInBackground(Void... params) {
        this.activity.mBaseHandler.sendEmptyMessage(2);
        return null;
    }

    @Override
    protected Void doInBackground(Void... voidArr) {
        return sendMessageInBackground(voidArr);
    }
}
