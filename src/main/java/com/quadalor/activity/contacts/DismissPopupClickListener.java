package com.quadalor.activity.contacts;

import android.view.View;

class DismissPopupClickListener implements View.OnClickListener {
    final KcContactsListActivity activity;

    DismissPopupClickListener(KcContactsListActivity kccontactslistactivity) {
        activity = kccontactslistactivity;
    }

    /**
     * searchPanel is static, so this hides the popup shared by the whole activity class.
     */
    public void onClick(View view) {
        KcContactsListActivity.searchPanel.setVisibility(View.GONE);
    }
}
