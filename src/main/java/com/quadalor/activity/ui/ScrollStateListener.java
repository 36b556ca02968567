/*
 * Scroll listener that passes every scroll state change to the activity's onListScrolled, whatever
 * the new state; onScroll is empty, so position changes are ignored.
 */
package com.quadalor.activity.ui;

import android.widget.AbsListView;

class ScrollStateListener implements AbsListView.OnScrollListener {
    final KcDialActivity activity;

    ScrollStateListener(KcDialActivity kcDialActivity) {
        this.activity = kcDialActivity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        this.activity.onListScrolled();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
