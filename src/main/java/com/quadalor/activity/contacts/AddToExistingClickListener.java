/*
 * Bottom-panel dialog option that takes the number from the details screen reached through popup,
 * then closes the dialog.
 */
package com.quadalor.activity.contacts;

import android.view.View;

import com.quadalor.activity.ui.BottomPanelDialog;
import com.quadalor.util.KcUtil;

class AddToExistingClickListener implements View.OnClickListener {
    final ContactDetailsPopup popup;
    private final BottomPanelDialog dialog;

    AddToExistingClickListener(ContactDetailsPopup contactdetailspopup, BottomPanelDialog bottompaneldialog) {
        popup = contactdetailspopup;
        dialog = bottompaneldialog;
    }

    /**
     * Opens the system picker that adds callLogMatchContact's number to an existing contact, then
     * dismisses the dialog.
     */
    public void onClick(View view) {
        // callLogMatchContact is read with no check, so it must be non-null whenever this option
        // is shown.
        KcUtil.insertOrEditContact(popup.detailsActivity.mContext, popup.detailsActivity.callLogMatchContact.phoneNumber);
        dialog.dismiss();
    }
}
