/*
 * On each touch event it gets, keeps the soft keyboard closed for the activity's searchInput and
 * makes the activity's searchPanel visible. Up to API 10 it sets the input type to TYPE_NULL. From
 * API 11 it sets the window's keyboard mode to always hidden and calls two EditText methods by
 * reflection to turn off showing the keyboard on focus.
 */
package com.quadalor.activity.contacts;

import android.os.Build;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import java.lang.reflect.Method;

/**
 * Touch listener that keeps the soft keyboard closed for the activity's input field and shows
 * searchPanel instead.
 */
class SoftInputTouchListener
        implements View.OnTouchListener
{
    final KcContactsListActivity activity;

    SoftInputTouchListener(KcContactsListActivity activity1)
    {
        super();
        activity = activity1;
    }

    @SuppressWarnings("rawtypes")
	public boolean onTouch(View view, MotionEvent motionevent)
    {
        Method method;
        Class class1;
        // On API 10 and below, clearing the input type (TYPE_NULL) stops the keyboard. Newer levels
        // use the window mode and reflective calls below.
        if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1)
        {
            activity.searchInput.setInputType(InputType.TYPE_NULL);
        } else
        {
            activity.getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            try
            {
                class1 = android.widget.EditText.class;
                method = class1.getMethod("setSoftInputShownOnFocus", new Class[] {
						Boolean.TYPE });
                method.setAccessible(true);
                method.invoke(activity.searchInput, new Object[] {Boolean.valueOf(false) });
            }
            catch(Exception ex)
            {
                ex.printStackTrace();
            }
            // Each method name is tried in its own try block, so if the first lookup or call
            // throws, the second is still tried.
            try
            {
                class1 = android.widget.EditText.class;
                method = class1.getMethod("setShowSoftInputOnFocus", new Class[] {
						Boolean.TYPE });
                method.setAccessible(true);
                method.invoke(activity.searchInput, new Object[] {Boolean.valueOf(false) });
            }
            catch(Exception ex)
            {
                ex.printStackTrace();
            }
        }
        // searchPanel is a static field, so it is reached through the class, not the activity
        // instance.
        KcContactsListActivity.searchPanel.setVisibility(View.VISIBLE);
        // Returning false leaves the event unconsumed, so the view's own touch handling still runs
        // after this listener.
        return false;
    }
}
