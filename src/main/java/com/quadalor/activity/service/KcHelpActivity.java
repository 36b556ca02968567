/*
 * Settings help screen with two navigation rows and one on/off switch. The record row opens
 * KcCallDisplayActivity only when the network is available and isLogin(R.string.please_register)
 * returns true; when offline it shows a network toast instead. The dial row opens
 * KcDialSettingActivity. The switch mirrors the boolean preference
 * PrefsUtil.succeedRegisterReceiver, which is read once into toggleOn in initViews and written
 * back on every tap.
 */
package com.quadalor.activity.service;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.quadalor.KcApplication;
import com.quadalor.R;
import com.quadalor.activity.KcBaseActivity;
import com.quadalor.base.NetworkUtil;
import com.quadalor.base.PrefsUtil;

/**
 * 设置中心的帮助页面：通话显示入口、拨打方式设置入口和一个开关选项。
 */
public class KcHelpActivity extends KcBaseActivity implements OnClickListener{
	private LinearLayout recordRow;
	private LinearLayout dialSettingRow;
	private ImageView toggleIcon;
	/**
	 * A cached copy of the preference and the source for the next toggle, so it must stay in step
	 * with the stored value.
	 */
	private boolean toggleOn = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kc_setting_help);
		initTitleNavBar();
		showLeftNavaBtn(R.drawable.back_arrow);
		mTitleTextView.setText(getString(R.string.setting_help));
		initViews();
		KcApplication.getInstance().addActivity(this);
	}

	//初始化视图
	private void initViews(){
		this.recordRow = (LinearLayout)findViewById(R.id.kc_setting_record_layout_id);
		this.recordRow.setOnClickListener(this);
		this.dialSettingRow = (LinearLayout)findViewById(R.id.kc_dial_setting_id);
		this.dialSettingRow.setOnClickListener(this);
		this.toggleIcon = (ImageView)findViewById(R.id.toggle_check);
		this.toggleOn = PrefsUtil.getBoolean(mContext, PrefsUtil.succeedRegisterReceiver, false);
		// The icon is drawn from the stored value at start, with false (switch_off) when nothing
		// is saved.
		this.toggleIcon.setImageResource(this.toggleOn?R.drawable.switch_on : R.drawable.switch_off);
		this.toggleIcon.setOnClickListener(this);
	}

	//单击事件处理。
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.kc_setting_record_layout_id:
			if(NetworkUtil.isNetworkAvailable(mContext)){
				// When isLogin returns false, no screen is opened here.
				if(isLogin(R.string.please_register)){
					startActivity(new Intent(mContext, KcCallDisplayActivity.class));
				}
			}else{
				mToast.show(getResources().getString(R.string.strings_title_network_not_available), Toast.LENGTH_SHORT);
			}
			break;

		case R.id.kc_dial_setting_id://拨打方式设置
			startActivity(new Intent(mContext, KcDialSettingActivity.class));
			break;
		case R.id.toggle_check:
			// The field is flipped first so the same new value is both stored and used to pick the
			// icon; for example, false becomes true, is saved, and switch_on is drawn.
			this.toggleOn = !this.toggleOn;
			PrefsUtil.putBoolean(mContext, PrefsUtil.succeedRegisterReceiver, this.toggleOn);
			this.toggleIcon.setImageResource(this.toggleOn?R.drawable.switch_on : R.drawable.switch_off);
			break;
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}
}
