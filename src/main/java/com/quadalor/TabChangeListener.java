/*
 * Reports a Umeng analytics event on each tab switch, mapping the tab ids dial, contact, recharge
 * and mymm to their own event names, and sends nothing for any other id. Every event is logged
 * against the activity's static mContext.
 */
package com.quadalor;

import android.widget.TabHost;

import com.umeng.analytics.MobclickAgent;

class TabChangeListener implements TabHost.OnTabChangeListener {
    final KC2011 mainActivity;

    TabChangeListener(KC2011 activity) {
        mainActivity = activity;
    }

    @Override
    public void onTabChanged(String tabId) {
        if ("dial".equals(tabId)) {
            MobclickAgent.onEvent(KC2011.mContext, "ddDialTabClick");
        } else if ("contact".equals(tabId)) {
            MobclickAgent.onEvent(KC2011.mContext, "eeContactTabClick");
        } else if ("recharge".equals(tabId)) {
            MobclickAgent.onEvent(KC2011.mContext, "ffRechargeTabClick");
        } else if ("mymm".equals(tabId)) {
            MobclickAgent.onEvent(KC2011.mContext, "ggMoreTabClick");
        }
    }
}
