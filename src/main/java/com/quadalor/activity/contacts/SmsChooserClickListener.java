package com.quadalor.activity.contacts;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.quadalor.AppConstants;
import com.quadalor.R;
import com.quadalor.activity.phone.SmsSendState;
import com.quadalor.base.PrefsUtil;

/**
 * Handles the number-choice dialog. i indexes the phones array that was shown as the dialog items.
 */
class SmsChooserClickListener implements DialogInterface.OnClickListener {
    final InviteSmsClickListener activity;
    private final String phones[];

    SmsChooserClickListener(InviteSmsClickListener invitesmsclicklistener, String as[]) {
        activity = invitesmsclicklistener;
        phones = as;
    }

    private void sendSms(int i) {
        String s = "";
        String s1 = "";
        // A ";" is appended and then the last ";" is stripped, so s ends up exactly phones[i]. For
        // example, "123" becomes "123;" and then "123" again.
        s = (new StringBuilder(String.valueOf(s))).append(phones[i]).append(";").toString();
        try {
            if (s.endsWith(";")) {
                s = s.substring(0, s.lastIndexOf(";"));
            }
        } catch (Exception exception) {
        }
        // Same body rule as InviteSmsClickListener: friend_invite if non-empty. Otherwise
        // INVITE_SHARE_TEXT, plus "/a" and PREFS_ID_OF_KC when that id is set.
        String s2 = PrefsUtil.getString(activity.activity.mContext, "friend_invite");
        if (s2 == null || "".equals(s2)) {
            s1 = AppConstants.INVITE_SHARE_TEXT;
            if (PrefsUtil.getString(activity.activity.mContext, "PREFS_ID_OF_KC") == null || "".equals(PrefsUtil.getString(activity.activity.mContext, "PREFS_ID_OF_KC"))) {
                s2 = s1;
            } else {
                s2 = (new StringBuilder(s1)).append("/a").append(PrefsUtil.getString(activity.activity.mContext, "PREFS_ID_OF_KC")).toString();
            }
        } else {
            s2 = PrefsUtil.getString(activity.activity.mContext, "friend_invite");
        }
        // Set before the SMS app starts, even if starting then fails.
        SmsSendState.status = 1;
        // A failed start shows a toast instead of crashing.
        try {
            Intent intent = new Intent("android.intent.action.SENDTO", Uri.fromParts("sms", s, null));
            intent.putExtra("sms_body", s2);
            activity.activity.startActivity(intent);
        } catch (Exception exception1) {
            exception1.printStackTrace();
            activity.activity.mToast.show(activity.activity.getResources().getString(R.string.quadalor_setting_sendspy_fail), 0);
        }
    }

    public void onClick(DialogInterface dialoginterface, int i) {
        sendSms(i);
    }
}
