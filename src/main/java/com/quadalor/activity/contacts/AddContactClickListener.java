package com.quadalor.activity.contacts;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.provider.ContactsContract;
import android.view.View;

import com.quadalor.activity.ui.BottomPanelDialog;

class AddContactClickListener implements View.OnClickListener {
    final ContactDetailsPopup popup;
    private final BottomPanelDialog dialog;

    AddContactClickListener(ContactDetailsPopup contactdetailspopup, BottomPanelDialog bottompaneldialog) {
        popup = contactdetailspopup;
        dialog = bottompaneldialog;
    }

    /**
     * Opens the system insert-contact screen with callLogMatchContact's phone prefilled. If no app handles
     * the intent, this is only logged. The dialog is dismissed either way.
     */
    public void onClick(View view) {
        Intent intent = new Intent("android.intent.action.INSERT");
        intent.setData(ContactsContract.Contacts.CONTENT_URI);
        intent.putExtra("phone", popup.detailsActivity.callLogMatchContact.phoneNumber);
        try {
            popup.detailsActivity.mContext.startActivity(intent);
        } catch (ActivityNotFoundException activitynotfoundexception) {
            activitynotfoundexception.printStackTrace();
        }
        dialog.dismiss();
    }
}
