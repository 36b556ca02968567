/*
 * Menu of guide entries. Four of them open KcHtmlActivity on a bundled HTML asset with its own
 * title, and one calls goToRewardRules. initViews wires every entry to onClick, which picks the
 * action by view id.
 */
package com.quadalor.activity.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.quadalor.KcApplication;
import com.quadalor.R;
import com.quadalor.activity.KcBaseActivity;
import com.quadalor.activity.KcHtmlActivity;
import com.umeng.analytics.MobclickAgent;

public class KcStrategyActivity extends KcBaseActivity implements
		View.OnClickListener {

	private TextView priceItem;
	private TextView callItem;
	private TextView recommendItem;
	private TextView suggestItem;
	private TextView rewardRulesItem;

	/**
	 * Each id must exist in kc_strategy_layout, or findViewById returns null and setting the
	 * listener fails.
	 */
	private void initViews() {
		priceItem = (TextView) findViewById(R.id.kc_strategy_price_view);
		callItem = (TextView) findViewById(R.id.kc_strategy_call_view);
		recommendItem = (TextView) findViewById(R.id.kc_strategy_recom_view);
		suggestItem = (TextView) findViewById(R.id.kc_strategy_suggest_view);
		rewardRulesItem = (TextView) findViewById(R.id.kc_strategy_reward_rules_view);

		priceItem.setOnClickListener(this);
		callItem.setOnClickListener(this);
		recommendItem.setOnClickListener(this);
		suggestItem.setOnClickListener(this);
		rewardRulesItem.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Every HTML entry sends the same three extras: flag "true", the asset URL and a title
		// string. Only the URL and the title differ.
		case R.id.kc_strategy_price_view: // 资费详说
			Intent priceIntent = new Intent();
			priceIntent.putExtra("flag", "true");
			priceIntent.putExtra("url",
					"file:///android_asset/price.html");
			priceIntent.putExtra("title",
					getResources().getString(R.string.price_desc_menu));
			priceIntent.setClass(mContext, KcHtmlActivity.class);
			startActivity(priceIntent);
			break;

		case R.id.kc_strategy_call_view: // 通话必读
			Intent callIntent = new Intent();
			callIntent.putExtra("flag", "true");
			callIntent.putExtra("url",
					"file:///android_asset/call.html");
			callIntent.putExtra("title",
					getResources().getString(R.string.call_read_menu));
			callIntent.setClass(mContext, KcHtmlActivity.class);
			startActivity(callIntent);
			break;

		case R.id.kc_strategy_recom_view: // 推广好友
			Intent recomIntent = new Intent();
			recomIntent.putExtra("flag", "true");
			recomIntent.putExtra("url",
					"file:///android_asset/recommend.html");
			recomIntent.putExtra("title",
					getResources().getString(R.string.recom_friend_menu));
			recomIntent.setClass(mContext, KcHtmlActivity.class);
			startActivity(recomIntent);
			break;
		// The same call the rewards screen makes for its rule link.
		case R.id.kc_strategy_reward_rules_view:
			// 去奖励规则页
			goToRewardRules();
			break;
		case R.id.kc_strategy_suggest_view: // 意见建议
			Intent suggestIntent = new Intent();
			suggestIntent.putExtra("flag",
					"true");
			suggestIntent.putExtra("url",
					"file:///android_asset/suggest.html");
			suggestIntent.putExtra("title",
					getResources().getString(R.string.suggest_menu));
			suggestIntent.setClass(mContext, KcHtmlActivity.class);
			startActivity(suggestIntent);
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kc_strategy_layout);

		// 初始化TitleNav
		initTitleNavBar();
		// Set right after initTitleNavBar, which must run first for mTitleTextView to be ready.
		mTitleTextView.setText(getString(R.string.main_tab_name_stragegy));
		// 初始化View
		initViews();
		KcApplication.getInstance().addActivity(this);// 将这个Activity放入结束列表中
	}

	/**
	 * The analytics pause here pairs with the resume call in onResume.
	 */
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
