/*
 * Button handler that passes one contact from the details screen to KcUtil.createShortcut.
 */
package com.quadalor.activity.contacts;

import android.view.View;

import com.quadalor.item.KcContactItem;
import com.quadalor.util.KcUtil;

class ShortcutClickListener implements View.OnClickListener {
    final KcContactDetailsActivity activity;
    /**
     * Fixed at construction. name, phoneNumber and photo are read only when tapped, so changes to
     * this item before then are included.
     */
    private final KcContactItem item;

    ShortcutClickListener(KcContactDetailsActivity kccontactdetailsactivity, KcContactItem contactitem) {
        activity = kccontactdetailsactivity;
        item = contactitem;
    }

    /**
     * Passes the contact's display name, number and photo to KcUtil.createShortcut. Nothing else
     * happens on this tap.
     */
    public void onClick(View view) {
        KcUtil.createShortcut(activity.mContext, item.name, item.phoneNumber, item.photo);
    }
}
