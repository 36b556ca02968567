/*
 * Empties the activity's shared selection list and closes the screen without setting a result; in
 * batch-collect mode initViews wires it to the select-all button.
 */
package com.quadalor.activity.recommend;

import android.view.View;

class CancelSelectClickListener implements View.OnClickListener {
    final KcContactsSelectActivity mActivity;
    CancelSelectClickListener(KcContactsSelectActivity activity) {
        mActivity = activity;
    }
    @Override
    public void onClick(View v) {
        mActivity.mSelectedContacts.clear();
        mActivity.finish();
    }
}
