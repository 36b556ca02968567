/*
 * Toggles the call answer switch on the call display screen. It flips activity.answerSwitchOn,
 * saves the new value under call_answer_switch in preferences, and swaps the switch image so the
 * view matches the saved setting.
 */
package com.quadalor.activity.service;

import android.view.View;

import com.quadalor.R;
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
			activity.switchImage.setImageResource(R.drawable.switch_on_btn_img);
		}else{
			activity.switchImage.setImageResource(R.drawable.switch_off_btn_img);
		}

	}

}
