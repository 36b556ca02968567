/*
 * Personal centre entry that opens the social-account binding screen directly, without the network
 * or login checks the other personal centre listeners make.
 */
package com.quadalor.activity.service;

import android.content.Intent;
import android.view.View;

import com.quadalor.activity.sildingscreen.BindSocialActivity;

/**
 * 个人中心“绑定社交账号”点击监听
 *
 */
class PersonalBindSocialListener implements View.OnClickListener {
	final KcPersonalActivity activity;
	
	PersonalBindSocialListener(KcPersonalActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity.mContext,BindSocialActivity.class));
    }
}
