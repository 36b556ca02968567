/*
 * Worker body for the collect button: it hands the activity's selection, handler and context to
 * CommonContactProvider.insertContacts, then finishes the activity.
 */
package com.quadalor.activity.recommend;

import com.quadalor.base.db.provider.CommonContactProvider;

class CollectContactsTask implements Runnable {
    final CollectClickListener mCollectClickListener;

    CollectContactsTask(CollectClickListener collectClickListener) {
        mCollectClickListener = collectClickListener;
    }
    @Override
    public void run() {
        // Runs on the thread started by CollectClickListener, so the insert does not block the UI;
        // finish() follows only after insertContacts returns.
        CommonContactProvider.insertContacts(mCollectClickListener.mActivity.mSelectedContacts, mCollectClickListener.mActivity.mBaseHandler, mCollectClickListener.mActivity.mContext);
        mCollectClickListener.mActivity.finish();
    }
}
