/*
 * Steps the activity's status text through one row of messageSets every two seconds, choosing the
 * row by the access-point check state. When the row runs out, it switches the dialog to its final
 * buttons. Each message advances activity.messageIndex, and while entries remain it re-posts
 * message 0 to the activity's handler with a 2000 ms delay. After the last entry, the failed state
 * offers a link to wireless settings, and the success state offers a dial link plus the secondary
 * button.
 */
package com.quadalor.activity.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.quadalor.AccessPointCheckThread;
import com.quadalor.R;

class CountdownHandler extends Handler {

    final KcDialogActivity activity;

    CountdownHandler(KcDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        try {
            if (activity.state == AccessPointCheckThread.STATE_FAILED) {
                // Row 1 holds the failure texts. With three entries and messageIndex 1, this shows
                // entry 1 and moves the index to 2; since 3 > 2, one more delayed message shows
                // entry 2 and moves the index to 3, which leads to the else branch.
                activity.statusText.setText(activity.messageSets[1][activity.messageIndex++]);
                if (activity.messageSets[1].length > activity.messageIndex) {
                    activity.handler.sendEmptyMessageDelayed(0, 2000);

                } else {
                    activity.primaryButton.setText(activity.context.getResources().getString(R.string.alert_dialog_confirm_label));
                    activity.linkText.setText(activity.context.getResources().getString(R.string.alert_dialog_wireless_settings));
                    activity.linkText.setVisibility(View.VISIBLE);

                    activity.linkText.setOnClickListener(new WirelessSettingsClickListener(this));
                }
            } else if (activity.state == AccessPointCheckThread.STATE_SUCCESS) {
                // Row 2 holds the success texts and is stepped through the same way as row 1.
                activity.statusText.setText(activity.messageSets[2][activity.messageIndex++]);
                if (activity.messageSets[2].length > activity.messageIndex) {
                    activity.handler.sendEmptyMessageDelayed(0, 2000);

                } else {
                    activity.primaryButton.setText(activity.context.getResources().getString(R.string.alert_dialog_confirm_label));
                    activity.linkText.setText(activity.getResources().getString(R.string.alert_dialog_dialup_now));
                    activity.linkText.setVisibility(View.VISIBLE);
                    activity.secondaryButton.setVisibility(View.VISIBLE);

                    activity.linkText.setOnClickListener(new DialPhoneClickListener(this));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
