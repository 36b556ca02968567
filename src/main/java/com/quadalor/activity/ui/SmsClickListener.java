/*
 * Closes the dialog activity, records the bwUsersure analytics event, and passes the string a501
 * to KcUtil.handleUrl. It then opens an SMS composer addressed to a stored service number, with
 * the given message as the body.
 */
package com.quadalor.activity.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.quadalor.base.PrefsUtil;
import com.quadalor.util.KcUtil;
import com.umeng.analytics.MobclickAgent;

class SmsClickListener implements View.OnClickListener {
    
    final KcDialogActivity activity;
    private String message;
    
    public SmsClickListener(KcDialogActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }
    
    @Override
	public void onClick(View v) {
        activity.finish();
        MobclickAgent.onEvent(activity.context, "bwUsersure");
        KcUtil.handleUrl("a501", activity.context, 0, null);
        
        try {
            // The recipient comes from the preferences key JKEY_SENDNOTESERVICESPHONE. NEW_TASK is
            // added so the composer starts in its own task, and any failure to start it is printed
            // and ignored.
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                    "sms",
                    PrefsUtil.getString(activity.context, "JKEY_SENDNOTESERVICESPHONE"),
                    null));
            intent.putExtra("sms_body", message);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
            
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
}
