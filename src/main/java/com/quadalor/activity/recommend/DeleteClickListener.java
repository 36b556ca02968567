/*
 * Asks for confirmation before a batch delete: with a non-empty selection it shows a yes/no dialog
 * naming the count, so three selected gives "删除3个联系人？", with DeleteConfirmListener on yes.
 */
package com.quadalor.activity.recommend;

import android.view.View;

class DeleteClickListener implements View.OnClickListener {
    final KcContactsSelectActivity mActivity;
    DeleteClickListener(KcContactsSelectActivity activity) {
        mActivity = activity;
    }
    @Override
    public void onClick(View v) {

        if (mActivity.mSelectedContacts.size() > 0) {
            mActivity.showYesNoDialog("删除", "删除"
                    + mActivity.mSelectedContacts.size() + "个联系人？",
                    new DeleteConfirmListener(this), null);
        }

    }
}
