/*
 * Touch listener for the tab views. Releasing on the tab that is already selected passes the view
 * to the context of the current tab content if that context implements ViewClickCallback. The
 * event is consumed in that case even when the context does not implement it, and every other
 * touch returns false.
 */
package com.quadalor;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.quadalor.activity.ui.ViewClickCallback;

class TabTouchListener implements View.OnTouchListener {
    final KC2011 mainActivity;

    TabTouchListener(KC2011 activity) {
        mainActivity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_UP && view.equals(mainActivity.getTabHost().getCurrentTabView())) {
            Context ctx = mainActivity.getTabHost().getCurrentView().getContext();
            if (ctx instanceof ViewClickCallback) {
                ((ViewClickCallback) ctx).onViewClicked(view);
            }
            return true;
        }
        return false;
    }
}
