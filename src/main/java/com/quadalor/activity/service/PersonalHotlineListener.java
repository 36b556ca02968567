/*
 * Personal centre click that passes the code "3005" to KcUtil.handleUrl with the activity's
 * context, leaving all navigation to that helper.
 */
package com.quadalor.activity.service;

import android.view.View;

import com.quadalor.util.KcUtil;

/**
 * 个人中心点击监听，跳转到“3005”对应页面
 */
class PersonalHotlineListener implements View.OnClickListener {
	final KcPersonalActivity activity;
	
	PersonalHotlineListener(KcPersonalActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		KcUtil.handleUrl("3005", activity.mContext, 0, null);
	}
	
}
