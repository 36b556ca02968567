package com.quadalor.activity.contacts;

import android.view.MotionEvent;
import android.view.View;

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
        Object obj;
        Class class1;
        // On API 10 and below, clearing the input type (0) stops the keyboard. Newer levels use
        // the window mode and reflective calls below.
        if(android.os.Build.VERSION.SDK_INT <= 10)
        {
            activity.searchInput.setInputType(0);
        } else
        {
            // 3 is SOFT_INPUT_STATE_ALWAYS_HIDDEN.
            activity.getWindow().setSoftInputMode(3);
            // Both method names are tried, each in its own try, so a missing one only logs and the
            // other still runs.
            try
            {
                class1 = android.widget.EditText.class;
                obj = class1.getMethod("setSoftInputShownOnFocus", new Class[] {
						Boolean.TYPE });
                ((Method) (obj)).setAccessible(true);
                ((Method) (obj)).invoke(activity.searchInput, new Object[] {Boolean.valueOf(false) });
            }
            catch(Exception ex)
            {
                ex.printStackTrace();
            }
            try
            {
                class1 = android.widget.EditText.class;
                obj = class1.getMethod("setShowSoftInputOnFocus", new Class[] {
						Boolean.TYPE });
                ((Method) (obj)).setAccessible(true);
                ((Method) (obj)).invoke(activity.searchInput, new Object[] {Boolean.valueOf(false) });
            }
            catch(Exception ex)
            {
                ex.printStackTrace();
            }
        }
        KcContactsListActivity.searchPanel.setVisibility(0);
        // Returning false leaves the touch unconsumed, so the view still handles it normally.
        return false;
    }
}
