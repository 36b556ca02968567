/*
 * Starts a batch collect of the selected contacts: with at least one contact selected, it shows a
 * progress dialog and runs CollectContactsTask on a new thread.
 */
package com.quadalor.activity.recommend;

import android.view.View;

class CollectClickListener implements View.OnClickListener {
    final KcContactsSelectActivity mActivity;
    CollectClickListener(KcContactsSelectActivity activity) {
        mActivity = activity;
    }
    @Override
    public void onClick(View v) {
        // An empty selection is ignored, so no dialog opens and no thread starts.
        if (mActivity.mSelectedContacts.size() > 0) {
            mActivity.loadProgressDialog("正在收藏联系人，请稍后...");

            new Thread(new CollectContactsTask(this)).start();
        }
    }
}
