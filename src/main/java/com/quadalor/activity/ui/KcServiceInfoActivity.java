/*
 * Read-only diagnostics screen. In onCreate it builds one text block, one entry per line, from the
 * version constant, several stored preference values and the server address from ActionManager,
 * and shows it. Nothing updates the text afterwards.
 */
package com.quadalor.activity.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.quadalor.AppConstants;
import com.quadalor.R;
import com.quadalor.base.ActionManager;
import com.quadalor.base.PrefsUtil;

public class KcServiceInfoActivity extends Activity {
	TextView infoText;
	/**
	 * A field initialiser, so it refers to this activity and is ready before onCreate runs.
	 */
	Context context = this;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kc_service_info_layout);
		infoText = (TextView) findViewById(R.id.service_info_text);

		StringBuilder buffer = new StringBuilder();
		buffer.append("当前客服端保存的一些信息");
		buffer.append(":\n");
		buffer.append("pv:");
		buffer.append("android");
		buffer.append("\n");
		buffer.append("V:");
		buffer.append(AppConstants.CURRENT_VERSION);
		buffer.append("\n");
		buffer.append("客服电话:").append(
				PrefsUtil.getDataString(context,  "service_phone"));
		buffer.append("\n");
		// The "invited" key is read twice: here with the default channel constant, and again below
		// without a default.
		buffer.append("当前渠道号:").append(
				PrefsUtil.getDataString(context,  "invited",
						AppConstants.INVITE_COUNT_DEFAULT));
		buffer.append("\n");
		buffer.append("INVITEDWAY:").append(
				PrefsUtil.getDataString(context,  "invitedway"));
		buffer.append("\n");
		buffer.append("INVITEDFLAG:").append(
				PrefsUtil.getDataString(context,  "invited"));
		buffer.append("\n");
		buffer.append("当前服务器地址" + ":").append(
				ActionManager.getInstance(context).getServerAddress());
		buffer.append("\n");
		// These entries and the access-point state are integer preferences read with getDataInt.
		// The others are strings.
		buffer.append("本地PUSH状态：").append(
				PrefsUtil.getDataInt(context, "jkey_localpushstate"));
		buffer.append("\n");
		buffer.append("下次闹铃时间：").append(
				PrefsUtil.getDataString(KcServiceInfoActivity.this, "JKey_PushAlarmStartDate"));
		buffer.append("\n");
		buffer.append("PUSH消息时间：").append(
				PrefsUtil.getDataString(KcServiceInfoActivity.this, "JKey_PushSendMsgDate"));
		buffer.append("\n");
		buffer.append("多点接入状态：").append(
				PrefsUtil.getDataInt(context, "jkey_testaccesspointstate"));
		infoText.setText(buffer.toString());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
