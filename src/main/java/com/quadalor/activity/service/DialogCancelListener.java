/*
 * Cancel button of the call display enable dialog. It dismisses the dialog and starts no
 * operation.
 */
package com.quadalor.activity.service;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnClickListener{
	final CallDisplayEnableClickListener owner;
	DialogCancelListener(CallDisplayEnableClickListener owner){
		this.owner = owner;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		}

}
