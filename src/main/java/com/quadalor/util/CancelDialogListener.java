/*
 * Negative-button handler that only closes the dialog it belongs to.
 */
package com.quadalor.util;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
	
}
