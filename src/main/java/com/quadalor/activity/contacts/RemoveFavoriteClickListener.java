/*
 * Button handler on the contact details screen that removes one contact through
 * CommonContactProvider.deleteContact, keyed by its contactId.
 */
package com.quadalor.activity.contacts;

import android.view.View;

import com.quadalor.base.db.provider.CommonContactProvider;
import com.quadalor.item.KcContactItem;

class RemoveFavoriteClickListener implements View.OnClickListener {
    final KcContactDetailsActivity activity;
    /**
     * Captured at construction. contactId is read at click time, so the item must still hold the
     * right id then.
     */
    private KcContactItem contact;

    public RemoveFavoriteClickListener(KcContactDetailsActivity kccontactdetailsactivity, KcContactItem contactitem) {
        activity = kccontactdetailsactivity;
        contact = contactitem;
    }

    /**
     * Only contactId, mBaseHandler and the context are passed to the provider. The other fields of
     * contact are not used here.
     */
    public void onClick(View view) {
        CommonContactProvider.deleteContact(contact.contactId, activity.mBaseHandler, activity.mContext);
    }
}
