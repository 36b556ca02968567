/*
 * Confirm button of the enable dialog. It reaches the call display screen through the owning click
 * listener and starts the open operation.
 */
package com.quadalor.activity.service;

import android.content.DialogInterface;

class CallDisplayEnableConfirmListener implements DialogInterface.OnClickListener {
	final CallDisplayEnableClickListener owner;
	CallDisplayEnableConfirmListener(CallDisplayEnableClickListener owner){
		this.owner = owner;
	}
	@Override	
	public void onClick(DialogInterface dialog, int which) {
		
		owner.activity.startOperation("open");
		}

}
