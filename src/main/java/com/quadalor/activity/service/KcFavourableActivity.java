/*
 * Displays package offer text and two buttons on the shared two-button info layout. The text comes
 * from KcUtil.getFavourableInfo, and an empty result is replaced by the favourable_hint resource.
 * The open_service button hands clicks to FavourableRechargeClickListener. The inquiry_package
 * button hands clicks to FavourablePriceClickListener. Both listeners receive this activity.
 */
package com.quadalor.activity.service;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.quadalor.KcApplication;
import com.quadalor.R;
import com.quadalor.activity.KcBaseActivity;
import com.quadalor.util.KcUtil;

/**
 * 优惠套餐信息页面
 */
public class KcFavourableActivity extends KcBaseActivity {
	private Button primaryButton;
	private Button secondaryButton;
	private TextView messageText;
	private Long startTime;
	/**
	 * Both listeners are built during instance construction, before onCreate runs, so they exist
	 * before any view does.
	 */
	private OnClickListener primaryListener = new FavourableRechargeClickListener(this);
	private OnClickListener secondaryListener = new FavourablePriceClickListener(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		startTime = System.currentTimeMillis();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kc_info_window_two_buttons);
		initTitleNavBar();
		mTitleTextView.setText(getResources().getString(R.string.favourable_title));
		showLeftNavaBtn(R.drawable.back_arrow);
		messageText = (TextView) findViewById(R.id.info_window_two_buttons_text);
		String favourableString = KcUtil.getFavourableInfo(mContext);
		// Only an empty result is swapped for the hint text; any other value is shown as returned.
		if("".equals(favourableString)){
			favourableString = getResources().getString(R.string.favourable_hint);
			messageText.setText(favourableString);
		}else {
			messageText.setText(favourableString);
		}
		primaryButton = (Button) findViewById(R.id.info_window_button_one);
		primaryButton.setText(getResources().getString(R.string.open_service));
		primaryButton.setOnClickListener(primaryListener);
		secondaryButton = (Button) findViewById(R.id.info_window_button_two);
		secondaryButton.setText(getResources().getString(R.string.inquiry_package));
		secondaryButton.setOnClickListener(secondaryListener);
		// Hands this activity to KcApplication.addActivity once its views are built, as the other
		// screens in this package do.
		KcApplication.getInstance().addActivity(this);

	}

	//摧毁activity
	@Override
	protected void onDestroy() {
		// Only delegates to the base class; this screen registers no receiver of its own that
		// would need removing.
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}
}
