package com.quadalor.activity.contacts;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

class ChildHitTouchListener implements View.OnTouchListener { // 点击(父窗口)下面的子窗口
    final KcContactsListActivity activity;
    private final int childCount;

    ChildHitTouchListener(KcContactsListActivity kccontactslistactivity, int count) {
        activity = kccontactslistactivity;
        childCount = count;
    }

    /**
     * On ACTION_MOVE, dragging across the sidebar selects each letter passed over.
     * ACTION_DOWN does the same for the first touch. The touch point is tested against the
     * children's hit rects, which are in their parent's coordinates. That only lines up when this
     * listener sits on alphabetBar itself.
     */
    public boolean onTouch(View view, MotionEvent motionevent) {
        int x = (int) motionevent.getX(); //距离父窗口最左边
        int y = (int) motionevent.getY(); //距离父窗口最顶端
        Rect rect = new Rect();
        view.getHitRect(rect);

        if (motionevent.getAction() == MotionEvent.ACTION_MOVE) {
            // Only the first childCount children are tested. Returns true on the first hit;
            // otherwise the event is left unconsumed.
            for (int i = 0; i < childCount; i++) {
                View child = ((ViewGroup) activity.alphabetBar).getChildAt(i);
                child.getHitRect(rect); //获取子窗口
                if (rect.contains(x, y)) {
                    activity.onLetterSelected(child);
                    return true;
                }
            }

            return false;
        }
        if (motionevent.getAction() == MotionEvent.ACTION_DOWN) {
            for (int j = 0; j < childCount; j++) {
                View child = ((ViewGroup) activity.alphabetBar).getChildAt(j);
                child.getHitRect(rect);
                if (rect.contains(x, y)) {
                    activity.onLetterSelected(child);
                    return true;
                }
            }

            return false;
        }
        return false;
    }
}
