/*
 * One click handler shared by the registration buttons, choosing by view id. next_btn calls
 * onRegisterClick, other_register_btn calls openOtherRegisters, and any other view is ignored.
 */
package com.quadalor.activity.sildingscreen;

import android.view.View;

import com.quadalor.R;

class RegisterClickListener implements View.OnClickListener {
	final KcWelcomeNewRegisterActivity activity;

	RegisterClickListener(KcWelcomeNewRegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.next_btn:
			activity.onRegisterClick();
			break;
		case R.id.other_register_btn:
			activity.openOtherRegisters();
			break;
		default:
			break;
		}
	}
}
