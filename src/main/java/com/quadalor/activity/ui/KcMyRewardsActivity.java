/*
 * Shows the rewards campaign: a praise count and a validity text, read from preferences with
 * built-in defaults, and the user's reward amount. initViews shows a progress dialog and calls
 * bindAwardMoneyBroadcast. The answer arrives in handleKcBroadcast, which parses JSON and posts
 * message 0 (amount known) or 1 (failure) to mBaseHandler. handleBaseMessage then closes the
 * dialog and writes the amount, with rewardMoney carrying the parsed value between the two.
 */
package com.quadalor.activity.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.quadalor.KcApplication;
import com.quadalor.R;
import com.quadalor.base.Logger;
import com.quadalor.base.PrefsUtil;
import com.quadalor.json.me.JSONObject;
import com.umeng.analytics.MobclickAgent;

public class KcMyRewardsActivity extends UmengShareSdkActivity implements
		View.OnClickListener {

	private final String LOG_TAG = "KcMyRewardsActivity";

	private TextView statusText;
	private TextView ruleLink;
	private TextView praiseText;
	private TextView validDateText;
	private Button shareButton;

	/**
	 * Raw amount string from the broadcast. It is set before message 0 is sent, and
	 * handleBaseMessage divides it by 100.
	 */
	private String rewardMoney;

	private void initViews() {
		statusText = (TextView) findViewById(R.id.kc_reward_status_txt);
		ruleLink = (TextView) findViewById(R.id.kc_reward_rule_txt);
		praiseText = (TextView) findViewById(R.id.kc_reward_praise_txt);
		validDateText = (TextView) findViewById(R.id.kc_reward_valid_date_txt);
		shareButton = (Button) findViewById(R.id.kc_friend_share_btn);

		ruleLink.setOnClickListener(this);
		shareButton.setOnClickListener(this);

		// 初始化TitleNav
		initTitleNavBar();
		String title = getString(R.string.set_reward_menu);
		mTitleTextView.setText(title);
		showLeftNavaBtn(R.drawable.kc_activity_bar_back);

		// Html.fromHtml renders the font tags, so the stored count shows in colour. "21" is used
		// when nothing is stored.
		StringBuilder sb = new StringBuilder();
		sb.append("分享邀请信息到微信朋友圈，只要集满").append(
				"<font color='#f27863'>"
				+ PrefsUtil.getDataString(context, "jkey_rewards_praise_num",
						"21") + "</font>")
				.append("个赞，MM就会为您返还当日通话的所有话费！");
		praiseText.setText(Html.fromHtml(sb.toString()));

		StringBuilder validDateSb = new StringBuilder();
		validDateSb
				.append("活动有效期：<font color='#f27863'>")
				.append(PrefsUtil
						.getDataString(context,
								"jkey_reward_ad_valid_date",
								"2.17-3.14"))
				.append("</font><br/><br/>参与方式：<br/>")
				.append("1 分享指定内容到微信朋友圈，请朋友来点赞；<br/>")
				.append("2 发送截图至MM微信号：samplewx，1-3个工作日内就能收到返还的话费。");
		validDateText.setText(Html.fromHtml(validDateSb.toString()));

		// Placeholder text until the broadcast answers.
		statusText.setText("查询中...");
		loadProgressDialog(getResources().getString(R.string.loading_text));

		bindAwardMoneyBroadcast();
	}

	@Override
	protected void handleBaseMessage(Message msg) {
		super.handleBaseMessage(msg);
		switch (msg.what) {
		case 0:
			dismissProgressDialog();
			float money = 0;
			try {
				// For example, "250" gives 2.5 and shows "2.5元". A null or non-numeric value
				// leaves money at 0 and shows "0元".
				money = Float.valueOf(rewardMoney) / 100;
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (money > 0) {
				statusText.setText(money + "元");
			} else {
				statusText.setText("0元");
			}
			break;
		case 1:
			dismissProgressDialog();
			statusText.setText("0元");
			Bundle data = msg.getData();
			// Only the parse-failure path puts a message in the bundle. For an unknown result code
			// the bundle is empty, so the default module tip is shown.
			String errMsg = data.getString("msg");
			if (TextUtils.isEmpty(errMsg)) {
				mToast.show(R.string.systip_module_tip, Toast.LENGTH_SHORT);
			} else {
				mToast.show(errMsg, Toast.LENGTH_SHORT);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void handleKcBroadcast(Context context, Intent intent) {
		super.handleKcBroadcast(context, intent);
		String msg = intent.getStringExtra("msg");
		Logger.info(LOG_TAG, "Receive KC_KeyMsg : " + msg);

		// Parsing happens here, and views change only later in handleBaseMessage, reached through
		// the handler.
		Message handleMsg = mBaseHandler.obtainMessage();
		Bundle data = new Bundle();
		try {
			JSONObject js = new JSONObject(msg);
			String result = js.getString("result");
			Logger.info(LOG_TAG, "result : " + result);

			// Results "0" and "1" are treated alike: both read money. Any other result shows zero
			// and an error toast.
			if ("0".equals(result)) {
				rewardMoney = js.getString("money");
				handleMsg.what = 0;
			} else if ("1".equals(result)) {
				rewardMoney = js.getString("money");
				handleMsg.what = 0;
			} else {
				rewardMoney = "0";
				handleMsg.what = 1;
			}

		} catch (Exception e) {
			// 数据解析错误
			e.printStackTrace();
			rewardMoney = "0";
			data.putString("msg",
					getResources().getString(R.string.systip_module_tip));
			handleMsg.what = 1;
		}
		// The bundle is attached even when it is empty.
		handleMsg.setData(data);
		mBaseHandler.sendMessage(handleMsg);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.kc_reward_rule_txt:
			// 去奖励规则页
			goToRewardRules();
			break;
		case R.id.kc_friend_share_btn:
			// 分享到微信朋友圈
			shareToWeixinCircle();
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kc_my_rewards);
		initViews();
		KcApplication.getInstance().addActivity(this);// 将这个Activity放入结束列表中
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
