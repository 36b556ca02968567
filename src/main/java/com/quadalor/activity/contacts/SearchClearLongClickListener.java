/*
 * Long-press version of the search clear button. It empties the box and resets the cursor only
 * when there is text. It returns true only in that case, so a long press on an empty box is not
 * consumed.
 */
package com.quadalor.activity.contacts;

import android.view.View;

class SearchClearLongClickListener
        implements android.view.View.OnLongClickListener {
    final KcContactsListActivity activity;

    SearchClearLongClickListener(KcContactsListActivity kccontactslistactivity) {
        activity = kccontactslistactivity;
    }

    public boolean onLongClick(View view) {
        boolean cleared = false;
        if (activity.searchInput.getText().length() > 0) {
            activity.searchInput.setText("");
            activity.searchInput.setSelection(0);
            cleared = true;
        }
        return cleared;
    }
}
