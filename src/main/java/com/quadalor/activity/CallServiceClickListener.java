/*
 * Opens the dialer prefilled with the service_phone number from preferences. ACTION_DIAL only
 * fills in the number and needs no call permission; the user still presses call.
 */
package com.quadalor.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.quadalor.base.PrefsUtil;

/*
 * 错误反馈页面：拨打客服电话
 */
class CallServiceClickListener implements View.OnClickListener {
	final KcHtmlActivity activity;

	CallServiceClickListener(KcHtmlActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String phone = PrefsUtil.getString(activity.mContext, "service_phone");
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
		activity.startActivity(intent);
	}
}
