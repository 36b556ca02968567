package com.quadalor.activity.contacts;

import android.view.View;

class TabButtonClickListener implements View.OnClickListener {
    final KcContactsListActivity activity;

    TabButtonClickListener(KcContactsListActivity kccontactslistactivity) {
        activity = kccontactslistactivity;
    }

    /**
     * Maps each keypad button that bindLetterClicks binds (Digit One..Nine, Zero, Delete) to the
     * key code simulateKeyDown types: 1–9 are 8–16, 0 is 7 and delete is 67. Any id not listed here
     * does nothing.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case 2131099876:
                activity.simulateKeyDown(8);
                break;

            case 2131099877:
                activity.simulateKeyDown(9);
                break;

            case 2131099878:
                activity.simulateKeyDown(10);
                break;
            case 2131099879:
                activity.simulateKeyDown(11);
                break;
            case 2131099880:
                activity.simulateKeyDown(12);
                break;
            case 2131099881:
                activity.simulateKeyDown(13);
                break;
            case 2131099882:
                activity.simulateKeyDown(14);
                break;

            case 2131099883:
                activity.simulateKeyDown(15);
                break;
            case 2131099884:
                activity.simulateKeyDown(16);
                break;
            case 2131099886:
                activity.simulateKeyDown(7);
                break;
            case 2131099887:
                activity.simulateKeyDown(67);
                break;
        }
    }
}
