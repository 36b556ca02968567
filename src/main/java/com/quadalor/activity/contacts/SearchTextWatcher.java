/*
 * Watches the search box. After every edit it logs an analytics event and passes the whole current
 * text to filterContacts. onTextChanged sizes the text and shows or hides the clear button.
 */
package com.quadalor.activity.contacts;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.umeng.analytics.MobclickAgent;

class SearchTextWatcher implements TextWatcher {
    final KcContactsListActivity activity;

    SearchTextWatcher(KcContactsListActivity kccontactslistactivity) {
        activity = kccontactslistactivity;
    }

    public void afterTextChanged(Editable editable) {
        // The event fires on every change, including the one that empties the box.
        MobclickAgent.onEvent(activity.mContext, "gnContactSearchInput");
        activity.filterContacts(editable.toString());
    }

    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
        // An empty box uses 13sp text and hides the clear button. Any text switches to 15sp and
        // shows it.
        if (charsequence.length() == 0) {
            activity.searchInput.setTextSize(13F);
            activity.clearSearchButton.setVisibility(View.GONE);
        } else {
            activity.searchInput.setTextSize(15F);
            activity.clearSearchButton.setVisibility(View.VISIBLE);
        }
    }
}
