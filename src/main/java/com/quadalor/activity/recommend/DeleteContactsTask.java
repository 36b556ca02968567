/*
 * Worker body for batch delete: it passes the activity's context, handler and current selection to
 * KcUtil.deleteContacts; the activity's handleBaseMessage cases 300 and 400 dismiss the progress
 * dialog.
 */
package com.quadalor.activity.recommend;

import com.quadalor.util.KcUtil;

class DeleteContactsTask implements Runnable {
    final DeleteConfirmListener mConfirmListener;
    DeleteContactsTask(DeleteConfirmListener confirmListener) {
        mConfirmListener = confirmListener;
    }
    @Override
    public void run() {
        KcUtil.deleteContacts(mConfirmListener.mClickListener.mActivity.mContext,
                mConfirmListener.mClickListener.mActivity.mBaseHandler,
                mConfirmListener.mClickListener.mActivity.mSelectedContacts);
    }
}
