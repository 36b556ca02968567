package com.quadalor.activity.contacts;

import android.view.View;

import com.quadalor.R;

class TabButtonClickListener implements View.OnClickListener {
    final KcContactsListActivity activity;

    TabButtonClickListener(KcContactsListActivity kccontactslistactivity) {
        activity = kccontactslistactivity;
    }

    /**
     * Maps each bottom button to a switchTab code. The codes must match what switchTab expects.
     * The two mainframe buttons use 7 and 67, outside the 8–16 run. Any id not listed here does
     * nothing.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bottom_contacts_case:
                activity.switchTab(8);
                break;

            case R.id.bottom_phonerecord_case:
                activity.switchTab(9);
                break;

            case R.id.bottom_friend_invite:
                activity.switchTab(10);
                break;
            case R.id.bottom_primacalling:
                activity.switchTab(11);
                break;
            case R.id.bottom_dingxiangcalling:
                activity.switchTab(12);
                break;
            case R.id.bottom_mm_privilege:
                activity.switchTab(13);
                break;
            case R.id.bottom_antispam:
                activity.switchTab(14);
                break;

            case R.id.bottom_diy_setting:
                activity.switchTab(15);
                break;
            case R.id.bottom_setting:
                activity.switchTab(16);
                break;
            case R.id.mainframe_bottom_button1:
                activity.switchTab(7);
                break;
            case R.id.mainframe_bottom_button5:
                activity.switchTab(67);
                break;
        }
    }
}
