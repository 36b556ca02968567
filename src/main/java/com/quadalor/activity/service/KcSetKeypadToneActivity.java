/*
 * Screen for turning the keypad tone on and off. initViews reads the saved flag under
 * PrefsUtil.KEYPAD_TONE_KEY into toneEnabled, with false when the flag is absent, and posts
 * MSG_SHOW_TONE_STATE so that handleBaseMessage draws the icon and text from it. Clicks on the row
 * go to KeypadToneToggleListener, which receives this activity; toneEnabled is package-private.
 */
package com.quadalor.activity.service;

import android.os.Bundle;
import android.os.Message;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quadalor.KcApplication;
import com.quadalor.R;
import com.quadalor.activity.KcBaseActivity;
import com.quadalor.base.PrefsUtil;

/**
 * 键盘声音设置界面
 */
public class KcSetKeypadToneActivity extends KcBaseActivity {

	/**是否启用键盘声音*/
	boolean toneEnabled = false;
	
	/**常量 0 */
	static final char MSG_SHOW_TONE_STATE = '\0';
	/**开关状态图标*/
	private ImageView statusIcon;
	/**开关状态文字*/
	private TextView statusText;
	/**开关布局*/
	private LinearLayout toneLayout;
	
	/**
	 * Must run after setContentView in onCreate, because every view here is looked up in that
	 * layout.
	 */
	private void initViews() {
		
		// 控件的初始化
		statusText = (TextView) findViewById(R.id.status_text);
		statusIcon = (ImageView) findViewById(R.id.status_icon);
		toneLayout = (LinearLayout) findViewById(R.id.keypad_tone_layout);
		//从偏好设置中拿出开关状态
		toneEnabled = PrefsUtil.getBoolean(mContext, PrefsUtil.KEYPAD_TONE_KEY, false);
		
		// The icon and text are drawn only by MSG_SHOW_TONE_STATE. Anything that changes toneEnabled must
		// send it again to update the view.
		mBaseHandler.sendEmptyMessage(MSG_SHOW_TONE_STATE);
		toneLayout.setOnClickListener(new KeypadToneToggleListener(this));
	}
	
	/**
	 * 刷新开关状态显示
	 */
	@Override
	protected void handleBaseMessage(Message msg) {
		super.handleBaseMessage(msg);
		switch (msg.what) {
		// Reads toneEnabled when the message is handled, not when it was sent, so the latest value
		// is always what gets drawn.
		case MSG_SHOW_TONE_STATE:		//消息标示 0
			if (toneEnabled) {
				statusText.setText(getResources().getString(R.string.tone_enabled_tip));
				statusIcon.setImageDrawable(getResources().getDrawable(R.drawable.cloud_position_on));
			} else {
				statusText.setText(getResources().getString(R.string.tone_disabled_tip));
				statusIcon.setImageDrawable(getResources().getDrawable(R.drawable.cloud_position_off));
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.keypad_tone_layout);
		
		// 导航栏
		initTitleNavBar();
		
		// 导航栏显示标题
		// 键盘声音
		mTitleTextView.setText(getResources().getString(R.string.tone_title_tag));
		
		showLeftNavaBtn(R.drawable.go_back_arrow_seletor);
		
		initViews();

		KcApplication.getInstance().addActivity(this);// 加入activity索引
	}
}
