/*
 * Makes KcRechargeMain's tipDismissLayout visible; it never hides the layout and never touches the
 * stored recharge_tip flag.
 */
package com.quadalor.activity.recharge;

import android.view.View;

/**
 * 点击提示条，展开提示详情
 */
class TipClickListener implements View.OnClickListener {
	final KcRechargeMain activity;

	TipClickListener(KcRechargeMain activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.tipDismissLayout.setVisibility(View.VISIBLE);
	}
}
