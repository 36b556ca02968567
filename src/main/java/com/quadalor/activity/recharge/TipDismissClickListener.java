/*
 * Hides tipDismissLayout and writes true under the preference key "recharge_tip" through PrefsUtil
 * with KcRechargeMain.context; a second click rewrites the same value.
 */
package com.quadalor.activity.recharge;

import android.view.View;

import com.quadalor.base.PrefsUtil;

/**
 * 关闭提示详情，以后不再自动展开
 */
class TipDismissClickListener implements View.OnClickListener {
	final KcRechargeMain activity;

	TipDismissClickListener(KcRechargeMain activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.tipDismissLayout.setVisibility(View.GONE);
		PrefsUtil.putBoolean(activity.context, "recharge_tip", true);
	}
}
