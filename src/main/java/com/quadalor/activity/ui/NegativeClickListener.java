/*
 * Click handler for an AlertBuilder dialog's negative button: it dismisses the dialog first, then
 * calls the builder's negative listener, if there is one, with BUTTON_NEGATIVE.
 */
package com.quadalor.activity.ui;

import android.content.DialogInterface;
import android.view.View;

class NegativeClickListener implements android.view.View.OnClickListener {
    final AlertBuilder builder;

    private final AlertDialogWrapper dialog;

    NegativeClickListener(AlertBuilder builder, AlertDialogWrapper dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
        // The listener is read at click time, so the latest setNegativeButton wins.
        if (builder.negativeListener != null) {
            builder.negativeListener.onClick(this.dialog, DialogInterface.BUTTON_NEGATIVE);
        }
    }
}
