/*
 * Handler that copies ProgressAlertDialog's current message into messageView on any message;
 * notifyUpdate sends these only in horizontal mode.
 */
package com.quadalor.activity.ui;

import android.os.Handler;
import android.os.Message;

class MessageHandler extends Handler {
    final ProgressAlertDialog dialog;

    MessageHandler(ProgressAlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // messageView is set only by horizontal-mode onCreate.
        if (dialog.messageView != null) {
            dialog.messageView.setText(dialog.getMessage());
        }
    }
}
