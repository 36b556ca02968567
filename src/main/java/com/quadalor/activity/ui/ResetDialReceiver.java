package com.quadalor.activity.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.quadalor.base.PrefsUtil;

class ResetDialReceiver extends BroadcastReceiver {
    final KcDialActivity activity;

    ResetDialReceiver(KcDialActivity kcDialActivity) {
        this.activity = kcDialActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.activity.dialInput.getText().clear();
        // hintView is shown if a tip is pending, the user is logged out, or the stored phone number
        // has fewer than 3 characters. It is never hidden here.
        if ((this.activity.hasTip && this.activity.pendingCount > 0) || !this.activity.isLogin() || PrefsUtil.getString(this.activity.mContext, "PREFS_PHONE_NUMBER").length() < 3) {
            this.activity.hintView.setVisibility(View.VISIBLE);
        }
        this.activity.clearButton.setVisibility(View.INVISIBLE);
        this.activity.processKey(KeyEvent.KEYCODE_DEL);
    }
}
