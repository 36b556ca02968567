package com.quadalor.activity.contacts;

import android.view.View;

import com.quadalor.util.DialUtil;

class PhoneItemClickListener implements View.OnClickListener {
    final PhoneListAdapter adapter;
    private final String label;
    private final String value;

    PhoneItemClickListener(PhoneListAdapter phonelistadapter, String s, String s1) {
        adapter = phonelistadapter;
        label = s;
        value = s1;
    }

    /**
     * Dials using the contact's display name plus this row's number and location text.
     */
    public void onClick(View view) {
        DialUtil.dialNumber(adapter.item.name, label, value, adapter.activity.mContext);
    }
}
