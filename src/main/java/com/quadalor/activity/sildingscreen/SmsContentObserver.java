/*
 * Watches the SMS database for OtherRegistersActivity and asks KcCoreService to check the
 * registration result.
 */
package com.quadalor.activity.sildingscreen;

import android.database.ContentObserver;
import android.os.Handler;

import com.quadalor.service.KcCoreService;

/**
 * 监听短信库：注册短信发出后让后台服务查询注册结果
 */
class SmsContentObserver extends ContentObserver {
	final OtherRegistersActivity activity;

	SmsContentObserver(OtherRegistersActivity activity, Handler handler) {
		super(handler);
		this.activity = activity;
	}

	@Override
	public void onChange(boolean selfChange) {
		super.onChange(selfChange);
		// Changes are ignored until OtherRegisterClickListener sets registering. After that, every
		// change calls startAutoRegister, so several changes start it several times.
		if (activity.registering) {
			KcCoreService.startAutoRegister(activity.mContext);
		}
	}
}
