package com.quadalor.activity.contacts;

import android.view.View;

class DismissPopupClickListener2 implements View.OnClickListener {
    final KcContactsListActivity activity;

    DismissPopupClickListener2(KcContactsListActivity kccontactslistactivity) {
        activity = kccontactslistactivity;
    }

    /**
     * Same as DismissPopupClickListener. searchPanel is static on the activity class.
     */
    public void onClick(View view) {
        KcContactsListActivity.searchPanel.setVisibility(View.GONE);
    }
}
