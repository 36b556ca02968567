/*
 * Clear-button handler for the search box. When the box has text, it empties it and moves the
 * cursor to 0. An empty box is left untouched.
 */
package com.quadalor.activity.contacts;

import android.view.View;

class SearchClearClickListener implements View.OnClickListener {
    final KcContactsListActivity activity;

    SearchClearClickListener(KcContactsListActivity kccontactslistactivity) {
        activity = kccontactslistactivity;
    }

    public void onClick(View view) {
        if (activity.searchInput.getText().length() > 0) {
            activity.searchInput.setText("");
            activity.searchInput.setSelection(0);
        }

    }
}
