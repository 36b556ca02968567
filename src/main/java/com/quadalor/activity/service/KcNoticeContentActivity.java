/*
 * Shows one notice passed through the intent extras "messagebody", "messagelink",
 * "messagebuttontext" and "messagelinktype", each run through KcCoreService.nullToEmpty. An empty
 * body is replaced by the notice_not_available text. Only the first button is used: it carries the
 * supplied label and NoticeContentClickListener, and is hidden when the label is empty. The second
 * button is always hidden.
 */
package com.quadalor.activity.service;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.quadalor.R;
import com.quadalor.activity.KcBaseActivity;
import com.quadalor.service.KcCoreService;

/**
 * 显示一条通知的页面。
 */
public class KcNoticeContentActivity extends KcBaseActivity{
	private String body;
	private String buttonText;
	String link;
	String linkType;
	private Button actionButton;
	private Button closeButton;
	private TextView bodyText;
	private Long startTime;
	/**
	 * Built with this activity during instance construction, before any view or extra has been
	 * read.
	 */
	private OnClickListener actionListener = new NoticeContentClickListener(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		startTime = System.currentTimeMillis();

		super.onCreate(savedInstanceState);
		setContentView(R.layout.kc_info_window_two_buttons);
		initTitleNavBar();
		mTitleTextView.setText(getResources().getString(R.string.notice_content_title));
		showLeftNavaBtn(R.drawable.back_arrow);

		// 得到传入的参数
		Intent intent = getIntent();
		body = KcCoreService.nullToEmpty(intent.getStringExtra("messagebody"));
		link = KcCoreService.nullToEmpty(intent.getStringExtra("messagelink"));
		buttonText = KcCoreService.nullToEmpty(intent.getStringExtra("messagebuttontext"));
		linkType = KcCoreService.nullToEmpty(intent.getStringExtra("messagelinktype"));

		bodyText = (TextView) findViewById(R.id.info_window_two_buttons_text);
		if("".equals(body)){
			bodyText.setText(getResources().getString(R.string.notice_not_available));
		}else {
			bodyText.setText(body);
		}
		actionButton = (Button) findViewById(R.id.info_window_button_one);
		closeButton = (Button) findViewById(R.id.info_window_button_two);
		//隐藏第二个按钮
		closeButton.setVisibility(View.GONE);
		//buttonText为空时隐藏按钮
		if(buttonText!=null&&buttonText.length()>0){
			actionButton.setText(buttonText);
		}else{
			actionButton.setVisibility(View.GONE);
		}
		actionButton.setOnClickListener(actionListener);
	}

	//摧毁activity
	@Override
	protected void onDestroy() {
		// Only delegates to the base class; nothing is registered here that would need releasing.
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

}
