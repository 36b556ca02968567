/*
 * Lists the recharge packages returned by KcRechargeMain.loadGoods and closes itself when an
 * ACTION_RECHARGE_DONE broadcast arrives. Its receiver is registered in onCreate and unregistered
 * in onDestroy, so each created instance holds one registration for its whole life.
 */
package com.quadalor.activity.recharge;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.ListView;

import com.quadalor.KcApplication;
import com.quadalor.R;
import com.quadalor.activity.KcBaseActivity;
import com.quadalor.adapter.RechargePackageAdapter;

/**
 * 选择充值套餐（充值给他人）。选中套餐或充值完成（ACTION_RECHARGE_DONE）后关闭。
 */
public class KcRechargeSelectPackageActivity extends KcBaseActivity {
	/**
	 * Any broadcast with this action reaches RechargeDoneReceiver, which finishes every instance
	 * of this screen that is currently registered.
	 */
	public static final String ACTION_RECHARGE_DONE = "com.dorveren.wldh.action.recharge_done";

	/**
	 * Built in the field initializer, so the object registered in onCreate is the same one
	 * unregistered in onDestroy.
	 */
	private BroadcastReceiver rechargeDoneReceiver = new RechargeDoneReceiver(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kc_recharge_select_package);
		initTitleNavBar();
		mTitleTextView.setText(getResources().getString(R.string.select_package_title));
		showLeftNavaBtn(R.drawable.title_back_btn);

		ListView goodsListView = (ListView) findViewById(R.id.select_package_list);
		RechargePackageAdapter goodsAdapter = new RechargePackageAdapter(true, mContext);
		goodsAdapter.setItems(KcRechargeMain.loadGoods(mContext));
		goodsListView.setAdapter(goodsAdapter);

		registerReceiver(rechargeDoneReceiver, new IntentFilter(ACTION_RECHARGE_DONE));
		KcApplication.getInstance().addActivity(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(rechargeDoneReceiver);
	}
}
