/*
 * Confirm handler of a dialog. It shows the activity's progress dialog and then runs
 * DeleteContactRunnable on a new thread, so the deletion stays off the UI thread.
 */
package com.quadalor.activity.contacts;

import android.content.DialogInterface;

class DeleteConfirmClickListener implements DialogInterface.OnClickListener {
    final KcContactDetailsActivity activity;

    DeleteConfirmClickListener(KcContactDetailsActivity kccontactdetailsactivity) {
        activity = kccontactdetailsactivity;
    }

    /**
     * The progress dialog goes up before the thread starts, so it is visible for the whole run.
     */
    public void onClick(DialogInterface dialoginterface, int i) {
        activity.loadProgressDialog("正在删除联系人信息，请稍后...");
        (new Thread(new DeleteContactRunnable(this))).start();
    }
}
