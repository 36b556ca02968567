/*
 * Yes-button handler of the delete dialog: it shows a progress dialog, then runs
 * DeleteContactsTask on a new thread so the deletion stays off the UI thread.
 */
package com.quadalor.activity.recommend;

import android.content.DialogInterface;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final DeleteClickListener mClickListener;
    DeleteConfirmListener(DeleteClickListener clickListener) {
        mClickListener = clickListener;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {

        mClickListener.mActivity.loadProgressDialog("正在删除联系人信息，请稍后...");

        new Thread(new DeleteContactsTask(this)).start();

    }
}
