/*
 * Shows one small dialog whose content depends on the starting intent: a network-check result, a
 * warning about call-back calls, or a message with an optional link. For the check result it reads
 * the saved check state, picks a row of messageSets, shows that row's first line and lets
 * CountdownHandler continue every two seconds, with messageIndex marking the next line. onDestroy
 * drops the pending countdown message so it cannot fire after the activity ends.
 */
package com.quadalor.activity.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.quadalor.AccessPointCheckThread;
import com.quadalor.R;
import com.quadalor.base.PrefsUtil;

/**
 * 对话框页面，三种模式：
 * "NetworkError" 网络检测结果（按 jkey_testaccesspointstate 逐条显示检测信息）；
 * "CALLDIALOG" 回拨来电可能被拦截的提示；
 * 其他为消息/推送（messagetitle, messagebody, messagelink, messagelinktype, messagebuttontext, push_id）。
 */
public class KcDialogActivity extends Activity {

	Context context = this;
	Handler handler;
	/**
	 * The access-point check state, compared with AccessPointCheckThread.STATE_*.
	 */
	int state;
	TextView titleText;
	TextView statusText;
	TextView linkText;
	Button primaryButton;
	Button secondaryButton;
	/**
	 * Row 0: the network is down; row 1: the server check failed; row 2: it succeeded.
	 */
	String[][] messageSets;
	int messageIndex = 1;
	/**
	 * A message without a link only closes on confirm.
	 */
	boolean closeOnly = false;
	String pushId;
	/**
	 * messagelinktype: "in" opens the link inside the app, "out" in a browser.
	 */
	String actionType;
	String url;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.kc_dialog_activity);
		handler = new CountdownHandler(this);
		titleText = (TextView) findViewById(R.id.kc_dialog_title);
		statusText = (TextView) findViewById(R.id.kc_dialog_status);
		linkText = (TextView) findViewById(R.id.kc_dialog_link);
		primaryButton = (Button) findViewById(R.id.kc_dialog_primary);
		secondaryButton = (Button) findViewById(R.id.kc_dialog_secondary);

		Intent intent = getIntent();
		// NetworkError is checked before CALLDIALOG, so an intent carrying both shows the network
		// check.
		if (intent.getBooleanExtra("NetworkError", false)) {
			showNetworkCheck();
		} else if (intent.getBooleanExtra("CALLDIALOG", false)) {
			titleText.setText(R.string.c_dialog_call_title);
			statusText.setText(R.string.c_dialog_call_body);
			primaryButton.setText(R.string.alert_dialog_confirm_label);
			primaryButton.setOnClickListener(new FinishClickListener(this));
		} else {
			showMessage(intent);
		}
	}

	/**
	 * 网络检测：失败和成功时每 2 秒显示一条检测信息（CountdownHandler），网络不可用时直接提示
	 */
	private void showNetworkCheck() {
		state = PrefsUtil.getInt(context, "jkey_testaccesspointstate");
		messageSets = new String[][] {
				{ getString(R.string.c_dialog_network_down_0) },
				{ getString(R.string.c_dialog_network_failed_0), getString(R.string.c_dialog_network_failed_1),
						getString(R.string.c_dialog_network_failed_2) },
				{ getString(R.string.c_dialog_network_success_0), getString(R.string.c_dialog_network_success_1),
						getString(R.string.c_dialog_network_success_2) } };
		titleText.setText(R.string.c_dialog_network_title);
		primaryButton.setOnClickListener(new CloseClickListener(this));
		secondaryButton.setOnClickListener(new RetryClickListener(this));
		// Only FAILED and SUCCESS start the two-second countdown; any other saved state shows row
		// 0's single line with no countdown.
		if (state == AccessPointCheckThread.STATE_FAILED || state == AccessPointCheckThread.STATE_SUCCESS) {
			// FAILED picks row 1 and SUCCESS picks row 2, and both rows have three lines for the
			// countdown to step through.
			statusText.setText(messageSets[state == AccessPointCheckThread.STATE_FAILED ? 1 : 2][0]);
			primaryButton.setText(R.string.alert_dialog_cancel_label);
			secondaryButton.setText(R.string.c_dialog_retry);
			handler.sendEmptyMessageDelayed(0, 2000);
		} else {
			// For a dropped connection the retry button leads to the wireless settings.
			statusText.setText(messageSets[0][0]);
			primaryButton.setText(R.string.alert_dialog_confirm_label);
			secondaryButton.setText(R.string.alert_dialog_wireless_settings);
			secondaryButton.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 消息/推送：有链接时确认按钮打开链接，并显示取消按钮
	 */
	private void showMessage(Intent intent) {
		String title = intent.getStringExtra("messagetitle");
		String buttonText = intent.getStringExtra("messagebuttontext");
		titleText.setText(title != null ? title : getString(R.string.prompt));
		statusText.setText(intent.getStringExtra("messagebody"));
		url = intent.getStringExtra("messagelink");
		actionType = intent.getStringExtra("messagelinktype");
		pushId = intent.getStringExtra("push_id");
		// One gap is enough to make the dialog close-only. A link with no link type, for example,
		// still gives a single confirm button and no cancel.
		closeOnly = url == null || url.length() == 0 || actionType == null;
		// A missing or empty button text falls back to the standard confirm label.
		primaryButton.setText(buttonText != null && buttonText.length() > 0 ? buttonText
				: getString(R.string.alert_dialog_confirm_label));
		primaryButton.setOnClickListener(new PushClickListener(this));
		if (!closeOnly) {
			secondaryButton.setText(R.string.alert_dialog_cancel_label);
			secondaryButton.setOnClickListener(new FinishClickListener(this));
			secondaryButton.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onDestroy() {
		// Removes the delayed what-0 message so that CountdownHandler can't update views after the
		// activity is gone.
		handler.removeMessages(0);
		super.onDestroy();
	}
}
