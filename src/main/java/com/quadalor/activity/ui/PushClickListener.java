/*
 * Handles the button of a push-message dialog. It always finishes the activity; unless closeOnly
 * is set, it also reports the push and then follows its link.
 */
package com.quadalor.activity.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.quadalor.KcApplication;
import com.quadalor.AppConstants;
import com.quadalor.service.KcCoreService;
import com.quadalor.util.KcUtil;

import java.util.Hashtable;

class PushClickListener implements View.OnClickListener {

    final KcDialogActivity activity;

    PushClickListener(KcDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // closeOnly turns this click into a plain close and is then reset to false, so only one
        // click is treated this way.
        if (activity.closeOnly) {
            activity.finish();
            activity.closeOnly = false;

        } else {
            activity.finish();

            // The feedback request is sent only when pushId is non-null and non-empty, and carries
            // it as the single push_id parameter.
            if (activity.pushId != null && activity.pushId.length() > 0) {
                Hashtable<String, String> params = new Hashtable<String, String>();
                params.put("push_id", activity.pushId);
                KcCoreService.sendRequestAsync(activity.context, "statistic/push_notify", params,
                        "com.kc.logic.feedback", "auto");
            }

            // actionType "in" opens the link inside the app. If the application tracks no
            // activities, it launches the app's entry action with the URL as messagelink;
            // otherwise KcUtil handles the URL directly. "out" hands the URL to any app that can
            // view it, and any other value does nothing further.
            if (activity.actionType.equals("in")) {
                if (KcApplication.getInstance().getActivitySize() == 0) {
                    Intent intent = new Intent(AppConstants.ACTION_DORVEREN_APP);
                    intent.putExtra("messagelink", activity.url);
                    activity.startActivity(intent);

                } else {
                    KcUtil.handleUrl(activity.url, activity.context, 0, null);
                }

            } else if (activity.actionType.equals("out")) {
                Uri uri = Uri.parse(activity.url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);

                try {
                    activity.startActivity(intent);

                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
