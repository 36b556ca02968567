/*
 * Closes the dialog activity and opens the call screen, using the name, number and local values
 * carried in the extras Bundle.
 */
package com.quadalor.activity.ui;

import android.os.Bundle;
import android.view.View;

import com.quadalor.util.DialUtil;

class CallClickListener implements View.OnClickListener {
    
    final KcDialogActivity activity;
    private Bundle extras = null;
    
    public CallClickListener(KcDialogActivity activity, Bundle extras) {
        this.activity = activity;
        this.extras = extras;
    }
    
    @Override
	public void onClick(View v) {
        // The activity is finished before the call screen starts, and extras must be non-null or
        // the getString calls throw.
        activity.finish();
        DialUtil.startCallScreen(extras.getString("name"), extras.getString("callnumber"), extras.getString("local"), activity.context);
    }
}
