/*
 * Forwards a tap on a pay-type list row to KcRechargePayTypes.pay with the row position; the row
 * id argument is ignored.
 */
package com.quadalor.activity.recharge;

import android.view.View;
import android.widget.AdapterView;

/**
 * 点击某个支付方式
 */
class PayTypeItemClickListener implements AdapterView.OnItemClickListener {
	final KcRechargePayTypes activity;

	PayTypeItemClickListener(KcRechargePayTypes activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.pay(position);
	}
}
