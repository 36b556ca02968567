package com.quadalor.activity.contacts;

import android.widget.TextView;

/**
 * Caches the label and value views of one phone row. It is kept as that row's tag.
 */
class PhoneItemViewHolder {
    TextView labelView;
    TextView valueView;
    final KcContactDetailsActivity activity;

    PhoneItemViewHolder(KcContactDetailsActivity kccontactdetailsactivity) {
        activity = kccontactdetailsactivity;
    }
}
