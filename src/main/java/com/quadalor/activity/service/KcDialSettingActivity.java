/*
 * Shows three dial-mode choices and keeps the chosen one in the preference "userDialValue" as the
 * string "0", "1" or "2". On creation the stored value is read, with "0" as the default, and
 * drawn. Each click on a row or on its radio image writes the new value first and then redraws all
 * three icons through updateDialStyle. The screen therefore always mirrors the stored preference.
 */
package com.quadalor.activity.service;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.quadalor.KcApplication;
import com.quadalor.R;
import com.quadalor.activity.KcBaseActivity;
import com.quadalor.base.PrefsUtil;
import com.umeng.analytics.MobclickAgent;

//拨打方式设置界面
public class KcDialSettingActivity extends KcBaseActivity implements OnClickListener{
	protected static final String TAG = "KcDialSettingActivity";
	/**
	 * Each row and its radio image map to the same value, so tapping either one selects that
	 * option.
	 */
	private LinearLayout rowZero,rowOne,rowTwo;
	private ImageButton radioZero,radioOne,radioTwo;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kc_dial_type_setting);
		initTitleNavBar();
		showLeftNavaBtn(R.drawable.back_arrow);
		mTitleTextView.setText("拨打设置");
		initViews();
		KcApplication.getInstance().addActivity(this);
	}
	
	private void initViews() {
		rowZero = (LinearLayout) findViewById(R.id.dial_type_zero);
		rowOne = (LinearLayout) findViewById(R.id.dial_type_one);
		rowTwo = (LinearLayout) findViewById(R.id.dial_type_two);
		radioZero = (ImageButton) findViewById(R.id.dial_rb_zero);
		radioOne = (ImageButton) findViewById(R.id.dial_rb_one);
		radioTwo = (ImageButton) findViewById(R.id.dial_rb_two);
		radioZero.setOnClickListener(this);
		radioOne.setOnClickListener(this);
		radioTwo.setOnClickListener(this);
		rowZero.setOnClickListener(this);
		rowOne.setOnClickListener(this);
		rowTwo.setOnClickListener(this);
		//初始化配置
		String type = PrefsUtil.getString(mContext, "userDialValue", "0");
		// A stored value other than "0", "1" or "2" leaves all three icons unchecked, because
		// updateDialStyle only compares against those literals.
		updateDialStyle(type);
	}

	//选中项显示选中图标，其余显示未选中图标
	private void updateDialStyle(String type) {
		// Every icon is reset on each call, not only the newly selected one. Exactly one shows
		// check_on whenever type is one of the three values.
		radioZero.setImageResource(type.equals("0")?
				R.drawable.check_on : R.drawable.check_off);
		radioOne.setImageResource(type.equals("1")?
				R.drawable.check_on : R.drawable.check_off);
		radioTwo.setImageResource(type.equals("2")?
				R.drawable.check_on : R.drawable.check_off);
	}

	//更新拨打模式
	@Override
	public void onClick(View v) {
		// Rows and radio images share cases by fall-through. Options "0" and "2" also log an
		// analytics event; option "1" only saves and redraws.
		switch(v.getId()){
		case R.id.dial_type_zero://间接拨打
		case R.id.dial_rb_zero:
			MobclickAgent.onEvent(mContext, "hrtUndirectCallStyleClick");
			PrefsUtil.putString(mContext, "userDialValue", "0");
			updateDialStyle("0");
			break;
		case R.id.dial_type_one:
		case R.id.dial_rb_one:
			PrefsUtil.putString(mContext, "userDialValue", "1");
			updateDialStyle("1");
			break;
		case R.id.dial_type_two://直拨
		case R.id.dial_rb_two:
			MobclickAgent.onEvent(mContext, "hrsDirectDialStyleClick");
			PrefsUtil.putString(mContext, "userDialValue", "2");
			updateDialStyle("2");
			break;
		}
	}
}
