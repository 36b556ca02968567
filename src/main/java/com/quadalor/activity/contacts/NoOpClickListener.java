/*
 * Click listener whose onClick is empty. Attaching it makes a view take clicks without any action.
 */
package com.quadalor.activity.contacts;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
    final KcContactsListActivity activity;

    NoOpClickListener(KcContactsListActivity kccontactslistactivity) {
        activity = kccontactslistactivity;
    }

    public void onClick(View view) {
    }
}
