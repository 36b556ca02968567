package com.quadalor.activity.ui;

import android.view.View;

class HideClickListenerAlt implements View.OnClickListener {
    final KcDialActivity activity;

    HideClickListenerAlt(KcDialActivity kcDialActivity) {
        this.activity = kcDialActivity;
    }

    @Override
    public void onClick(View v) {
        // Always hides the popup panel, whatever its current state.
        this.activity.showPopupPanel(false);
    }
}
