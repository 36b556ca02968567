/*
 * Click handler that passes the activity's context to KcCoreService.loadContactsIfNeeded, which
 * does all the work. The clicked view is ignored.
 */
package com.quadalor.activity.contacts;

import android.view.View;

import com.quadalor.service.KcCoreService;

class ContactsSyncClickListener implements View.OnClickListener {
    final KcContactsListActivity activity;

    ContactsSyncClickListener(KcContactsListActivity kccontactslistactivity) {
        activity = kccontactslistactivity;
    }

    public void onClick(View view) {
        KcCoreService.loadContactsIfNeeded(activity.mContext);
    }
}
