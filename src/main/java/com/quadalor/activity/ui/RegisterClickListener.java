/*
 * Click handler that opens the new-user registration screen from the dial activity, using an
 * explicit intent built on the activity's context.
 */
package com.quadalor.activity.ui;

import android.content.Intent;
import android.view.View;

import com.quadalor.activity.sildingscreen.KcWelcomeNewRegisterActivity;

class RegisterClickListener implements View.OnClickListener{

	RegisterClickListener(KcDialActivity activity){
		this.activity = activity;
	}
	final KcDialActivity activity;
	
	@Override
	public void onClick(View v){
		Intent newIntent = new Intent(activity.mContext, KcWelcomeNewRegisterActivity.class);
		activity.startActivity(newIntent);
	}
}
