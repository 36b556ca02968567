/*
 * Submits the verification code from KcWelcomeBindPhoneActivity.codeEdit after trimming it, or
 * shows a toast when nothing remains.
 */
package com.quadalor.activity.sildingscreen;

import android.view.View;
import android.widget.Toast;

import com.quadalor.R;

/**
 * 立即绑定：提交验证码
 */
class BindPhoneConfirmListener implements View.OnClickListener {
	final KcWelcomeBindPhoneActivity activity;

	BindPhoneConfirmListener(KcWelcomeBindPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String code = activity.codeEdit.getText().toString().trim();
		// Whitespace-only input trims to length 0 and is rejected before any progress dialog
		// appears.
		if (code.length() == 0) {
			activity.mToast.show(R.string.str_toast_code_must_input, Toast.LENGTH_SHORT);
		} else {
			// The progress dialog is shown before submitBindCode is called.
			activity.loadProgressDialog(activity.getString(R.string.w_bind_progress));
			activity.submitBindCode(code);
		}
	}
}
