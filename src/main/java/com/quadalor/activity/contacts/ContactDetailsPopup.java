/*
 * Handles a click by opening a bottom panel titled with the matched contact's phone number, whose
 * two buttons offer a new contact or adding the number to an existing one; each button's listener
 * gets this handler and the panel.
 */
package com.quadalor.activity.contacts;

import android.view.View;

import com.quadalor.activity.ui.BottomPanelDialog;

class ContactDetailsPopup implements View.OnClickListener {
	final KcContactDetailsActivity detailsActivity;

	ContactDetailsPopup(KcContactDetailsActivity detailsActivity) {
		this.detailsActivity = detailsActivity;
	}

	@Override
	public void onClick(View v) {
		BottomPanelDialog popup = new BottomPanelDialog(detailsActivity.mContext);
		popup.setTitleText(detailsActivity.callLogMatchContact.phoneNumber);
		popup.setFirstButtonLabel("新建联系人");
		popup.setSecondButtonLabel("添加到已有联系人");
		popup.setFirstButtonListener(new AddContactClickListener(this, popup));
		popup.setSecondButtonListener(new AddToExistingClickListener(this, popup));
		popup.show();
	}
}
