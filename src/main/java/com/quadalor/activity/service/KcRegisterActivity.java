/*
 * Registration screen. It reuses a generic layout, revealing and labelling its input field, hint
 * and submit button, and wires the button to RegisterClickListener. listenForRegisterResult
 * installs a receiver for the register action. Its broadcast reaches handleKcBroadcast, which
 * turns the JSON reply into a title, a message and a result code posted to mBaseHandler.
 * handleBaseMessage then closes the progress dialog and shows that text.
 */
package com.quadalor.activity.service;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.quadalor.AccessPointCheckThread;
import com.quadalor.KcApplication;
import com.quadalor.R;
import com.quadalor.activity.KcBaseActivity;
import com.quadalor.json.me.JSONObject;

public class KcRegisterActivity extends KcBaseActivity {

    //[注册]的返回消息常量
    private final char MSG_REGISTER_SUCCESS = 0;
    private final char MSG_REGISTER_FAILED = 1;

    private Button submitButton;
    private TextView hintText;
    EditText inputField;

    private void initViews() {
        inputField = (EditText) findViewById(R.id.kc_et_content);
        inputField.setHint(R.string.kuchuan_username_hint);
        inputField.setVisibility(View.VISIBLE);
        setEditTextTextSize(inputField);

        hintText = (TextView) findViewById(R.id.kc_top_text);
        hintText.setText(getResources().getString(R.string.input_your_name));
        hintText.setVisibility(View.VISIBLE);

        submitButton = (Button) findViewById(R.id.kc_btn_submit);
        submitButton.setVisibility(View.VISIBLE);
        submitButton.setText(getResources().getString(R.string.register));
        submitButton.setOnClickListener(submitClickListener);
    }

    /**
     * Declared after initViews but initialised with the other fields at construction, so it is
     * already set when onCreate calls initViews.
     */
    View.OnClickListener submitClickListener = new RegisterClickListener(this);

    final void listenForRegisterResult() {
	
		// Runs before kcBroadcastReceiver is replaced, so the receiver held there is released
		// first instead of being overwritten while still registered.
		unregisterKcBroadcast();
		
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.kc.logic.register");

        kcBroadcastReceiver = new KcBroadcastReceiver();
        registerReceiver(kcBroadcastReceiver, filter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.kc_register);

        initTitleNavBar();
        mTitleTextView.setText(getResources().getString(R.string.kc_register));
        showLeftNavaBtn(R.drawable.back_nav_btn);
        
        initViews();
        KcApplication.getInstance().addActivity(this);
        
    }

    @Override
    protected void handleBaseMessage(Message msg) {
        super.handleBaseMessage(msg);

        // Read before the switch because both codes show the same two bundle entries in the same
        // way.
        String title = msg.getData().getString("title");
        String message = msg.getData().getString("message");
        switch(msg.what) {
            case MSG_REGISTER_SUCCESS:
                dismissProgressDialog();
                showMessageDialog(title, message, false);
                break;

            case MSG_REGISTER_FAILED:
                dismissProgressDialog();
                showMessageDialog(title, message, false);
                break;

            default:break;
        }
    }

    @Override
    protected void handleKcBroadcast(Context context, Intent i){
        super.handleKcBroadcast(context, i);

        String msg = i.getStringExtra("msg");

        Message m = mBaseHandler.obtainMessage();
        Bundle d = new Bundle();
        try {
            JSONObject jo = new JSONObject(msg);
            String result = jo.getString("result");
            // Every outcome uses the tips string prefixed with "MM" as its title. Only the message
            // differs: the success hint, the server reason, or register_failed when parsing
            // throws.
            if (result.equals("0")) {
                d.putString("title", "MM"+getResources().getString(R.string.tips));
                d.putString("message", getResources().getString(R.string.kuchuan_register_success_hint));
                m.what = MSG_REGISTER_SUCCESS;
            } else {
            	// On -99 the dialog is dismissed here. If checkNetworkAndNotify returns false,
            	// nothing is posted; otherwise the server reason is shown.
            	if (result.equals("-99")) {
            		dismissProgressDialog();
            		if (!AccessPointCheckThread.checkNetworkAndNotify(mContext)) {
            			return;
            		}
				}
                d.putString("title", "MM"+getResources().getString(R.string.tips));
                d.putString("message", jo.getString("reason"));
                m.what = MSG_REGISTER_FAILED;
            }
        } catch (Exception e) {
            e.printStackTrace();
            d.putString("title", "MM"+getResources().getString(R.string.tips));
            d.putString("message", getResources().getString(R.string.register_failed));
            m.what = MSG_REGISTER_FAILED;
        }
        m.setData(d);
        mBaseHandler.sendMessage(m);
    }
}
