package com.quadalor.activity.service;

import android.view.View;

import com.quadalor.base.PrefsUtil;

class CallAnswerSwitchClickListener implements View.OnClickListener {
	final KcCallDisplayActivity activity;
	CallAnswerSwitchClickListener(
			KcCallDisplayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.answerSwitchOn = !activity.answerSwitchOn;
		PrefsUtil.putBoolean(activity.mContext, "call_answer_switch", activity.answerSwitchOn);
		if(activity.answerSwitchOn){
			activity.switchImage.setImageResource(2130837562);
		}else{
			activity.switchImage.setImageResource(2130837561);
		}

	}

}
