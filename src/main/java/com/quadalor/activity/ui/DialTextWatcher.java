/*
 * Reacts to edits in the dial activity's number field. Each change refreshes the activity's state
 * and then does one of two things: with text present it filters the contact adapter by that text,
 * and with an empty field it hides the match list and clears the shared contact list. After the
 * change it sets the text size and the clear button's visibility from whether there is input, and
 * records that in a static flag. It also opens the service info screen when the text equals a
 * fixed code.
 */
package com.quadalor.activity.ui;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.quadalor.base.Logger;
import com.quadalor.base.PrefsUtil;
import com.quadalor.util.AppConfig;

// 文本变化事件监听者
class DialTextWatcher implements TextWatcher{
	DialTextWatcher(KcDialActivity activity) {
		this.activity = activity;
	}

	final KcDialActivity activity;

	@Override
	public void afterTextChanged(Editable s) {
		if (s.toString().length() > 0) {
			// hasInput is static, so this flag reflects the input state of the dial screen for
			// every KcDialActivity instance, not just this one.
			KcDialActivity.hasInput = true;
			activity.dialInput.setTextSize(28);	
			activity.clearButton.setVisibility(View.VISIBLE);
		} else {
			// onTextChanged runs before this method, so on an empty field the hint is forced
			// visible here only when the activity counts something pending; otherwise the
			// visibility chosen there stands.
			if(activity.pendingCount> 0){
				activity.hintView.setVisibility(View.VISIBLE);
			}
			KcDialActivity.hasInput = false;
			activity.dialInput.setTextSize(16);
			activity.clearButton.setVisibility(View.INVISIBLE);
		}
		Logger.info("KcDialActivity", "输入的内容:" + s.toString());
		// The whole text is compared, so the service info screen opens only when the field holds
		// exactly this code, not a longer number starting with it.
		if ("521125".equals(s.toString())) {
			Intent serviceInfoIntent = new Intent();
			serviceInfoIntent.setClass(activity.mContext,
					KcServiceInfoActivity.class);
			activity.startActivity(serviceInfoIntent);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		String str = s.toString();

		activity.refreshState();

		if (str.length() > 0) { // 如果长度大于0
			
			activity.hintView.setVisibility(View.GONE);// 提示内容隐藏
			// The adapter's Filter does the query and publishes its results back to the adapter
			// later, not within this call.
			activity.adapter.getFilter().filter(str);// 执行查询操作。

			if (PrefsUtil.getBoolean(activity.mContext,"RegAwardSwitch", false) 
				|| !activity.isLogin()	
			|| PrefsUtil.getString(activity.mContext, "PREFS_PHONE_NUMBER").length()==0) {
				activity.hintView.setVisibility(View.GONE);
			}
		} else {

			// On an empty field the hint is shown when the award switch preference is on, the user
			// is not logged in, or no phone number is stored; otherwise it is hidden.
			if (PrefsUtil.getBoolean(activity.mContext,"RegAwardSwitch", false) 
				|| !activity.isLogin()	
				|| PrefsUtil.getString(activity.mContext, "PREFS_PHONE_NUMBER").length()==0) {
				activity.hintView.setVisibility(View.VISIBLE);
			}else {
				activity.hintView.setVisibility(View.GONE);
			}
			activity.matchListView.setVisibility(View.GONE);// 列表内容组件隐藏
			// The static shared contact list is emptied before the adapter is notified, so the
			// match list redraws with nothing in it.
			AppConfig.contactList.clear();
			activity.adapter.notifyDataSetChanged();// 通知适配器刷新页面显示内容
			activity.small_title.setVisibility(View.VISIBLE);

		}
	}
}
