/*
 * Button handler on the contact details screen that adds one KcContactItem through
 * CommonContactProvider.insertContacts.
 */
package com.quadalor.activity.contacts;

import android.view.View;

import com.quadalor.base.db.provider.CommonContactProvider;
import com.quadalor.item.KcContactItem;

import java.util.ArrayList;

class AddFavoriteClickListener implements View.OnClickListener {
    final KcContactDetailsActivity activity;
    /**
     * This item is fixed at construction. The click inserts it even if the screen shows another
     * contact by then.
     */
    private KcContactItem contact;

    public AddFavoriteClickListener(KcContactDetailsActivity kccontactdetailsactivity, KcContactItem contactitem) {
        activity = kccontactdetailsactivity;
        contact = contactitem;
    }

    /**
     * insertContacts takes a list, so the single contact is wrapped. mBaseHandler and the context
     * are passed along with it.
     */
    public void onClick(View view) {
        ArrayList contacts = new ArrayList();
        contacts.add(contact);
        CommonContactProvider.insertContacts(contacts, activity.mBaseHandler,
                activity.mContext);
    }
}
