/*
 * Dialog subclass built with a theme resource, with helpers for the window animation and the title
 * icon.
 */
package com.quadalor.activity.ui;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.quadalor.R;

/**
 * The dialog that AlertBuilder fills with R.layout.alert_dialog.
 */
public class AlertDialogWrapper extends Dialog {

    public AlertDialogWrapper(Context context, int theme) {
        super(context, theme);
    }

    /**
     * A non-zero style resource becomes the window's animation style; 0 keeps the default.
     */
    public void applyTheme(int theme) {
        if (theme != 0) {
            getWindow().setWindowAnimations(theme);
        }
    }

    /**
     * Shows the drawable at the start of the title; 0 means no icon.
     */
    public void setIcon(int iconId) {
        // If no view with id alert_dialog_title is found, the call does nothing, so it only has an
        // effect once a content view containing that title is set.
        TextView title = (TextView) findViewById(R.id.alert_dialog_title);
        if (iconId != 0 && title != null) {
            // Puts the icon on the left of the title and sets the top, right and bottom drawables
            // to none.
            title.setCompoundDrawablesWithIntrinsicBounds(iconId, 0, 0, 0);
        }
    }
}
