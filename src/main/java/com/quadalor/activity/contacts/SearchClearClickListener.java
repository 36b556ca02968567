package com.quadalor.activity.contacts;

import android.view.View;

class SearchClearClickListener implements View.OnClickListener {
    final KcContactsListActivity activity;

    SearchClearClickListener(KcContactsListActivity kccontactslistactivity) {
        activity = kccontactslistactivity;
    }

    public void onClick(View view) {
        // An empty field is skipped. Calling setText on it would fire the search watcher again for
        // nothing.
        if (activity.searchEditText.getText().length() > 0) {
            activity.searchEditText.setText("");
            activity.searchEditText.setSelection(0);
        }

    }
}
