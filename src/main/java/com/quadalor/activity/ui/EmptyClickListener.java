/*
 * Dialog click listener with an empty onClick, so a click does nothing of its own.
 */
package com.quadalor.activity.ui;

import android.content.DialogInterface;

class EmptyClickListener implements DialogInterface.OnClickListener {
    final KcDialActivity activity;

    EmptyClickListener(KcDialActivity kcDialActivity) {
        this.activity = kcDialActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
