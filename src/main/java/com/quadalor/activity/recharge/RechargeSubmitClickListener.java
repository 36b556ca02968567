/*
 * Validates the phone number entered for recharging someone else. If the number passes, it opens
 * KcRechargePayTypes with the current intent's extras plus that number.
 */
package com.quadalor.activity.recharge;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.quadalor.R;
import com.quadalor.util.KcUtil;

/**
 * 充值给他人：两次输入的号码须一致且有效，然后选择支付方式
 */
class RechargeSubmitClickListener implements View.OnClickListener {
	final KcRechargeOthersActivity activity;

	RechargeSubmitClickListener(KcRechargeOthersActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Spaces are stripped from both inputs before comparing, so "138 0000" and "1380000" count
		// as the same number.
		String number = activity.numberInput.getText().toString().replaceAll(" ", "");
		String confirmNumber = activity.confirmNumberInput.getText().toString().replaceAll(" ", "");
		if (!number.equals(confirmNumber)) {
			activity.mToast.show(R.string.recharge_others_number_mismatch, Toast.LENGTH_SHORT);
		} else if (KcUtil.getValidPhoneNumber(activity.mContext, number) == null
				|| !"is_mobile_phone_number".equals(KcUtil.classifyPhoneNumber(number))) {
			// Reached when getValidPhoneNumber returns null or classifyPhoneNumber does not report
			// a mobile number; either failure shows the same toast.
			activity.mToast.show(R.string.str_toast_phone_num_unlegal, Toast.LENGTH_SHORT);
		} else {
			// The copied intent keeps the extras this screen was started with. This activity is
			// not finished, so it stays under the pay-type screen.
			Intent intent = new Intent(activity.getIntent());
			intent.putExtra(KcRechargePayTypes.EXTRA_RECHARGE_NUMBER, number);
			intent.setClass(activity.mContext, KcRechargePayTypes.class);
			activity.startActivity(intent);
		}
	}
}
