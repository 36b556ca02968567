/*
 * Responds to a tap on the about screen's hotline entry by choosing how to call phoneNumber. A
 * logged-in user whose stored balance is at least 0.03 gets a yes/no dialog, with
 * AboutCallDialogListener and DialPhoneListener as its buttons. Anyone else goes straight to the
 * system dialer.
 */
package com.quadalor.activity.service;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.quadalor.R;
import com.quadalor.base.PrefsUtil;
import com.umeng.analytics.MobclickAgent;

class AboutHotlineClickListener implements View.OnClickListener {
	private String phoneNumber = "";
	final KcAboutActivity activity;
	
	public AboutHotlineClickListener(KcAboutActivity activity,String phoneNumber){
		this.activity = activity;
		this.phoneNumber = phoneNumber;
	}
	@Override
	public void onClick(View v) {
		MobclickAgent.onEvent(activity.mContext,"hwHotLineDialClick");
		String basicBalance = PrefsUtil.getString(activity.mContext, "BASICBALANCE");
		// A missing or empty BASICBALANCE leaves 0, which takes the dialer branch. A stored "0.02"
		// is also below 0.03 and does the same.
		float balance=0;
		if(basicBalance!=null&&!basicBalance.equals("")){
			balance=Float.parseFloat(basicBalance);
		}
		if (activity.isLogin() && !(balance < 0.03F)) {
			activity.showYesNoDialog(activity.getResources().getString(R.string.dial_notice_title), "您可以选择MM网络电话或本地手机拨打客服热线", 
					"MM拨打",activity.getResources().getString(R.string.hotline_local_dial), new AboutCallDialogListener(activity,phoneNumber), new DialPhoneListener(activity, phoneNumber));
			
		} else {
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"	+ phoneNumber));
			activity.startActivity(intent);
		}
	}	

}
