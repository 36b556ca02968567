/*
 * Click handler that toggles the popup panel: it shows the panel when it is GONE and hides it
 * otherwise, so an INVISIBLE panel is hidden as well.
 */
package com.quadalor.activity.ui;

import android.view.View;

class ToggleVisibilityListener implements View.OnClickListener {
    final KcDialActivity activity;

    ToggleVisibilityListener(KcDialActivity kcDialActivity) {
        this.activity = kcDialActivity;
    }

    @Override
    public void onClick(View v) {
        if (View.GONE == this.activity.popupPanel.getVisibility()) {
            this.activity.showPopupPanel(true);
        } else {
            this.activity.showPopupPanel(false);
        }
    }
}
