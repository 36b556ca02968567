package com.quadalor.activity.contacts;

import android.widget.TextView;

/**
 * Caches the number and location views of one phone row. It is kept as that row's tag.
 */
class PhoneItemViewHolder {
    TextView numberView;
    TextView locationView;
    final KcContactDetailsActivity activity;

    PhoneItemViewHolder(KcContactDetailsActivity kccontactdetailsactivity) {
        activity = kccontactdetailsactivity;
    }
}
