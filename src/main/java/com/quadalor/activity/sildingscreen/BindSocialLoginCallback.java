/*
 * RequestCallback for BindSocialActivity. Both outcomes close the progress dialog before anything
 * else.
 */
package com.quadalor.activity.sildingscreen;

import android.widget.Toast;

import com.quadalor.R;

import org.json.JSONObject;

/**
 * QQ用户信息：显示QQ昵称，失败时提示
 */
class BindSocialLoginCallback implements RequestCallback {
	final BindSocialActivity activity;

	BindSocialLoginCallback(BindSocialActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject response) {
		activity.dismissProgressDialog();
		// optString gives an empty string when nickname is absent, so both info views are then
		// cleared instead of left unchanged.
		String nickname = response.optString("nickname");
		activity.firstInfoView.setText(nickname);
		activity.secondInfoView.setText(nickname);
	}

	@Override
	public void onError() {
		activity.dismissProgressDialog();
		activity.mToast.show(R.string.w_qq_login_failed, Toast.LENGTH_SHORT);
	}
}
