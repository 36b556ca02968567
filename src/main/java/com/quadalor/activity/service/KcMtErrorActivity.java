/*
 * Error screen that picks its title and description from the "link" extra: "410", "411" and "403"
 * each select a pair of string resources, and "403" also shows the saved phone number. Any other
 * or missing value leaves the title and description as the layout provides them. In every case the
 * customer-service QQ line and hotline are shown. The hotline falls back to a default resource
 * when the "service_phone" preference is empty, and its trailing number is made clickable through
 * MtErrorHotlineSpan.
 */
package com.quadalor.activity.service;

import android.os.Bundle;
import android.text.Spannable;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.quadalor.KcApplication;
import com.quadalor.R;
import com.quadalor.activity.KcBaseActivity;
import com.quadalor.base.PrefsUtil;

//错误提示页面：根据传入的link（410、411、403）显示不同的提示，并显示客服联系方式
//传入变量：String link
public class KcMtErrorActivity extends KcBaseActivity{
	private TextView qqText; //客服qq号码
	private TextView phoneText; //客服热线： 
	private TextView descText; //操作描述信息
	private TextView phoneNumberText;

	/**
	 * Null when the extra is absent; every comparison in initViews checks for null first.
	 */
	private String link = null;
	String servicePhone = null;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kc_as_error);
		initTitleNavBar();
		showLeftNavaBtn(R.drawable.back_arrow);
		link = getIntent().getStringExtra("link");
		initViews();
		KcApplication.getInstance().addActivity(this);
	}


	private void initViews(){
		this.qqText = (TextView)findViewById(R.id.as_error_qq_number);
		this.phoneText = (TextView)findViewById(R.id.as_error_mobile_number);
		this.descText = (TextView)findViewById(R.id.as_error_reason);
		this.phoneNumberText = (TextView)findViewById(R.id.as_error_phone_number);
		if(link!=null&&link.equals("410")){
			mTitleTextView.setText(getResources().getString(R.string.kc_message_alert));
			descText.setText(getResources().getString(R.string.menu_try_again));
		}else if(link!=null&&link.equals("411")){
			mTitleTextView.setText(getResources().getString(R.string.unknown_error));
			descText.setText(getResources().getString(R.string.try_later));
		}else if(link!=null&&link.equals("403")){
			mTitleTextView.setText(getResources().getString(R.string.strings_title_user_or_password_error));
			descText.setText(getResources().getString(R.string.strings_title_user_or_password_almostError));
			String account = PrefsUtil.getString(mContext, "PREFS_PHONE_NUMBER");
			// length() is called on the result directly, so this expects PrefsUtil.getString to
			// give a non-null string for a missing key; an empty one keeps the number line hidden.
			if(account.length()>0){
				phoneNumberText.setText(getResources().getString(R.string.kc_sent_or_receive)+account);
				phoneNumberText.setVisibility(View.VISIBLE);
			}
		}
		qqText.setText("客服 QQ:800000000");
		servicePhone = PrefsUtil.getString(mContext, "service_phone");
		if(servicePhone.length()==0){
			servicePhone = getResources().getString(R.string.strings_title_customer_service_number_default);
		}
		phoneText.setText("客服热线:"+servicePhone);
		//电话号码可点击
		phoneText.setMovementMethod(LinkMovementMethod.getInstance());
		// The span can only be attached when the displayed text is Spannable, so otherwise the
		// hotline stays plain text. The movement method set just before is what lets the span
		// receive taps.
		if(phoneText.getText() instanceof Spannable){
			Spannable span = (Spannable)phoneText.getText();
			// The span covers only the last servicePhone.length() characters, i.e. the number
			// after the "客服热线:" prefix. With that 5-character prefix and an 11-digit number, it
			// spans indices 5 to 16.
			span.setSpan(new MtErrorHotlineSpan(this),
					span.length()-servicePhone.length(), span.length(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
	}

}
