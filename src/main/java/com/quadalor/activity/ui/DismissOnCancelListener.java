/*
 * AlertBuilder's default cancel listener; it dismisses whichever dialog is cancelled.
 */
package com.quadalor.activity.ui;

import android.content.DialogInterface;

class DismissOnCancelListener implements DialogInterface.OnCancelListener {
    final AlertBuilder builder;

    DismissOnCancelListener(AlertBuilder builder) {
        this.builder = builder;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        dialog.dismiss();
    }
}
