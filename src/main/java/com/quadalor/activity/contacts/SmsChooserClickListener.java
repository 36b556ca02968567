/*
 * Handles a pick in a dialog listing a contact's numbers. The picked index selects the number from
 * phones and builds invite text from preferences. It then sets SmsSendState.status to 1 and opens
 * the SMS composer through a SENDTO sms: URI. If no composer can be started, a failure toast is
 * shown.
 */
package com.quadalor.activity.contacts;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.quadalor.AppConstants;
import com.quadalor.R;
import com.quadalor.activity.phone.SmsSendState;
import com.quadalor.base.PrefsUtil;

class SmsChooserClickListener implements DialogInterface.OnClickListener {
    final InviteSmsClickListener listener;
    private final String phones[];

    SmsChooserClickListener(InviteSmsClickListener invitesmsclicklistener, String numbers[]) {
        listener = invitesmsclicklistener;
        phones = numbers;
    }

    private void sendSms(int i) {
        String number = "";
        String inviteText = "";
        // A ";" is appended and then the last ";" is stripped, so number ends up exactly phones[i].
        // For example, "123" becomes "123;" and then "123" again.
        number = (new StringBuilder(String.valueOf(number))).append(phones[i]).append(";").toString();
        try {
            if (number.endsWith(";")) {
                number = number.substring(0, number.lastIndexOf(";"));
            }
        } catch (Exception exception) {
        }
        // Same body rule as InviteSmsClickListener: friend_invite if non-empty. Otherwise
        // INVITE_SHARE_TEXT, plus "/a" and PREFS_ID_OF_KC when that id is set.
        String body = PrefsUtil.getString(listener.activity.mContext, "friend_invite");
        if (body == null || "".equals(body)) {
            inviteText = AppConstants.INVITE_SHARE_TEXT;
            if (PrefsUtil.getString(listener.activity.mContext, "PREFS_ID_OF_KC") == null || "".equals(PrefsUtil.getString(listener.activity.mContext, "PREFS_ID_OF_KC"))) {
                body = inviteText;
            } else {
                body = (new StringBuilder(inviteText)).append("/a").append(PrefsUtil.getString(listener.activity.mContext, "PREFS_ID_OF_KC")).toString();
            }
        } else {
            // Reads friend_invite a second time, which gives the same non-empty value as above.
            body = PrefsUtil.getString(listener.activity.mContext, "friend_invite");
        }
        // The status is set before the launch, so it stays 1 even when startActivity throws.
        SmsSendState.status = 1;
        try {
            // The sms: URI addresses the composer to the number, and the sms_body extra prefills
            // the message.
            Intent intent = new Intent("android.intent.action.SENDTO", Uri.fromParts("sms", number, null));
            intent.putExtra("sms_body", body);
            listener.activity.startActivity(intent);
        } catch (Exception exception1) {
            exception1.printStackTrace();
            listener.activity.mToast.show(listener.activity.getResources().getString(R.string.quadalor_setting_sendspy_fail), Toast.LENGTH_SHORT);
        }
    }

    /**
     * i is the clicked item's index, so phones must be in the same order as the dialog's items.
     */
    public void onClick(DialogInterface dialoginterface, int i) {
        sendSms(i);
    }
}
