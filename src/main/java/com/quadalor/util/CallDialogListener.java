/*
 * Positive-button handler that keeps a callee's name, number and location text, and passes them to
 * DialUtil.startCallScreen once the user confirms the first-call notice.
 */
package com.quadalor.util;

import android.content.Context;
import android.content.DialogInterface;

class CallDialogListener implements DialogInterface.OnClickListener {
	
	private final String calledName;
	private final String calledNum;
	private final String localName;
	private final Context context;
	
	CallDialogListener(String calledName, String calledNum, String localName, Context context) {
		this.calledName = calledName;
		this.calledNum = calledNum;
		this.localName = localName;
		this.context = context;
	}

	public void onClick(DialogInterface dialog, int which) {
		DialUtil.startCallScreen(calledName, calledNum, localName, context);
	}
	
}
