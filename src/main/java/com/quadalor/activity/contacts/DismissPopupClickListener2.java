package com.quadalor.activity.contacts;

import android.view.View;

class DismissPopupClickListener2 implements View.OnClickListener {
    final KcContactsListActivity activity;

    DismissPopupClickListener2(KcContactsListActivity kccontactslistactivity) {
        activity = kccontactslistactivity;
    }

    /**
     * Same as DismissPopupClickListener. popupView is static on the activity class.
     */
    public void onClick(View view) {
        KcContactsListActivity.popupView.setVisibility(View.GONE);
    }
}
