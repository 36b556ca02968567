/*
 * Delayed job posted by onLetterSelected 700 ms after a letter touch; it hides the letter overlay
 * only if the list's last reported scroll state is idle.
 */
package com.quadalor.activity.recommend;

import android.view.View;

class HideLetterOverlayTask implements Runnable {
    final KcContactsSelectActivity mActivity;
    HideLetterOverlayTask(KcContactsSelectActivity activity) {
        mActivity = activity;
    }
    @Override
    public void run() {
        if (mActivity.mScrollState == ContactScrollListener.SCROLL_STATE_IDLE) {
            mActivity.mLetterOverlay.setVisibility(View.INVISIBLE);
        }
    }
}
