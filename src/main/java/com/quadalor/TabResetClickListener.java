package com.quadalor;

import android.content.Intent;
import android.view.View;

class TabResetClickListener implements View.OnClickListener {
    final KC2011 mainActivity;

    TabResetClickListener(KC2011 activity) {
        mainActivity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent("RECEIVER_SET_EDITTECT_NULL");
        mainActivity.sendBroadcast(intent);
        mainActivity.tabWidget.getChildTabViewAt(0).setVisibility(0);
        mainActivity.tabWidget.getChildTabViewAt(1).setVisibility(0);
        mainActivity.tabWidget.getChildTabViewAt(2).setVisibility(0);
        mainActivity.tabWidget.getChildTabViewAt(3).setVisibility(0);
        mainActivity.tabWidget.getChildTabViewAt(4).setVisibility(0);
        mainActivity.tabBarLayout.setVisibility(8);
        KC2011.selectTab(1);
    }
}
