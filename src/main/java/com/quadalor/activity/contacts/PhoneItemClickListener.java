/*
 * Row click handler for one phone number of a contact. It dials the number and location captured
 * when the row was bound, through DialUtil.dialNumber.
 */
package com.quadalor.activity.contacts;

import android.view.View;

import com.quadalor.util.DialUtil;

class PhoneItemClickListener implements View.OnClickListener {
    final PhoneListAdapter adapter;
    private final String number;
    private final String location;

    PhoneItemClickListener(PhoneListAdapter phonelistadapter, String phoneNumber, String phoneLocation) {
        adapter = phonelistadapter;
        number = phoneNumber;
        location = phoneLocation;
    }

    public void onClick(View view) {
        // The name is read from the adapter's item at click time, while number and location are
        // fixed when this listener is created.
        DialUtil.dialNumber(adapter.item.name, number, location, adapter.activity.mContext);
    }
}
