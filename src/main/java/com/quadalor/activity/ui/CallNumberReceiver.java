/*
 * Broadcast receiver that shows the dial pad, fills the dial input with the intent's callNumber
 * extra and puts the cursor after its last character.
 */
package com.quadalor.activity.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

class CallNumberReceiver extends BroadcastReceiver {
    final KcDialActivity activity;

    CallNumberReceiver(KcDialActivity kcDialActivity) {
        this.activity = kcDialActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        KcDialActivity.dialPadLayout.setVisibility(View.VISIBLE);
        String callNumber = intent.getStringExtra("callNumber");
        this.activity.dialInput.setText(callNumber);
        this.activity.dialInput.requestFocus();
        // Requires the callNumber extra, because its length is used here.
        this.activity.dialInput.setSelection(callNumber.length());
    }
}
