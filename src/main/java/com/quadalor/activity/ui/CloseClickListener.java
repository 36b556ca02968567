/*
 * Finishes the dialog activity it was created with on any click, and does nothing else.
 */
package com.quadalor.activity.ui;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    
    final KcDialogActivity activity;

    CloseClickListener(KcDialogActivity activity) {
        this.activity = activity;
    }
    
    @Override
	public void onClick(View v) {
        activity.finish();
    }
}
