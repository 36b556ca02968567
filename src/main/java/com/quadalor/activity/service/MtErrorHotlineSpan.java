/*
 * Clickable hotline text on the error screen. A logged-in user gets a yes/no dialog offering to
 * call activity.servicePhone through the app or the phone's own dialer. A logged-out user goes
 * straight to the system dialer with that number.
 */
package com.quadalor.activity.service;

import android.content.Intent;
import android.net.Uri;
import android.text.style.ClickableSpan;
import android.view.View;

class MtErrorHotlineSpan extends ClickableSpan {
	final KcMtErrorActivity activity;
	MtErrorHotlineSpan(
			KcMtErrorActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View widget) {
		if (activity.isLogin()) {
			activity.showYesNoDialog("提示", "您可以选择MM网络电话或本地手机拨打客服热线",
					"MM拨打","手机拨打", new MtErrorDialogConfirmListener(
							activity,activity.servicePhone), new MtErrorSimDialListener(
							activity,activity.servicePhone));
	  	} else {
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
					+ activity.servicePhone));
			activity.startActivity(intent);
		}
	}

}
