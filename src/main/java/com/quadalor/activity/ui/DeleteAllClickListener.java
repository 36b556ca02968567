/*
 * Dialog button handler that logs the djPhoneMenuDeleteAllClick analytics event and then clears
 * the call log through KcCoreService, using the activity's context for both.
 */
package com.quadalor.activity.ui;

import android.content.DialogInterface;

import com.quadalor.service.KcCoreService;
import com.umeng.analytics.MobclickAgent;

class DeleteAllClickListener implements DialogInterface.OnClickListener {
    final KcDialActivity activity;

    DeleteAllClickListener(KcDialActivity kcDialActivity) {
        this.activity = kcDialActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        MobclickAgent.onEvent(this.activity.mContext, "djPhoneMenuDeleteAllClick");
        KcCoreService.clearCallLog(this.activity.mContext);
    }
}
