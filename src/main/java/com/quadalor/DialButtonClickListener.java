/*
 * Each click makes the main activity broadcast ACTION_DIAL_CALL with no extras, and any dialing is
 * left to receivers of that action.
 */
package com.quadalor;

import android.content.Intent;
import android.view.View;

class DialButtonClickListener implements View.OnClickListener {
    final KC2011 mainActivity;

    DialButtonClickListener(KC2011 activity) {
        mainActivity = activity;
    }

    @Override
    public void onClick(View view) {
        mainActivity.sendBroadcast(new Intent(AppConstants.ACTION_DIAL_CALL));
    }
}
