/*
 * On click, broadcasts the RECEIVER_SET_EDITTECT_NULL action, makes tab views 0 through 4 visible
 * again, hides tabBarLayout and switches to tab 1 through KC2011's static selectTab.
 */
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
        // Needs the widget to hold at least five tabs: getChildTabViewAt gives null past the last
        // one, and calling setVisibility on that would throw.
        mainActivity.tabWidget.getChildTabViewAt(0).setVisibility(View.VISIBLE);
        mainActivity.tabWidget.getChildTabViewAt(1).setVisibility(View.VISIBLE);
        mainActivity.tabWidget.getChildTabViewAt(2).setVisibility(View.VISIBLE);
        mainActivity.tabWidget.getChildTabViewAt(3).setVisibility(View.VISIBLE);
        mainActivity.tabWidget.getChildTabViewAt(4).setVisibility(View.VISIBLE);
        mainActivity.tabBarLayout.setVisibility(View.GONE);
        KC2011.selectTab(1);
    }
}
