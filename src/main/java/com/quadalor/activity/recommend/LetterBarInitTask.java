/*
 * Runs on the UI thread through mHandler: it wires the letter bar's touch handling, then creates
 * the letter overlay window.
 */
package com.quadalor.activity.recommend;

class LetterBarInitTask implements Runnable {
    final KcContactsSelectActivity mActivity;
    LetterBarInitTask(KcContactsSelectActivity activity) {
        mActivity = activity;
    }
    @Override
    public void run() {
        mActivity.initLetterBar();
        mActivity.showLetterOverlay();
    }

}
