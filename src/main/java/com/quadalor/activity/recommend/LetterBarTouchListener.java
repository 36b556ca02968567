/*
 * Hit-tests touches on the letter bar against each child's hit rectangle and passes the first
 * child under the finger to onLetterSelected. Down and move events are handled the same way, so
 * dragging along the bar steps through the letters.
 */
package com.quadalor.activity.recommend;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

class LetterBarTouchListener implements View.OnTouchListener {
    final KcContactsSelectActivity mActivity;

    private final int mChildCount;

    LetterBarTouchListener(KcContactsSelectActivity activity, int childCount) {
        mActivity = activity;
        mChildCount = childCount;
    }
    @Override
    public boolean onTouch(View view, MotionEvent event) {

        // Touch coordinates are relative to the bar, and child hit rectangles are in the bar's
        // coordinates too, so the two compare directly.
        int x = (int) event.getX();
        int y = (int) event.getY();

        View letterView = null;

        Rect frame = new Rect();

        view.getHitRect(frame);

        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            for (int i = 0; i < mChildCount; i++) {
                letterView = ((ViewGroup) mActivity.mLetterBar).getChildAt(i);
                letterView.getHitRect(frame);
                if (frame.contains(x, y)) {

                    mActivity.onLetterSelected(letterView);
                    return true;
                }

            }
        } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
            for (int i = 0; i < mChildCount; i++) {

                letterView = ((ViewGroup) mActivity.mLetterBar).getChildAt(i);
                letterView.getHitRect(frame);

                if (frame.contains(x, y)) {
                    mActivity.onLetterSelected(letterView);
                    return true;
                }
            }
        }
        // Returns true only on a hit; touches between letters and other actions, such as up, are
        // not consumed.
        return false;
    }
}
