/*
 * Click handler for an AlertBuilder dialog's positive button: it dismisses the dialog first, then
 * calls the builder's positive listener, if there is one, with BUTTON_POSITIVE.
 */
package com.quadalor.activity.ui;

import android.content.DialogInterface;
import android.view.View;

class PositiveClickListener implements android.view.View.OnClickListener {
    final AlertBuilder builder;

    private final AlertDialogWrapper dialog;

    PositiveClickListener(AlertBuilder builder, AlertDialogWrapper dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // The listener is read at click time, so the latest setPositiveButton wins.
        if (builder.positiveListener != null) {
            builder.positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
        }
    }
}
