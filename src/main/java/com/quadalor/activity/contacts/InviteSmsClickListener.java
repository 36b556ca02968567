/*
 * Sends an invite SMS from the contact details screen once the isLogin check passes. onClick
 * gathers numbers from mKcContactItem or callLogMatchContact into an array. With more than one
 * number, it shows a picker whose SmsChooserClickListener takes over. With one number, it builds
 * the body from preferences and opens the SMS app through SENDTO. SmsSendState.status is set to 1
 * first, so the sent-box observer can count the invite.
 */
package com.quadalor.activity.contacts;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.quadalor.AppConstants;
import com.quadalor.R;
import com.quadalor.activity.phone.SmsSendState;
import com.quadalor.base.PrefsUtil;

import java.util.ArrayList;

/**
 * Sends the invite SMS to the number of the contact or number shown on the details screen.
 */
class InviteSmsClickListener implements View.OnClickListener {
    /**
     * The screen whose login check, contact fields, context, resources and toast this listener
     * uses.
     */
    final KcContactDetailsActivity activity;

    InviteSmsClickListener(KcContactDetailsActivity kccontactdetailsactivity) {
        activity = kccontactdetailsactivity;
    }

    /**
     * Returns null for a null or empty list. onClick only passes lists that hold at least one
     * entry.
     */
    private String[] toStringArray(ArrayList list) {
        if (list == null || list.size() == 0) {
            return null;
        }
        // Each element is cast to String, so a list holding any other type throws
        // ClassCastException.
        String numbers[] = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            numbers[i] = (String) list.get(i);
        }

        return numbers;
    }

    public void onClick(View view) {
        String numbers[];
        // Nothing happens unless the isLogin check passes.
        if (!activity.isLogin(R.string.sms_login_prompt)) {
            return;
        }
        // mKcContactItem's numbers take priority over callLogMatchContact's. If neither holds a
        // number, the click does nothing.
        if (activity.mKcContactItem != null && activity.mKcContactItem.phoneNumbers.size() > 0) {
            // phoneNumbers is read without a null check, so it must be non-null whenever
            // mKcContactItem is.
            numbers = toStringArray(activity.mKcContactItem.phoneNumbers);
        } else {
            if (activity.callLogMatchContact == null || activity.callLogMatchContact.phoneNumbers.size() <= 0) {
                return;
            }
            numbers = toStringArray(activity.callLogMatchContact.phoneNumbers);
        }
        // With several numbers, the user picks one in a dialog and its listener sends the SMS.
        // With one number, it is sent directly.
        if (numbers.length > 1) {
            (new AlertDialog.Builder(activity.mContext))
                    .setTitle(
                            activity.getString(R.string.quadalor_contacts_sms_title))
                    .setItems(numbers, new SmsChooserClickListener(this, numbers)).create().show();

        } else {
            // For example, an empty friend_invite with PREFS_ID_OF_KC "123" gives
            // INVITE_SHARE_TEXT followed by "/a123".
            String body;
            // The message body is the friend_invite pref if set. Otherwise it is
            // INVITE_SHARE_TEXT, with "/a" and PREFS_ID_OF_KC appended when that id is non-empty.
            if (TextUtils.isEmpty(PrefsUtil.getString(activity.mContext, "friend_invite"))) {
                if (PrefsUtil.getString(activity.mContext, "PREFS_ID_OF_KC") == null || "".equals(PrefsUtil.getString(activity.mContext, "PREFS_ID_OF_KC"))) {
                    body = AppConstants.INVITE_SHARE_TEXT;
                } else {
                    body = (new StringBuilder(
                            AppConstants.INVITE_SHARE_TEXT
                    )).append("/a").append(PrefsUtil.getString(activity.mContext, "PREFS_ID_OF_KC")).toString();
                }
            } else {
                body = PrefsUtil.getString(activity.mContext, "friend_invite");
            }
            // This is set before the SMS app starts, and stays set even if the start fails.
            SmsSendState.status = 1;
            // A failed start shows a toast instead of crashing.
            try {
                // Uri.fromParts builds an sms: uri for numbers[0], and sms_body prefills the text.
                // The user still sends it from the SMS app.
                Intent intent = new Intent("android.intent.action.SENDTO", Uri.fromParts("sms", numbers[0], null));
                intent.putExtra("sms_body", body);
                activity.startActivity(intent);
            } catch (Exception exception) {
                exception.printStackTrace();
                activity.mToast.show(activity.getResources().getString(R.string.quadalor_setting_sendspy_fail), Toast.LENGTH_SHORT);
            }

        }
    }
}
