/*
 * Payment method screen for one recharge package. onCreate reads the package extras and shows the
 * description with the price in yuan. It fills a list from the RechargePayTypesInfo preference,
 * keeping each paytype id in payTypeIds at the same index as its name in the list. pay(position)
 * uses that index to pick the id and calls PaymentProvider.pay. On success it broadcasts
 * ACTION_RECHARGE_DONE and closes; otherwise it shows a dialog and stays open.
 */
package com.quadalor.activity.recharge;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import billing.PaymentProvider;

import com.quadalor.KcApplication;
import com.quadalor.R;
import com.quadalor.activity.KcBaseActivity;
import com.quadalor.base.PrefsUtil;
import com.quadalor.json.me.JSONArray;
import com.quadalor.json.me.JSONObject;

import java.util.ArrayList;

/**
 * 选择支付方式。套餐由 extras goodsid, mPrice（分）, mPakDesc, mPromotion 给出，
 * 充值给他人时另有 EXTRA_RECHARGE_NUMBER；支付方式来自 config/app 下发的 RechargePayTypesInfo
 * （[{"paytype":id,"name":显示名},...]）。
 */
public class KcRechargePayTypes extends KcBaseActivity {
	/**
	 * Intent extra key for the number being recharged. When it is present, the pay-for-others
	 * entry is hidden.
	 */
	static final String EXTRA_RECHARGE_NUMBER = "rechargeNumber";

	String goodsId;
	String price;
	String packageDesc;
	String promotion;
	/** 被充值号码，""为本人 */
	String number;
	/**
	 * Parallel to the adapter's names: payTypeIds.get(i) is the id for list row i.
	 */
	final ArrayList<String> payTypeIds = new ArrayList<String>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kc_recharge_pay_types);
		initTitleNavBar();
		mTitleTextView.setText(getResources().getString(R.string.recharge_pay_types_title));
		showLeftNavaBtn(R.drawable.title_back_btn);

		Intent intent = getIntent();
		goodsId = intent.getStringExtra("goodsid");
		price = intent.getStringExtra("mPrice");
		packageDesc = intent.getStringExtra("mPakDesc");
		promotion = intent.getStringExtra("mPromotion");
		number = intent.getStringExtra(EXTRA_RECHARGE_NUMBER);
		// A missing extra becomes "", so the length check below treats the recharge as the user's
		// own.
		if (number == null) {
			number = "";
		}

		// 金额以分为单位，整元不显示小数
		String yuan = price;
		try {
			// Example: "1000" gives "10", and "1050" gives 10.5f, shown as "10.5". A null or
			// non-numeric price throws, which is caught, so the raw string is shown.
			int cents = Integer.parseInt(price);
			yuan = cents % 100 == 0 ? String.valueOf(cents / 100) : String.valueOf(cents / 100f);
		} catch (Exception e) {
		}
		String goodsText = getResources().getString(R.string.recharge_pay_goods, packageDesc, yuan);
		if (!TextUtils.isEmpty(promotion)) {
			goodsText += "\n" + promotion;
		}
		// Recharging another number adds that number under the package text and hides
		// pay_for_others. Otherwise pay_for_others gets RechargeOthersClickListener.
		if (number.length() > 0) {
			goodsText += "\n" + getResources().getString(R.string.recharge_pay_for_number, number);
			findViewById(R.id.pay_for_others).setVisibility(View.GONE);
		} else {
			findViewById(R.id.pay_for_others).setOnClickListener(new RechargeOthersClickListener(this));
		}
		((TextView) findViewById(R.id.pay_goods_text)).setText(goodsText);

		ArrayList<String> payTypeNames = new ArrayList<String>();
		// A parse failure stops the loop but keeps the rows already read, so the list shows
		// whatever was parsed up to that point.
		try {
			JSONArray payTypes = new JSONArray(PrefsUtil.getString(mContext, "RechargePayTypesInfo"));
			for (int i = 0; i < payTypes.length(); i++) {
				JSONObject payType = (JSONObject) payTypes.get(i);
				payTypeIds.add(payType.getString("paytype"));
				payTypeNames.add(payType.getString("name"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		ListView payTypeList = (ListView) findViewById(R.id.pay_type_list);
		payTypeList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, payTypeNames));
		payTypeList.setOnItemClickListener(new PayTypeItemClickListener(this));
		// An empty list, including one from a missing or unparseable preference, shows
		// pay_type_empty.
		if (payTypeNames.size() == 0) {
			findViewById(R.id.pay_type_empty).setVisibility(View.VISIBLE);
		}
		KcApplication.getInstance().addActivity(this);
	}

	/**
	 * 用选中的支付方式支付本套餐
	 */
	final void pay(int position) {
		// Only PaymentProvider.PAID counts as success. Any other result shows the unfinished
		// dialog and leaves this screen open for another attempt.
		int result = PaymentProvider.pay(mContext, payTypeIds.get(position), goodsId, price, number);
		if (result == PaymentProvider.PAID) {
			// The broadcast carries no extras and is sent before the toast and finish.
			sendBroadcast(new Intent(KcRechargeSelectPackageActivity.ACTION_RECHARGE_DONE));
			mToast.show(R.string.recharge_pay_success, Toast.LENGTH_LONG);
			finish();
		} else {
			showMessageDialog("MM" + getResources().getString(R.string.tips),
					getResources().getString(R.string.recharge_pay_unfinished), false);
		}
	}
}
