/*
 * AsyncTask whose background step returns null without doing any work. On completion, on the UI
 * thread, it posts LetterBarInitTask to the activity's handler, so letter-bar setup runs as a
 * later message.
 */
package com.quadalor.activity.recommend;

import android.os.AsyncTask;

class LoadLettersTask extends AsyncTask<Void, Void, Void> {
    final KcContactsSelectActivity mActivity;

    LoadLettersTask(KcContactsSelectActivity activity) {
        mActivity = activity;
    }

    @Override
    protected Void doInBackground(Void... params) {

        return null;
    }

    @Override
    protected void onPostExecute(Void v) {

        onLettersLoaded(v);
    }

    protected void onLettersLoaded(Void v) {

        mActivity.mHandler.post(new LetterBarInitTask(this.mActivity));
    }

}
