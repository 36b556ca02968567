/*
 * In invite mode this is the action button's listener: it packs the selected contacts into an
 * Intent under "SELECTCONTACTLIST", sets that Intent as the activity result with code
 * RESULT_CANCELED, and finishes.
 */
package com.quadalor.activity.recommend;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class ConfirmSelectClickListener implements View.OnClickListener {
    final KcContactsSelectActivity mActivity;

    ConfirmSelectClickListener(KcContactsSelectActivity activity) {
        mActivity = activity;
    }
    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("SELECTCONTACTLIST",
                mActivity.mSelectedContacts);
        mActivity.setResult(Activity.RESULT_CANCELED, intent);
        mActivity.finish();
    }
}
