/*
 * Builds an invite-friends screen whose headline, reward amount, commission and validity text come
 * from stored preferences with built-in fallbacks. These texts are rendered as HTML so amounts
 * appear in colour. Five share options and an invite button all go through one onClick, which
 * calls share methods inherited from UmengShareSdkActivity or opens KcMyRewardsActivity. The right
 * nav button opens the reward rules. onActivityResult passes matching results back to the Sina SSO
 * handler of the share service.
 */
package com.quadalor.activity.ui;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quadalor.R;
import com.quadalor.KcApplication;
import com.quadalor.base.PrefsUtil;
import com.umeng.socialize.controller.UMSsoHandler;

public class KcInviteFriendsActivity extends UmengShareSdkActivity implements
		View.OnClickListener {

	private TextView titleText;

	private TextView rewardText;

	private TextView validDateText;

	private TextView smsShareOption;

	private TextView sinaShareOption;

	private TextView weixinShareOption;

	private TextView qqShareOption;

	private TextView moreShareOption;

	private TextView tipText;

	private Button inviteRewardsButton;

	/**
	 * Every field comes from findViewById, so this must run after setContentView; it also attaches
	 * this activity as the click listener that onClick relies on.
	 */
	private void initViews() {
		titleText = (TextView) findViewById(R.id.promo_rules_head_title);
		rewardText = (TextView) findViewById(R.id.promo_rules_head_reward);
		validDateText = (TextView) findViewById(R.id.promo_rules_head_valid_date);
		smsShareOption = (TextView) findViewById(R.id.promo_share_option_1);
		sinaShareOption = (TextView) findViewById(R.id.promo_share_option_2);
		weixinShareOption = (TextView) findViewById(R.id.promo_share_option_3);
		qqShareOption = (TextView) findViewById(R.id.promo_share_option_4);
		moreShareOption = (TextView) findViewById(R.id.promo_share_option_5);
		tipText = (TextView) findViewById(R.id.promo_invite_tips_description);
		inviteRewardsButton = (Button) findViewById(R.id.promo_invite_button);

		smsShareOption.setOnClickListener(this);
		sinaShareOption.setOnClickListener(this);
		weixinShareOption.setOnClickListener(this);
		qqShareOption.setOnClickListener(this);
		moreShareOption.setOnClickListener(this);
		inviteRewardsButton.setOnClickListener(this);

		initTitleNavBar();
		mTitleTextView.setText(getString(R.string.user_more_invite_shange));
		showLeftNavaBtn(R.drawable.button_home_setting);
		setupRightNavBar();

		// Html.fromHtml lets a stored title carry markup; the fallback string is used when the
		// preference key is absent.
		titleText.setText(Html.fromHtml(PrefsUtil.getString(context,
				"jkey_promotion_title", "邀请朋友用MM，拿话费奖励！")));

		// The same jkey_promotion_money value also feeds tipStr, so both texts always show the
		// same amount; with no stored values this reads 3 and 10%.
		String rewardStr = "每成功邀请1名，立即到账<font color='#ff440b'>"
				+ PrefsUtil.getString(context, "jkey_promotion_money", "3")
				+ "</font>元奖励话费。<br/>如果该用户充值，还可提成<font color='#f27863'>"
				+ PrefsUtil.getString(context,
						"jkey_promotion_promotion_commission", "10%")
				+ "</font>。";
		rewardText.setText(Html.fromHtml(rewardStr));

		String validDateStr = "活动有效期：<font color='#f27863'>"
				+ PrefsUtil.getString(context, "jkey_promotion_valid_date",
						"2.14-3.14") + "</font>";
		validDateText.setText(Html.fromHtml(validDateStr));

		String tipStr = "请朋友下载并登录MM电话，你就能立即获得<font color='#f27863'>"
				+ PrefsUtil.getString(context, "jkey_promotion_money", "3")
				+ "</font>元话费奖励。如果朋友充值，你还能获得提成（仅限首次充值）。";
		tipText.setText(Html.fromHtml(tipStr));

	}

	private void setupRightNavBar() {
		// The right nav button is a text button, restyled below to wrap its label with margins
		// taken from dimension resources.
		showRightTxtBtn("规则");

		Resources resources = getResources();

		int marginTop = (int) resources.getDimension(R.dimen.kc_nav_margger_top);
		int marginBottom = (int) resources.getDimension(R.dimen.kc_nav_margger_bottem);
		int marginRight = (int) resources.getDimension(R.dimen.kc_nav_margger_right);

		// The cast requires the right button to sit in a RelativeLayout; WRAP_CONTENT lets the
		// label's length set the width.
		RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) mBtnNavRight.getLayoutParams();
		param.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
		param.setMargins(0, marginTop, marginRight, marginBottom);
		mBtnNavRight.setLayoutParams(param);
		setRightNavBg(R.drawable.btn_top_right);
		mBtnNavRightTv.setTextColor(getResources().getColor(
				R.color.white_ffffffff));
		// Horizontal padding reuses the right margin value so the label is spaced evenly inside
		// the background.
		mBtnNavRightTv.setPadding(marginRight, 0, marginRight, 0);

	}

	private void openMyRewards() {
		Intent intent = new Intent();
		// With CLEAR_TOP, a rewards activity already in the task is brought forward and the
		// activities above it are closed, instead of another copy being stacked.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.setClass(context, KcMyRewardsActivity.class);
		startActivity(intent);
	}

	@Override
	protected void HandleRightNavBtn() {
		goToRewardRules();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kc_promotion_main_layout);
		initViews();
		KcApplication.getInstance().addActivity(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.i("Log", "onActivityResult : requestCode : " + requestCode
				+ " , resultCode : " + resultCode);

		super.onActivityResult(requestCode, resultCode, data);

		/** 新浪微博SSO授权回调 */
		UMSsoHandler ssoHandler = shareService.getConfig().getSinaSsoHandler();
		// A result is forwarded only when the share config supplies a Sina SSO handler and the
		// request code matches; all other results stop after the base class has handled them.
		if (ssoHandler != null) {
			if (requestCode == 64132) {
				ssoHandler.authorizeCallBack(requestCode, resultCode, data);
			}
		}
	}

	@Override
	public void onClick(View view) {
		// The cases match the views wired in initViews; any other id is ignored.
		switch (view.getId()) {
		case R.id.promo_share_option_1:
			shareBySms();
			break;

		case R.id.promo_share_option_2:
			shareToSina();
			break;

		case R.id.promo_share_option_3:
			shareToWeixin();
			break;

		case R.id.promo_share_option_4:
			shareToQQ();
			break;

		case R.id.promo_share_option_5:
			placeholderShare();
			break;

		case R.id.promo_invite_button:
			openMyRewards();
			break;

		default:
			break;
		}
	}
}
