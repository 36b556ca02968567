/*
 * Shows the account's balance, expiry, VIP expiry, monthly packages and coupons. onCreate builds
 * the views and calls loadBalance, which opens a progress dialog and calls
 * bindLoadBalanceBroadcast. handleKcBroadcast parses the JSON in the intent's msg extra into a
 * Bundle of flat indexed keys (coupon_name0, packagename0 and so on), saves balances and the VIP
 * time to preferences, and posts MSG_BALANCE_LOADED or MSG_BALANCE_FAILED to mBaseHandler.
 * handleBaseMessage then reads that Bundle and those preferences to fill the views and attach the
 * list listeners. The key names and the two count keys must match between the two methods.
 */
package com.quadalor.activity.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quadalor.AccessPointCheckThread;
import com.quadalor.KcApplication;
import com.quadalor.R;
import com.quadalor.base.Logger;
import com.quadalor.base.PrefsUtil;
import com.quadalor.json.me.JSONArray;
import com.quadalor.json.me.JSONObject;
import com.quadalor.util.KcUtil;
import com.quadalor.util.SlideImageLayout;

import java.util.ArrayList;

/**
 * 余额查询
 */
public class KcSearchBalanceActivity extends SlideImageLayout {


	/** log tag*/
	private final static String LOG_TAG_BALANCE = "KcSearchBalanceActivity";
	/**常量 0 */
	private static final char MSG_BALANCE_LOADED = '\0';
	/**
	 * Message code 1 for handleBaseMessage: the reply reported an error or could not be parsed,
	 * and the Bundle carries the toast text under msg.
	 */
	private static final char MSG_BALANCE_FAILED = '\001';
	/**当前可用余额*/
	private TextView balanceText;
	/**余额过期时间*/
	private TextView validDateText;
	/**微米号*/
	private TextView accountText; 
	/**会员过期时间*/
	private TextView vipValidTimeText; 
	/**优惠券名称*/
	private TextView couponNameText;
	/**当月剩余时间*/
	private TextView remainingTimeText;
	
	/** 包月信息布局*/
	private LinearLayout packageLayout;
	/** 优惠券信息布局*/
	private LinearLayout couponLayout;
	/** 当前可用余额布局*/
	private LinearLayout balanceLayout;

	/** 包月标题布局*/
	private LinearLayout packageTitleLayout;
	/**优惠券标题布局*/
	private LinearLayout couponTitleLayout;

	/**充值按钮*/
	private Button rechargeButton;
	/**详单查询按钮*/
	private Button queryButton;
	/**详单按钮*/
	private Button detailButton;
	
	/**
	 * Banner row for the pay info text from KcUtil.getPayInfo; initViews hides it when that text
	 * is empty.
	 */
	private LinearLayout adLayout;
	private TextView adTextView;
	
	// 充值按钮事件监听器
	private View.OnClickListener rechargeClickListener = new SearchBalanceRechargeListener(this);
	// 余额布局事件监听器
	private View.OnClickListener balanceClickListener = new SearchBalanceHotlineListener(this);
	// 查询按钮事件监听器
	private View.OnClickListener queryClickListener = new SearchBalanceDetailsListener(this);
	// 详单按钮事件监听器
	private View.OnClickListener detailClickListener = new SearchBalanceDialListener(this);
	
	/**
	 * 初始化控件
	 */
	private void initViews() {
		// 当前可用余额
		balanceText = (TextView) findViewById(R.id.balance_text);
		// 余额过期时间
		validDateText = (TextView) findViewById(R.id.validate_time_text);
		// 微米号
		accountText = (TextView) findViewById(R.id.account_text);
		// 余额布局
		balanceLayout = (LinearLayout) findViewById(R.id.base_balance_layout);
		balanceLayout.setOnClickListener(balanceClickListener);
		// 会员过期时间
		vipValidTimeText = (TextView) findViewById(R.id.vip_validtime_text);
		// 包月标题布局
		packageTitleLayout=(LinearLayout) findViewById(R.id.package_title_layout);
		// 包月信息布局
		packageLayout = (LinearLayout) findViewById(R.id.package_layout);
		// 当月剩余时间
		remainingTimeText = (TextView) findViewById(R.id.remaining_time_text);

		// 优惠券标题布局
		couponTitleLayout=(LinearLayout) findViewById(R.id.coupon_title_layout);
		// 优惠券信息布局
		couponLayout = (LinearLayout) findViewById(R.id.coupon_layout);
		// 优惠券名称
		couponNameText = (TextView) findViewById(R.id.coupon_name_text);

		rechargeButton = (Button)findViewById(R.id.recharge_button);
		rechargeButton.setOnClickListener(rechargeClickListener);
		detailButton = (Button)findViewById(R.id.details_button);
		detailButton.setOnClickListener(detailClickListener);
		queryButton = (Button)findViewById(R.id.chaxun_button);
		queryButton.setOnClickListener(queryClickListener);
		
		adTextView = (TextView) findViewById(R.id.products_ad_tv);
		adLayout = (LinearLayout) findViewById(R.id.products_ad_layout);
		// Only an exact empty string hides the banner; any other value, including null, takes the
		// else branch and is shown.
		String payinfo = KcUtil.getPayInfo(mContext);
		if("".equals(payinfo)) {
			adTextView.setText("");
			adLayout.setVisibility(View.GONE);
		} else {
			adTextView.setText(payinfo);
			adLayout.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * 加载余额
	 */
	private void loadBalance() {
		// The dialog stays up until handleBaseMessage dismisses it on either message, or until
		// handleKcBroadcast dismisses it for result -99.
		String message = getResources().getString(R.string.balance_loading);
		loadProgressDialog(message);
		bindLoadBalanceBroadcast();
	}
	
	/**
	 * 清空余额控件
	 */
	private void clearBalanceViews() {
		// 当前可用余额
		balanceText.setText("");
		// 余额过期时间
		validDateText.setText("");
		// 微米号
		accountText.setText("");
		// 会员过期时间
		vipValidTimeText.setText("");
		// 当月剩余时间
		remainingTimeText.setText("");
	}

	/**
	 * 分转元：整除 100，"1050" 得 10，"99" 得 0；带小数的先取整分，空值或非数字得 0
	 */
	private static int centsToYuan(String cents) {
		try {
			// The cast binds before the division, so the double is cut to an int first and then
			// divided with integer division: "-150" gives -1, and a value above Integer.MAX_VALUE
			// is clamped by the cast, giving 21474836.
			return (int) Double.parseDouble(cents) / 100;
		} catch (Exception e) {
			// Also covers null, for which parseDouble throws NullPointerException instead of
			// NumberFormatException.
			return 0;
		}
	}
	
	
	/**
	 * Runs on mBaseHandler's thread for each message posted by handleKcBroadcast; the char
	 * constants widen to the int codes compared here.
	 */
	@Override
	protected void handleBaseMessage(Message msg) {
		super.handleBaseMessage(msg);
		switch (msg.what) {
		case MSG_BALANCE_LOADED:
			dismissProgressDialog();// 干掉进度对话框
			//微米号赋值
			String account = PrefsUtil.getString(mContext, "PREFS_ID_OF_KC");
			accountText.setText(account);
			
			// The keys read from this Bundle must match those written in handleKcBroadcast; the
			// balance is shown as sent with 元 appended, with no unit conversion.
			Bundle data = msg.getData();
			// 当前可用余额：
			balanceText.setText(data.getString("balance") + "元");
			// 过期时间
			validDateText.setText(data.getString("valid_date"));

			// This reads the value handleKcBroadcast stored before sending MSG_BALANCE_LOADED. An empty
			// string here shows the no-VIP text.
			String vipValidtime = PrefsUtil.getString(mContext, "VipValidtime");
			if (vipValidtime.length() == 0) {
				// 会员
				vipValidTimeText.setText(getResources().getString(R.string.no_vip_info));
			} else {
				vipValidTimeText.setText(vipValidtime);
			}
			// 包月数量
			int number = data.getInt("packageNumber");
			// 包月标题集合
			ArrayList<String> packageList = new ArrayList<String>();
			// 包月信息集合
			ArrayList<String> packageMsglist = new ArrayList<String>();

			// Walks package indices 0 to packageNumber - 1. Index 0 also makes the package section
			// visible and puts its remaining minutes in the summary line, so with packageNumber 0
			// the section keeps the visibility it already had.
			int i = 0;
			while (i < number) {
				if (i == 0) {
					packageLayout.setVisibility(View.VISIBLE);
					packageTitleLayout.setVisibility(View.VISIBLE);
					// 剩余XX分钟
					remainingTimeText.setText("剩余:" + data.getString("call_time" + i) + "分钟");
				}
				// Each package adds one title and one detail entry, so both lists keep the same
				// length and order for RechargeMealOpenListener.
				packageList.add(data.getString("packagename" + i));
				packageMsglist.add("开始时间:" + data.getString("eff_time" + i) + "\n到期时间:"
						+ data.getString("exp_time" + i) + "\n剩余时长:" + data.getString("call_time" + i)
						+ "分钟");
				i++;
			}
			
			// After the loop i equals packageNumber, so the click listener is attached only when
			// at least one package exists.
			if (i > 0) {
				packageLayout.setOnClickListener(new RechargeMealOpenListener(this, "包月信息", packageList, packageMsglist));
			}

			// 优惠券信息
			// 优惠券数量
			int couponNumber = data.getInt("coupon_number");
			// 优惠券标题集合
			ArrayList<String> couponList = new ArrayList<String>();
			// 优惠券使用情况集合
			ArrayList<String> couponMsglist = new ArrayList<String>();
			int m = 0;
			while (m < couponNumber) {
				String marker = "";
				// Only the exact flag n counts as unused; any other value, including a missing
				// one, is shown as used.
				if ("n".equals(data.getString("coupon_flag" + m))) {
					marker = "(未使用)";
				} else {
					marker = "(已使用)";
				}

				// Only the first coupon is shown in the summary row; every coupon goes into the
				// list that opens on click.
				if (m == 0) {
					couponTitleLayout.setVisibility(View.VISIBLE);
					couponLayout.setVisibility(View.VISIBLE);
					// 余额卷的情况：
					couponNameText.setText(data.getString("coupon_name" + m) + marker);
				}
				couponList.add(data.getString("coupon_name" + m) + marker);
				// Both amounts are divided by 100 with integer division, so "1050" shows as 10元
				// and "99" as 0元; an empty amount shows as 0元.
				couponMsglist.add("优惠券金额：" + centsToYuan(data.getString("coupon_money" + m)) + "元\n开始时间:"
						+ data.getString("coupon_start_time" + m) + "\n到期时间:"
						+ data.getString("coupon_end_time" + m) + "\n激活条件:" + "充值" + centsToYuan(data.getString("coupon_active_condition"+m)) + "元激活" 
						);
				m++;
			}
			// As with packages, the listener is set only when there is at least one coupon.
			if (m > 0) {
				couponLayout.setOnClickListener(new RechargeMealOpenListener(this, "优惠券信息", couponList, couponMsglist));
			}
			
			break;
		case MSG_BALANCE_FAILED:
			dismissProgressDialog();
			// Clears only the text fields. Package and coupon layouts keep the visibility and
			// listeners set by an earlier successful load.
			clearBalanceViews();
			// The text is either the server's reason or the unknownfailure string set in
			// handleKcBroadcast's catch block.
			String prompt = msg.getData().getString("msg");
			mToast.show(prompt, Toast.LENGTH_SHORT);
			break;
		}
	}
	
	
	/**
	 * Posts exactly one message per reply, with one exception: for result -99, when
	 * checkNetworkAndNotify returns false, the method returns and nothing is posted.
	 */
	@Override
	protected void handleKcBroadcast(Context context, Intent intent) {
		super.handleKcBroadcast(context, intent);
		String jsonString = intent.getStringExtra("msg");
		Logger.info(LOG_TAG_BALANCE, jsonString);
		// Both the success path and the catch path fill this one Message and Bundle; keys put
		// before an exception stay in the Bundle, but the catch sets what to MSG_BALANCE_FAILED.
		Message msg = mBaseHandler.obtainMessage();
		Bundle bundle = new Bundle();
		try {
			JSONObject jsonObj = new JSONObject(jsonString);
			String resultStr = jsonObj.getString("result");
			Logger.info(LOG_TAG_BALANCE, resultStr);
			// Result 0 is success. Each key read with getString below must be present, or the JSON
			// library throws and the catch turns the whole reply into a failure.
			if (resultStr.equals("0")) {
				
				String basicBalanceStr = jsonObj.getString("basicbalance");// 微米号基本账户余额
				bundle.putString("basicbalance", basicBalanceStr);
				String totalbalanceStr = jsonObj.getString("balance");// 账户总余额
				bundle.putString("balance", totalbalanceStr);
				String validdateStr = jsonObj.getString("valid_date");
				bundle.putString("valid_date", validdateStr);// 余额有效期
				String vipvalidtimeStr =jsonObj.getString("vip_validtime");// 会员到期时间(为空表示不是会员)
				String giftbalanceStr = jsonObj.getString("giftbalance");// 礼品账户余额
				bundle.putString("giftbalance", giftbalanceStr);// 礼品金额
				String callTimeStr=jsonObj.getString("calltime");
				bundle.putString("callTime", callTimeStr);
				String balanceInfo = jsonObj.getString("balance_info");// 余额小贴士
				bundle.putString("balance_info", balanceInfo);

				// 保存余额及会员到期时间到本地
				PrefsUtil.putString(mContext, "total_balance", totalbalanceStr);
				PrefsUtil.putString(mContext, "BASICBALANCE", basicBalanceStr);
				PrefsUtil.putString(mContext, "GIFTBALANCE", giftbalanceStr);
				// VipValidtime changes only when the server sends a non-empty value. An empty or
				// null value keeps what was stored before, and a value failing containsTwo
				// clears it.
				if (vipvalidtimeStr != null && !"".equals(vipvalidtimeStr)) {
					if (KcUtil.containsTwo(vipvalidtimeStr)) {
						PrefsUtil.putString(mContext, "VipValidtime",vipvalidtimeStr);
					} else {
						PrefsUtil.putString(mContext, "VipValidtime", "");
					}
				}
				
				//代金券信息
				int couponNumber = 0;  //优惠券的数量
				// coupon_info and packagelist are required arrays; if either is missing,
				// getJSONArray throws and the reply becomes a failure.
				JSONArray couponInfoList = jsonObj.getJSONArray("coupon_info");
				int couponSize = couponInfoList.length();
				// A null entry stops the loop, so couponNumber equals i at that point and the
				// stored indices stay contiguous from 0. An entry that is not a JSONObject throws
				// ClassCastException, which the catch below handles.
				for(int i = 0; i < couponSize;i++) {
					JSONObject coupon = (JSONObject)couponInfoList.get(i);
					if(coupon == null) {
						break;
					}
					couponNumber++;
					
					//优惠券名称		name
					bundle.putString("coupon_name" + i, coupon.getString("name"));
					//优惠券金额		money
					bundle.putString("coupon_money" + i, coupon.getString("money"));
					//开始时间		start_time
					bundle.putString("coupon_start_time" + i, coupon.getString("start_time"));
					//结束时间		end_time
					bundle.putString("coupon_end_time" + i, coupon.getString("end_time"));
					//使用标志
					bundle.putString("coupon_flag" + i, coupon.getString("flag"));
					//激活条件
					bundle.putString("coupon_active_condition" + i, coupon.getString("active_condition"));
				}
				bundle.putInt("coupon_number", couponNumber);

				// 包月详情
				int packNumber = 0; // 包月的数量

				JSONArray packList = jsonObj.getJSONArray("packagelist");
				int packSize = packList.length();
				for (int i = 0; i < packSize; i++) {
					JSONObject packageJson = (JSONObject) packList.get(i);
					if (packageJson == null) {
						break;
					}
					// 包月名称
					String packName = packageJson.getString("packagename");
					// Every occurrence of the packagepay_info resource text is removed from
					// non-empty names.
					if (!packName.equals("")) {
						packName = packName.replace(getResources().getString(R.string.packagepay_info), "");
					}
					packNumber++;
					bundle.putString("packagename" + i, packName);
					// 剩余分钟数
					bundle.putString("call_time" + i, packageJson.getString("call_time"));
					// 该包月所有时间
					bundle.putString("eff_time" + i, packageJson.getString("eff_time"));
					bundle.putString("exp_time" + i, packageJson.getString("exp_time"));

				}
				// packageNumber and coupon_number are the only counts handleBaseMessage loops
				// over, so each must equal the number of indexed entries written above.
				bundle.putInt("packageNumber", packNumber);
				msg.what = MSG_BALANCE_LOADED;
			} else {
				// Result -99 closes the progress dialog here; any non-zero result that reaches the
				// lines below posts MSG_BALANCE_FAILED.
				if (resultStr.equals("-99")) {
					dismissProgressDialog();// 干掉进度对话框
					if (!AccessPointCheckThread.checkNetworkAndNotify(mContext)) {
						return;
					}
				}
				// On any non-zero result, the server's reason becomes the toast text shown by
				// MSG_BALANCE_FAILED.
				bundle.putString("msg", jsonObj.getString("reason"));
				msg.what = MSG_BALANCE_FAILED;
			}
		} catch (Exception ex) {
			// Any parse error, missing key or cast failure ends here, and the toast shows the
			// generic unknownfailure text.
			ex.printStackTrace();
			bundle.putString("msg", getResources().getString(R.string.unknownfailure));
			msg.what = MSG_BALANCE_FAILED;
		}
		msg.setData(bundle);
		mBaseHandler.sendMessage(msg);
	}

	/**
	 * setContentView must run before initViews, whose findViewById calls need this layout;
	 * loadBalance runs after it so the views exist when the reply is handled.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.balance_layout);

		initTitleNavBar();
		mTitleTextView.setText(getResources().getString(R.string.balance_inquiry));

		showLeftNavaBtn(R.drawable.go_back_arrow_seletor);
		initViews();
		
		// An empty ad config for slot 301601 hides the ad area; otherwise the config goes to
		// loadAds with false as the last argument.
		String adConfig = PrefsUtil.getString(mContext, "JKEY_AD_CONFIG_301601");
		if("".equals(adConfig)) {
			findViewById(R.id.ads_lay).setVisibility(View.GONE);
		} else {
			findViewById(R.id.ads_lay).setVisibility(View.VISIBLE);
			loadAds(adConfig, "301601", false);
		}
		
		loadBalance();
		KcApplication.getInstance().addActivity(this);// 加入activity索引
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
