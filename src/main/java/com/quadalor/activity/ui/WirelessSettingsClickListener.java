/*
 * Finishes the dialog activity and opens the system wireless settings screen; CountdownHandler
 * attaches it once the failure messages run out.
 */
package com.quadalor.activity.ui;

import android.content.Intent;
import android.view.View;

class WirelessSettingsClickListener implements View.OnClickListener {

    final CountdownHandler handler;

    WirelessSettingsClickListener(CountdownHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(View v) {
        handler.activity.finish();
        Intent intent = new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
        // The settings screen is started through the activity's context field, after the activity
        // has already been told to finish.
        handler.activity.context.startActivity(intent);
    }
}
