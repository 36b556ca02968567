/*
 * Turns taps on the on-screen dial pad into key presses for the search box. Each digit button id
 * maps to the matching KeyEvent digit code, and backspace maps to KEYCODE_DEL. sendKeyToSearch
 * then feeds the code to the EditText as a key-down.
 */
package com.quadalor.activity.recommend;

import android.view.KeyEvent;
import android.view.View;

import com.quadalor.R;

class DialPadClickListener implements View.OnClickListener {
    final KcContactsSelectActivity mActivity;

    DialPadClickListener(KcContactsSelectActivity activity) {
        mActivity = activity;
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.one:
                mActivity.sendKeyToSearch(KeyEvent.KEYCODE_1);
                break;
            case R.id.two:
                mActivity.sendKeyToSearch(KeyEvent.KEYCODE_2);
                break;
            case R.id.three:
                mActivity.sendKeyToSearch(KeyEvent.KEYCODE_3);
                break;
            case R.id.four:
                mActivity.sendKeyToSearch(KeyEvent.KEYCODE_4);
                break;
            case R.id.five:
                mActivity.sendKeyToSearch(KeyEvent.KEYCODE_5);
                break;
            case R.id.six:
                mActivity.sendKeyToSearch(KeyEvent.KEYCODE_6);
                break;
            case R.id.seven:
                mActivity.sendKeyToSearch(KeyEvent.KEYCODE_7);
                break;
            case R.id.eight:
                mActivity.sendKeyToSearch(KeyEvent.KEYCODE_8);
                break;
            case R.id.nine:
                mActivity.sendKeyToSearch(KeyEvent.KEYCODE_9);
                break;
            case R.id.zero:
                mActivity.sendKeyToSearch(KeyEvent.KEYCODE_0);
                break;
            case R.id.backspace:
                // Deletes one character; a long press on the same key goes to
                // SearchClearLongClickListener instead.
                mActivity.sendKeyToSearch(KeyEvent.KEYCODE_DEL);
                break;
            // Other ids do nothing here, including dial_pad_back, which setupDialPadKeys also
            // registers with this listener.
            default:
                break;
        }
    }
}
