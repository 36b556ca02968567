/*
 * Handles two dial-screen broadcasts: the show-calllog action posts message 2 to the activity's
 * handler, and the dial-call action validates the typed number and dials it. Input is rejected if
 * it is shorter than three characters, contains * or #, or has + anywhere but first. Otherwise
 * dashes and spaces are stripped and KcCoreService must accept the result. If the top entry in the
 * match list holds the same number, its name and location go with the call.
 */
package com.quadalor.activity.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.Toast;

import com.quadalor.R;
import com.quadalor.item.KcContactItem;
import com.quadalor.service.KcCoreService;
import com.quadalor.util.DialUtil;
import com.umeng.analytics.MobclickAgent;

class DialCallReceiver extends BroadcastReceiver {
    final KcDialActivity activity;

    DialCallReceiver(KcDialActivity kcDialActivity) {
        this.activity = kcDialActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean clearInput = true;
        String action = intent.getAction();
        // A null action or any other action does nothing unless it is the show-calllog action.
        if (action == null || !action.equals("com.dorveren.wldh.dial.call")) {
            if ("com.dorveren.wldh.show.calllog".equals(action)) {
                this.activity.mBaseHandler.sendEmptyMessage(2);
            }
        } else {
            String phoneStr = this.activity.dialInput.getText().toString().trim();
            if (phoneStr.length() < 3 || phoneStr.contains("*") || phoneStr.contains("#")) {
                // Empty input shows no toast, while "12" shows the invalid-number toast; neither
                // case clears the input.
                if (phoneStr.length() > 0) {
                    Toast.makeText(this.activity, this.activity.getResources().getString(R.string.phone_number_invalide_dial), Toast.LENGTH_SHORT).show();
                }
            } else if (phoneStr.contains("+") && phoneStr.indexOf("+") > 0) {
                Toast.makeText(this.activity, this.activity.getResources().getString(R.string.phone_number_invalide_dial), Toast.LENGTH_SHORT).show();
            } else {
                MobclickAgent.onEvent(this.activity.mContext, "d3GallPhoneClick");
                // For example, "12-34 5" becomes "12345".
                String number = phoneStr.trim().replaceAll("-", "").replaceAll(" ", "");
                if (KcCoreService.isValidPhoneNumber(number)) {
                    KcContactItem item = null;
                    try {
                        // The first match is used only if it is not type -10 and its number
                        // equals the typed one. If reading it throws, the typed number is dialed
                        // in finally.
                        KcContactItem firstItem = (KcContactItem) this.activity.matchListView.getAdapter().getItem(0);
                        if (firstItem != null && firstItem.type != -10) {
                            item = firstItem;
                        }
                    } catch (Exception e) {
                        // no matching contact, dial the typed number
                    } finally {
                        // The entry's number must be longer than three characters and equal the
                        // cleaned number exactly, so a stored number that still contains dashes
                        // does not match.
                        if (item != null && item.phoneNumber != null && item.phoneNumber.length() > 3 && item.phoneNumber.equals(number)) {
                            // DialUtil's return value decides whether the input is cleared below.
                            clearInput = DialUtil.dialNumber(item.name, item.phoneNumber, item.location, this.activity.mContext);
                        } else {
                            clearInput = DialUtil.dialNumber("", number, "", this.activity.mContext);
                        }
                    }
                } else {
                    this.activity.mToast.show(this.activity.getResources().getString(R.string.phone_number_invalide_dial), Toast.LENGTH_SHORT);
                }
                // clearInput starts true, so input is cleared both after a successful dial and after
                // the invalid-number toast.
                if (clearInput) {
                    this.activity.dialInput.getText().clear();
                    // Runs the activity's delete-key handling on the now empty input.
                    this.activity.processKey(KeyEvent.KEYCODE_DEL);
                }
            }
        }
    }
}
