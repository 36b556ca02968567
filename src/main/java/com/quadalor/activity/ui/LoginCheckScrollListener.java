/*
 * Scroll listener that tells the activity about every scroll state change and may hide the popup
 * panel, depending on account state.
 */
package com.quadalor.activity.ui;

import android.widget.AbsListView;

import com.quadalor.base.PrefsUtil;

class LoginCheckScrollListener implements AbsListView.OnScrollListener {
    final KcDialActivity activity;

    LoginCheckScrollListener(KcDialActivity kcDialActivity) {
        this.activity = kcDialActivity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        this.activity.onListScrolled();
        // Hides the panel if RegAwardSwitch is on, the user is not logged in, or no phone number
        // is stored; otherwise the panel is left as it is.
        if (PrefsUtil.getBoolean(this.activity.mContext, "RegAwardSwitch", false) || !this.activity.isLogin() || PrefsUtil.getString(this.activity.mContext, "PREFS_PHONE_NUMBER").length() == 0) {
            this.activity.showPopupPanel(false);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
