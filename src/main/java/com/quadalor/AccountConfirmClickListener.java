package com.quadalor;

import android.view.View;

import com.quadalor.activity.ui.TopPanelDialog;

class AccountConfirmClickListener implements View.OnClickListener {
    final KC2011 mainActivity;
    private String accountKey;
    private String accountName;
    private TopPanelDialog dialog;

    public AccountConfirmClickListener(KC2011 activity, String key, String name, TopPanelDialog dlg) {
        mainActivity = activity;
        accountName = null;
        accountKey = null;
        accountKey = key;
        accountName = name;
        dialog = dlg;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        KC2011.applyAccount(mainActivity, accountKey, accountName);
        mainActivity.tabWidget.getChildTabViewAt(1).setVisibility(View.VISIBLE);
        mainActivity.tabWidget.getChildTabViewAt(2).setVisibility(View.VISIBLE);
        mainActivity.tabWidget.getChildTabViewAt(3).setVisibility(View.VISIBLE);
        mainActivity.tabWidget.getChildTabViewAt(4).setVisibility(View.VISIBLE);
        mainActivity.tabBarLayout.setVisibility(View.GONE);
    }
}
