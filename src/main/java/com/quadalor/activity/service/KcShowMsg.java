/*
 * Opens a pushed message. When the localpush extra is true, it does not fill its views: it either
 * starts the app with ACTION_DORVEREN_APP, carrying the link, when KcApplication tracks no
 * activities, or passes the link to KcUtil.handleUrl, and then finishes. Any other push shows
 * messagebody and messagebuttontext when they are non-empty and sends button clicks to
 * PushNotifyClickListener. That listener receives this activity, and the link, link type and push
 * id are kept in package-private fields.
 */
package com.quadalor.activity.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.quadalor.AppConstants;
import com.quadalor.KcApplication;
import com.quadalor.R;
import com.quadalor.util.KcUtil;

/**
 * 显示推送信息
 */
public class KcShowMsg extends Activity {

	private TextView messageText;
	private Button actionButton;
	private String messageBody;
	private String buttonText;
	String messageLink;
	String pushId;
	String messageLinkType;
	Context activityContext = this;
	
	private View.OnClickListener linkClickListener = new PushNotifyClickListener(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.show_message);  
		Intent intent = getIntent();
		//判断是否为本地推送
		if(intent.getBooleanExtra("localpush", false)) {
			messageLink = intent.getStringExtra("messagelink");
			
			//如APP已启动，直接走URL处理流程，如没有启动，应先启动APP，并把URL信息传过去
			if(KcApplication.getInstance().getActivitySize() == 0) {
				Intent startIntent = new Intent(AppConstants.ACTION_DORVEREN_APP);
				startIntent.putExtra("messagelink", messageLink);
				startActivity(startIntent);
			} else {
				KcUtil.handleUrl(messageLink, activityContext, 0, null);
			}
			
			// Runs in both branches, so the activity closes right after handing off the link and
			// never stays on screen.
			finish();
		} else {
		messageText = (TextView) findViewById(R.id.pushmessage);
		actionButton = (Button) findViewById(R.id.linkurl);
		
		messageBody = intent.getStringExtra("messagebody");
		messageLink = intent.getStringExtra("messagelink");
		messageLinkType = intent.getStringExtra("messagelinktype");
		buttonText = intent.getStringExtra("messagebuttontext");
		pushId = intent.getStringExtra("push_id");

		// A null or empty body or button text keeps the layout's default text.
		if (messageBody != null && messageBody.length() > 0) {
			messageText.setText(messageBody);
		}

		if (buttonText != null && buttonText.length() > 0) {
			actionButton.setText(buttonText);
		}

		actionButton.setOnClickListener(linkClickListener);
		}
	}
	
}
