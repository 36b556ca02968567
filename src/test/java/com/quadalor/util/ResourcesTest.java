/*
 * One Robolectric test that checks the hard-coded resource numbers and the named resources resolve
 * as the code expects. It calls DialUtil.dialNumber from a bare Activity, first logged out, where
 * the dialog must show dial_login_prompt. It then calls it logged in, where it must open
 * IncallActivity, connect the SoftManager call and show the name. Last, it checks the DTMF keys
 * and the status text after the call fails.
 */
package com.quadalor.util;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.gl.softphone.IncallActivity;
import com.gl.softphone.SoftManager;
import com.quadalor.R;
import com.quadalor.Start;
import com.quadalor.base.PrefsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The resource pipeline: DialUtil's strings and the numbers the code writes as literals
 * (IncallActivity's setContentView(2130903076), the SIP texts 2131296311..)
 * resolve to the generated resources the code expects, next to the R.id names of the same layout.
 */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    @Test
    public void pinnedLiteralsReachTheirResources() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        // Logged out: DialUtil asks the user to log in with its string dial_login_prompt.
        DialUtil.dialNumber("张三", "138 0013 8000", "北京", host);
        // The logged-out call shows a dialog instead of dialling; its text is read from the
        // window's views.
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(Start.texts(prompt.getWindow().getDecorView())
                .contains(host.getString(R.string.dial_login_prompt)));
        prompt.dismiss();

        // Logged in, direct dialling: the call screen is the literal layout 2130903076.
        PrefsUtil.putString(host, "PREFS_ID_OF_KC", "10001");
        PrefsUtil.putString(host, "PREFS_PASSWORD_OF_KC", "secret");
        PrefsUtil.putBoolean(host, "FirstCallState", false);
        // With these preferences DialUtil goes straight to the call screen, which the test reaches
        // with Start.follow.
        PrefsUtil.putString(host, "userDialValue", "1");
        assertTrue(DialUtil.dialNumber("张三", "138 0013 8000", "北京", host));
        Activity call = Start.follow(host);
        assertTrue(call instanceof IncallActivity);
        SoftManager engine = SoftManager.getInstance();
        // The input "138 0013 8000" loses its spaces and gains a leading 0, so the callee becomes
        // "013800138000". The call connects in the background, so the loop waits up to 40 × 100
        // ms.
        for (int i = 0; i < 40 && !("013800138000".equals(engine.getCallee()) && engine.isConnected()); i++) {
            Start.idle(100);
        }
        assertTrue(engine.isConnected());
        assertTrue(Start.texts(call.getWindow().getDecorView()).contains("张三"));

        call.findViewById(R.id.tone_number_5).performClick();
        call.findViewById(R.id.tone_number_hash).performClick();
        // Each key press sends one digit, in order: 5 then #.
        assertEquals("5#", engine.getSentDtmf());

        // Failing the call with this code must show the matching status text on the call screen.
        engine.failCall(486);
        Start.idle(200);
        assertEquals("对方正忙，请稍后再拨",
                ((TextView) call.findViewById(R.id.tv_dialing_stat_incall)).getText().toString());
    }
}
