/*
 * Click handler that opens KcWelcomeBindPhoneActivity, starting it from the held KcDialActivity
 * and building the intent with that activity's mContext.
 */
package com.quadalor.activity.ui;

import android.content.Intent;
import android.view.View;

import com.quadalor.activity.sildingscreen.KcWelcomeBindPhoneActivity;

class BindPhoneClickListener implements View.OnClickListener {
    final KcDialActivity activity;

    BindPhoneClickListener(KcDialActivity kcDialActivity) {
        this.activity = kcDialActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.startActivity(new Intent(this.activity.mContext, KcWelcomeBindPhoneActivity.class));
    }
}
