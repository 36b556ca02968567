/*
 * Negative-button handler for showOptionDialog that only closes its dialog.
 */
package com.quadalor.util;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
