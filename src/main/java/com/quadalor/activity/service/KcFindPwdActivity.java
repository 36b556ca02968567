/*
 * Collects an account in one text field and lets FindPasswordClickListener start a password
 * recovery request. registerFindPwdReceiver replaces the shared kcBroadcastReceiver with one
 * filtered on "com.kc.logic.findpassword", so the receiver must be registered before the request
 * goes out or the reply is missed. The reply reaches handleKcBroadcast as a JSON string, which is
 * turned into a user message in a Bundle and posted to mBaseHandler. handleBaseMessage then closes
 * the progress dialog and shows that text as a toast.
 */
package com.quadalor.activity.service;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.quadalor.AccessPointCheckThread;
import com.quadalor.KcApplication;
import com.quadalor.R;
import com.quadalor.activity.KcBaseActivity;
import com.quadalor.activity.KcBaseLibActivity.KcBroadcastReceiver;
import com.quadalor.json.me.JSONObject;

/**
 * 找回密码页面。
 */
public class KcFindPwdActivity extends KcBaseActivity{
	EditText inputField;
	private Button submitButton;
	private TextView hintText;
	Long startTime;
	/**
	 * The codes are char constants so they can serve as case labels against msg.what; 0 means the
	 * password was sent and 1 covers every failure.
	 */
	private final char MSG_FIND_FAILED = 1;
	private final char MSG_PASSWORD_SENT = 0;
	private OnClickListener submitListener = new FindPasswordClickListener(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kc_find_pwd);
		initTitleNavBar();
		mTitleTextView.setText(getResources().getString(R.string.kc_survive_password));
		showLeftNavaBtn(R.drawable.back_arrow);
		initViews();
		KcApplication.getInstance().addActivity(this);
	}
	
	//初始化控件
	private void initViews(){
		inputField = (EditText)findViewById(R.id.edit_text);
		inputField.setHint(R.string.hint_find_password);
		inputField.setVisibility(View.VISIBLE);
		setEditTextTextSize(inputField);
		showSoftInput(inputField);
		hintText = (TextView)findViewById(R.id.info_window_one_line_text);
		hintText.setText(getResources().getString(R.string.strings_title_find_password_tips));
		hintText.setVisibility(View.VISIBLE);
		submitButton = (Button)findViewById(R.id.info_window_one_line_button);
		submitButton.setVisibility(View.VISIBLE);
		submitButton.setText(getResources().getString(R.string.kc_survive_password));
		submitButton.setOnClickListener(submitListener);
	}
	
	//注册找回密码广播接收器
	final void registerFindPwdReceiver(){
		// Runs before kcBroadcastReceiver is overwritten, because after the assignment the earlier
		// receiver object can no longer be reached from this activity.
		unregisterKcBroadcast();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.kc.logic.findpassword");
		kcBroadcastReceiver = new KcBroadcastReceiver();
		registerReceiver(kcBroadcastReceiver, intentFilter);
		startTime = System.currentTimeMillis();
	}
	
	//显示找回密码的结果
	@Override
	protected void handleBaseMessage(Message msg) {
		super.handleBaseMessage(msg);
		// Both outcomes end the same way: the dialog closes and the text prepared in
		// handleKcBroadcast is toasted. Only the code differs.
		switch (msg.what) {
		case MSG_PASSWORD_SENT:// 找回密码成功
			dismissProgressDialog();
			mToast.show(msg.getData().getString("msg"), Toast.LENGTH_SHORT);
			break;
		case MSG_FIND_FAILED:// 找回密码失败
			dismissProgressDialog();
			mToast.show(msg.getData().getString("msg"), Toast.LENGTH_SHORT);
			break;
		default:
			break;
		}
	}

	//处理找回密码结果的广播。
	@Override
	protected void handleKcBroadcast(Context context, Intent intent) {
		super.handleKcBroadcast(context, intent);
		String jsonString = intent.getStringExtra("msg");
		Message msg = mBaseHandler.obtainMessage();
		Bundle bundle = new Bundle();
		try{
			// A reply that cannot be parsed or has no "result" goes to the catch block, which
			// reports the generic find_password_failed text.
			JSONObject jsonObject = new JSONObject(jsonString);
			String result = jsonObject.getString("result");
			//找回密码成功
			if(result.equals("0")){
				bundle.putString("msg", getResources().getString(R.string.kc_sent_valid_msg));
				msg.what = MSG_PASSWORD_SENT;
			}else{
				// For "-99" the dialog is closed and the network is checked. If
				// checkNetworkAndNotify returns false, the method returns without posting any
				// message. Otherwise the server's "reason" is shown like any other failure.
				if(result.equals("-99")){
					dismissProgressDialog();
					if(!AccessPointCheckThread.checkNetworkAndNotify(mContext)){
						return;
					}
				}
				//找回密码失败
				bundle.putString("msg", jsonObject.getString("reason"));
				msg.what = MSG_FIND_FAILED;
			}
		}catch(Exception e){
			e.printStackTrace();
			bundle.putString("msg", getResources().getString(R.string.strings_title_find_password_failed));
			msg.what = MSG_FIND_FAILED;
		}

		// The Bundle is attached last, so success, server failure and parse error all deliver
		// their text through one handler message.
		msg.setData(bundle);
		mBaseHandler.sendMessage(msg);
	}
	
}
