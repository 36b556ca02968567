/*
 * On every touch of the search box it suppresses the system soft keyboard and shows the in-app
 * dial pad instead. Platforms up to API level 10 get input type TYPE_NULL. Newer ones set the
 * window's soft input state to always hidden and, by reflection, call a boolean setter that stops
 * the keyboard showing on focus, trying two method names.
 */
package com.quadalor.activity.recommend;

import android.os.Build;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import java.lang.reflect.Method;

class SearchEditTouchListener implements View.OnTouchListener {
    final KcContactsSelectActivity mActivity;
    SearchEditTouchListener(KcContactsSelectActivity activity) {
        mActivity = activity;
    }
    @Override
    public boolean onTouch(View view, MotionEvent event) {

        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {

            mActivity.mSearchEditText.setInputType(InputType.TYPE_NULL);

        } else {
            mActivity.getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

            // Each name has its own try, so a method missing on this platform version only prints
            // a trace and the other name is still tried.
            try {
                Class<EditText> edittext = EditText.class;
                Method method;
                method = edittext.getMethod("setSoftInputShownOnFocus",
                        boolean.class);
                method.setAccessible(true);
                method.invoke(mActivity.mSearchEditText, false);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                Class<EditText> edittext = EditText.class;
                Method method;
                method = edittext.getMethod("setShowSoftInputOnFocus",
                        boolean.class);
                method.setAccessible(true);
                method.invoke(mActivity.mSearchEditText, false);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        KcContactsSelectActivity.mDialPadLayout.setVisibility(View.VISIBLE);

        // Returning false lets the EditText handle the touch itself, so focus and cursor placement
        // still happen.
        return false;
    }
}
