/*
 * Restarts the status-message sequence from index 1, choosing what to do by the access-point check
 * state.
 */
package com.quadalor.activity.ui;

import android.content.Intent;
import android.view.View;

import com.quadalor.AccessPointCheckThread;
import com.quadalor.R;

class RetryClickListener implements View.OnClickListener {

    final KcDialogActivity activity;

    RetryClickListener(KcDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.messageIndex = 1;
        // When the connection is down, the activity closes and the system wireless settings open
        // instead of a retry.
        if (activity.state == AccessPointCheckThread.STATE_CONNECTION_DOWN) {
            activity.finish();
            Intent intent =
                    new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
            activity.context.startActivity(intent);

        } else if (activity.state == AccessPointCheckThread.STATE_FAILED) {
            // The failed and success branches reset the same way. They hide the link and the
            // secondary button, relabel the primary button as cancel, and show message 1 of their
            // row, since index 0 is never shown here. They then hand further steps to the
            // countdown handler.
            activity.linkText.setVisibility(View.GONE);
            activity.secondaryButton.setVisibility(View.GONE);
            activity.primaryButton.setText(activity.getResources().getString(
                    R.string.alert_dialog_cancel_label));
            activity.statusText
                    .setText(activity.messageSets[1][activity.messageIndex++]);

            // A delayed message is posted only when the row has entries past the one just shown;
            // CountdownHandler continues from there and sets the final buttons.
            if (activity.messageSets[1].length > activity.messageIndex) {
                activity.handler.sendEmptyMessageDelayed(0, 2000);
            }
        } else if (activity.state == AccessPointCheckThread.STATE_SUCCESS) {
            activity.linkText.setVisibility(View.GONE);
            activity.secondaryButton.setVisibility(View.GONE);
            activity.primaryButton.setText(activity.getResources().getString(
                    R.string.alert_dialog_cancel_label));
            activity.statusText
                    .setText(activity.messageSets[2][activity.messageIndex++]);

            if (activity.messageSets[2].length > activity.messageIndex) {
                activity.handler.sendEmptyMessageDelayed(0, 2000);
            }
        }
    }
}
