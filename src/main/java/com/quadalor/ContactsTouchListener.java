/*
 * Touch listener for the main activity's tabs. Releasing a touch on the tab that is already
 * selected toggles the contacts search panel and consumes the event, while any other touch returns
 * false so normal tab handling goes on.
 */
package com.quadalor;

import android.view.MotionEvent;
import android.view.View;

import com.quadalor.activity.contacts.KcContactsListActivity;

class ContactsTouchListener implements View.OnTouchListener {
    final KC2011 mainActivity;

    ContactsTouchListener(KC2011 activity) {
        mainActivity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_UP && view.equals(mainActivity.getTabHost().getCurrentTabView())) {
            KcContactsListActivity.toggleSearchPanel();
            return true;
        }
        return false;
    }
}
