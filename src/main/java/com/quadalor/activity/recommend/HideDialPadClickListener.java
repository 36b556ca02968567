/*
 * Hides the static dial pad layout when its back key is tapped; initViews installs this after
 * setupDialPadKeys, so it replaces the earlier registration.
 */
package com.quadalor.activity.recommend;

import android.view.View;

class HideDialPadClickListener implements View.OnClickListener {
    final KcContactsSelectActivity mActivity;

    HideDialPadClickListener(KcContactsSelectActivity activity) {
        mActivity = activity;
    }
    @Override
    public void onClick(View v) {
        KcContactsSelectActivity.mDialPadLayout.setVisibility(View.GONE);
    }
}
