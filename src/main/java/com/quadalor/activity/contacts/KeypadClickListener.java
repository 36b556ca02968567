/*
 * Translates taps on the contacts list's on-screen keypad into KeyEvent codes for the activity's
 * simulateKeyDown. The tapped view's id alone picks the code.
 */
package com.quadalor.activity.contacts;

import android.view.KeyEvent;
import android.view.View;

import com.quadalor.R;

class KeypadClickListener implements View.OnClickListener {
    /**
     * The only thing this listener calls on the activity is simulateKeyDown.
     */
    final KcContactsListActivity activity;

    KeypadClickListener(KcContactsListActivity kccontactslistactivity) {
        activity = kccontactslistactivity;
    }

    /**
     * Maps each keypad button that bindKeypadClicks binds (Digit One..Nine, Zero, Delete) to the
     * key code simulateKeyDown types. Any id not listed here does nothing.
     */
    public void onClick(View view) {
        // Switching on R.id values only compiles when they are constants, as they are in an app
        // module. In a library module they are not final, and this would need an if-else chain.
        switch (view.getId()) {
            case R.id.DigitOneButton:
                activity.simulateKeyDown(KeyEvent.KEYCODE_1);
                break;

            case R.id.DigitTwoButton:
                activity.simulateKeyDown(KeyEvent.KEYCODE_2);
                break;

            case R.id.DigitThreeButton:
                activity.simulateKeyDown(KeyEvent.KEYCODE_3);
                break;
            case R.id.DigitFourButton:
                activity.simulateKeyDown(KeyEvent.KEYCODE_4);
                break;
            case R.id.DigitFiveButton:
                activity.simulateKeyDown(KeyEvent.KEYCODE_5);
                break;
            case R.id.DigitSixButton:
                activity.simulateKeyDown(KeyEvent.KEYCODE_6);
                break;
            case R.id.DigitSevenButton:
                activity.simulateKeyDown(KeyEvent.KEYCODE_7);
                break;

            case R.id.DigitEightButton:
                activity.simulateKeyDown(KeyEvent.KEYCODE_8);
                break;
            case R.id.DigitNineButton:
                activity.simulateKeyDown(KeyEvent.KEYCODE_9);
                break;
            case R.id.DigitZeroButton:
                activity.simulateKeyDown(KeyEvent.KEYCODE_0);
                break;
            // Delete sends KEYCODE_DEL, the backspace key code, so it removes a character instead
            // of adding a digit.
            case R.id.DigitDeleteButton:
                activity.simulateKeyDown(KeyEvent.KEYCODE_DEL);
                break;
        }
    }
}
