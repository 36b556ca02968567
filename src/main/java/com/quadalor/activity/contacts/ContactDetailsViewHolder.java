/*
 * Holds the four text views of one call-record row, so ContactDetailsAdapter can reuse them
 * through the row's tag.
 */
package com.quadalor.activity.contacts;

import android.widget.TextView;

class ContactDetailsViewHolder {
    TextView timeView;
    TextView typeView;
    TextView nameView;
    TextView phoneView;
    final KcContactDetailsActivity activity;

    ContactDetailsViewHolder(KcContactDetailsActivity kccontactdetailsactivity) {
        activity = kccontactdetailsactivity;
    }
}
