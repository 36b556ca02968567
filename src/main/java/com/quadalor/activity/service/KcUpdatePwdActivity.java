/*
 * Password change screen that builds the old, new and confirm fields, hands submission to a click
 * listener, and takes the server's answer as a broadcast. The broadcast is parsed into a Bundle
 * and posted to mBaseHandler, and handleBaseMessage then clears fields and shows the message. A
 * caller can pass isUpdatePwdTip to hide the old-password field, so every later use of that field
 * checks the same flag. registerUpdatePwdReceiver has to be in place before the reply arrives,
 * since only a registered receiver hears the "com.kc.logic.updatepwd" action.
 */
package com.quadalor.activity.service;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.quadalor.AccessPointCheckThread;
import com.quadalor.KcApplication;
import com.quadalor.R;
import com.quadalor.activity.KcBaseActivity;
import com.quadalor.base.PrefsUtil;
import com.quadalor.json.me.JSONObject;

public class KcUpdatePwdActivity extends KcBaseActivity {
    /**
     * Message codes for mBaseHandler. The char constants widen to the int msg.what, so FAILED is 1
     * and DONE is 0.
     */
    private static final char MSG_CHANGE_FAILED = '\001';
    private static final char MSG_CHANGE_DONE = '\0';
    //输入的旧密码
    EditText oldPwdEdit;
    //输入的新密码
    EditText newPwdEdit;
    //输入的确认密码
    EditText confirmPwdEdit;
    private TextView forgotPwdText;
    //提交按钮
    private Button submitButton;
    Long startTime;

    @Override
    public void onCreate(Bundle savedInstanceState) {
    	startTime = System.currentTimeMillis();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.passwdlayout);
        initTitleNavBar();
        mTitleTextView.setText(getResources().getString(R.string.kc_modify_pwd));
        showLeftNavaBtn(R.drawable.kc_title_btn_back_selector);
        
        initViews();
        //加入应用的Activity栈
        KcApplication.getInstance().addActivity(this);
    }

    /**
     * 初始化控件
     */
    boolean isUpdatePwdTip = false;
    private void initViews() {
    	// Flag from the launching intent that defaults to false. The old-password field is shown
    	// unless a caller, such as the settings dialog, sets it true.
    	isUpdatePwdTip = getIntent().getBooleanExtra("isUpdatePwdTip", false);
		if(isUpdatePwdTip){
			oldPwdEdit = (EditText) findViewById(R.id.oldpwd);
			// The field is still bound when hidden, and handleBaseMessage skips clearing it under
			// the same flag.
			oldPwdEdit.setVisibility(View.GONE);
		}else{
			//旧密码EditText
			oldPwdEdit = (EditText) findViewById(R.id.oldpwd);
			oldPwdEdit.setHint(R.string.str_toast_input_old_psw);
			oldPwdEdit.setVisibility(View.VISIBLE);
			setEditTextTextSize(oldPwdEdit);
		}
        //新密码EditText
        newPwdEdit = (EditText) findViewById(R.id.newpwd);
        newPwdEdit.setVisibility(View.VISIBLE);
        setEditTextTextSize(newPwdEdit);

        //确认密码EditText
        confirmPwdEdit = (EditText) findViewById(R.id.confirmpwd);
        confirmPwdEdit.setVisibility(View.VISIBLE);
        setEditTextTextSize(confirmPwdEdit);

        forgotPwdText = (TextView) findViewById(R.id.forgot_pwd);
        forgotPwdText.setText(Html.fromHtml("<u>忘记密码?</u>"));
        forgotPwdText.setVisibility(View.VISIBLE);
        forgotPwdText.setOnClickListener(new ForgetPasswordClickListener(this));
        
        //提交按钮
        submitButton = (Button) findViewById(R.id.submit);
        submitButton.setVisibility(View.VISIBLE);
        submitButton.setText(getResources().getString(R.string.kc_modify_pwd));
        // submitClickListener is a field initializer, so it already exists when initViews attaches
        // it.
        submitButton.setOnClickListener(submitClickListener);
    }
    //提交按钮的OnClickListener
    private View.OnClickListener submitClickListener = new ChangePasswordClickListener(this);

    /**
     * 注册接收修改密码结果的广播
     */
    final void registerUpdatePwdReceiver(){
    	// Runs before the kcBroadcastReceiver field is overwritten below, so any receiver it held
    	// is dealt with first.
    	unregisterKcBroadcast();
    	IntentFilter filter = new IntentFilter();
    	filter.addAction("com.kc.logic.updatepwd");
    	kcBroadcastReceiver = new KcBroadcastReceiver();
    	this.registerReceiver(kcBroadcastReceiver, filter);
    }
    /**
     * Value written to PREFS_PASSWORD_OF_KC when the server reports success.
     */
    String password = "";
	@Override
	protected void handleBaseMessage(Message msg) {
		super.handleBaseMessage(msg);
		Bundle data;
		switch (msg.what) {
		// Success clears the inputs for another attempt; the old field is cleared only when it is
		// shown.
		case MSG_CHANGE_DONE:
			dismissProgressDialog();
			data = msg.getData();
			if(!isUpdatePwdTip){
				oldPwdEdit.setText(null);
			}
			newPwdEdit.setText(null);
			confirmPwdEdit.setText(null);
			mToast.show(data.getString("msg"), Toast.LENGTH_SHORT);
			break;
		// Failure keeps the typed values so the user can correct them, and only shows the reason.
		case MSG_CHANGE_FAILED:
			dismissProgressDialog();
			data = msg.getData();
			mToast.show(data.getString("msg"), Toast.LENGTH_SHORT);
			break;
		}
	}
    /**
     * 处理修改密码请求结果的广播，通过Message发给主线程
     */
	@Override
    protected void handleKcBroadcast(Context context, Intent intent) {
    	super.handleKcBroadcast(context, intent);
    	// The "msg" extra carries the raw JSON reply. Its "result" field decides between success
    	// ("0") and failure, and "reason" supplies the failure text.
    	String json = intent.getStringExtra("msg");
    	Message m = mBaseHandler.obtainMessage();
    	Bundle data = new Bundle();
        try {
    		JSONObject jsonobj = new JSONObject(json);
			String result = jsonobj.getString("result");
			// For example, a reply with result "0" stores the password, queues MSG_CHANGE_DONE
			// with the success string, and also sends the register-succeeded broadcast carrying
			// this package name.
			if (result.equals("0")) {
	        	PrefsUtil.putString(mContext, "PREFS_PASSWORD_OF_KC", password);
				String msg = getResources().getString(R.string.str_toast_process_change_password_success);
				data.putString("msg", msg);
				m.what = MSG_CHANGE_DONE;
				
				//发送注册成功广播
				Intent loginIntent = new Intent("com.kc.succeed_register");
				loginIntent.putExtra("sucessRegister", true);
				loginIntent.putExtra("packname", mContext.getPackageName());
				sendBroadcast(loginIntent);
			} else {
				// For "-99" the dialog is dismissed and the network is checked. If that check
				// returns false, the method returns without sending any message, so
				// handleBaseMessage is not reached.
				if (result.equals("-99")) {
					dismissProgressDialog();
					if(!AccessPointCheckThread.checkNetworkAndNotify(mContext)){
						return;
					}
				}	
				data.putString("msg", jsonobj.getString("reason"));
				m.what = MSG_CHANGE_FAILED;
			}
		} catch (Exception e) {
			e.printStackTrace();
			data.putString("msg", getResources().getString(R.string.str_toast_data_error));
			m.what = MSG_CHANGE_FAILED;
		}
		// The message is filled here and handed to mBaseHandler, so the UI work in
		// handleBaseMessage runs on that handler's thread.
		m.setData(data);
        mBaseHandler.sendMessage(m);
    }

}
