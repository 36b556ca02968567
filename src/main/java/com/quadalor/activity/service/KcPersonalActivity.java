/*
 * Shows the signed-in user's account page: ID, phone number, VIP state and three option entries,
 * each wired to its own click listener. VIP state comes from the stored VipValidtime preference.
 * When that value is empty, the page shows a loading dialog and waits for a broadcast.
 * handleKcBroadcast parses that broadcast into a message code, and handleBaseMessage applies it.
 * ID and phone text are refreshed in onResume, so values changed elsewhere appear on return.
 */
package com.quadalor.activity.service;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.quadalor.AccessPointCheckThread;
import com.quadalor.KcApplication;
import com.quadalor.R;
import com.quadalor.activity.KcBaseActivity;
import com.quadalor.base.Logger;
import com.quadalor.base.PrefsUtil;
import com.quadalor.json.me.JSONObject;
import com.quadalor.util.KcUtil;

public class KcPersonalActivity extends KcBaseActivity {

    private static final String TAG = "KcPersonalActivity";
    /**
     * Message codes posted to mBaseHandler by handleKcBroadcast and matched in handleBaseMessage;
     * as chars they widen to the int compared with msg.what.
     */
    private static final char MSG_LOAD_FAILED = 1;
    private static final char MSG_VIP_LOADED = 0;

    /**
     * Reloaded from PREFS_ID_OF_KC on every onResume and empty until the first resume.
     */
    private String kcId                                 = "";
    private TextView idText;

    private TextView vipText;

    private TextView phoneText;

    private TextView optionOneText;
    private TextView optionTwoText;
    private TextView optionThreeText;

    private TextView bindPromptText;

    /**
     * Field initialisers run at construction, so each listener exists and holds this activity
     * before onCreate wires it in initViews.
     */
    private View.OnClickListener vipClickListener       = new PersonalHotlineListener(this);
    private View.OnClickListener phoneClickListener     = new PersonalBindPhoneListener(this);
    private View.OnClickListener optionOneListener      = new PersonalBindSocialListener(this);
    private View.OnClickListener optionTwoListener      = new PersonalChangePwdListener(this);
    private View.OnClickListener optionThreeListener    = new PersonalFindPwdListener(this);

    private void initViews() {
        idText = (TextView) findViewById(R.id.kc_personal_text_id);

        vipText = (TextView) findViewById(R.id.kc_personal_text_vip);
        vipText.setOnClickListener(vipClickListener);
        refreshVipStatus();

        phoneText = (TextView) findViewById(R.id.kc_personal_text_phone);
        phoneText.setOnClickListener(phoneClickListener);

        optionOneText = (TextView) findViewById(R.id.kc_personal_text_option_one);
        optionOneText.setOnClickListener(optionOneListener);

        optionTwoText = (TextView) findViewById(R.id.kc_personal_text_option_two);
        optionTwoText.setOnClickListener(optionTwoListener);
        
        optionThreeText = (TextView) findViewById(R.id.kc_personal_text_option_three);
        optionThreeText.setOnClickListener(optionThreeListener);

        //绑定手机提示
        boolean isTip = PrefsUtil.getBoolean(mContext, "BindPhoneTip", true);
        if (isTip && PrefsUtil.isLoggedIn(mContext)) {
            // A stored number shorter than five characters, including an empty one, counts as
            // unbound: "" has length 0 and triggers the dialog, while an eleven-digit number skips
            // it.
            if (PrefsUtil.getString(mContext, "PREFS_PHONE_NUMBER").length() < 5) {
                Resources resources = getResources();
                String content = "\n"
                        + resources.getString(R.string.id_name)
                        + PrefsUtil.getString(mContext, "PREFS_ID_OF_KC")
                        + "\n"
                        + resources.getString(R.string.reg_pwd)
                        + PrefsUtil.getString(mContext, "PREFS_PASSWORD_OF_KC")
                        + "\n"
                        + resources.getString(R.string.kc_bind_phone_congratulate)
                        + "\n";

                showYesNoDialog(resources.getString(R.string.kc_tip),
                        content,
                        "立即绑定",
                        resources.getString(R.string.cancel),
                        new PersonalBindPhoneDialogListener(this),null);
                // Cleared right after the dialog is shown, whatever the user picks, so the prompt
                // appears at most once while the flag stays false.
                PrefsUtil.putBoolean(mContext, "BindPhoneTip", false);
            }
        }
    }

    private void refreshVipStatus() {
        // An empty or missing expiry means no VIP is known, so the page waits for a fresh result;
        // a stored value shows VIP at once with no request.
        if (TextUtils.isEmpty(PrefsUtil.getString(mContext, "VipValidtime"))) {
            vipText.setText(mContext.getResources().getString(R.string.kc_personal_vip_text_not_vip));

            // The dialog stays up until handleBaseMessage dismisses it on either code, or
            // handleKcBroadcast dismisses it on result -99.
            loadProgressDialog(getResources().getString(R.string.litao_txt_loading));
            bindLoadBalanceBroadcast();
        }
        else {
            vipText.setText(mContext.getResources().getString(R.string.kc_personal_vip_text_is_vip));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.kc_personal);

        initTitleNavBar();
        mTitleTextView.setText(getResources().getString(R.string.kc_personal));
        showLeftNavaBtn(R.drawable.back_nav_btn);

        initViews();
        KcApplication.getInstance().addActivity(this);
    }

    @Override
    protected void handleBaseMessage(Message msg) {
        super.handleBaseMessage(msg);

        switch (msg.what) {
            case MSG_VIP_LOADED:
                dismissProgressDialog();
                // Re-reads the preference instead of the message, because handleKcBroadcast stores
                // the new value before posting MSG_VIP_LOADED.
                if (TextUtils.isEmpty(PrefsUtil.getString(mContext, "VipValidtime"))) {
                    vipText.setText(mContext.getResources().getString(R.string.kc_personal_vip_text_not_vip));
                }
                else {
                    vipText.setText(mContext.getResources().getString(R.string.kc_personal_vip_text_is_vip));
                }
                break;
            case MSG_LOAD_FAILED:
                dismissProgressDialog();
                // The text is either the server reason or the generic error string, put under
                // "msg" by handleKcBroadcast.
                mToast.show(msg.getData().getString("msg"), Toast.LENGTH_SHORT);
                break;
            default:
                break;
        }
    }

    @Override
    protected void handleKcBroadcast(Context context, Intent i) {
        super.handleKcBroadcast(context, i);

        // msg holds the JSON reply; if it cannot be parsed, the catch below turns it into
        // MSG_LOAD_FAILED.
        String msg = i.getStringExtra("msg");
        Logger.info(TAG, msg);

        Message m = mBaseHandler.obtainMessage();
        Bundle d = new Bundle();
        try {
            JSONObject jo = new JSONObject(msg);

            String result = jo.getString("result");
            Logger.info(TAG, result);

            if (result.equals("0")) {
                String vipValidtime = jo.getString("vip_validtime");
                // An empty vip_validtime leaves the stored value unchanged. A non-empty one is
                // kept only if KcUtil.containsTwo accepts it; otherwise the preference is cleared,
                // so the page shows not-VIP.
                if (!TextUtils.isEmpty(vipValidtime)) {
                    if (KcUtil.containsTwo(vipValidtime)) {
                        PrefsUtil.putString(mContext, "VipValidtime", vipValidtime);
                    }
                    else {
                        PrefsUtil.putString(mContext, "VipValidtime", "");
                    }
                }
                m.what = MSG_VIP_LOADED;
            }
            else {
                // On -99 the dialog is dismissed here. When checkNetworkAndNotify returns false,
                // the method returns without posting anything; otherwise the reason is shown like
                // any other failure.
                if (result.equals("-99")) {
                    dismissProgressDialog();
                    if (!AccessPointCheckThread.checkNetworkAndNotify(mContext)) {
                        return;
                    }
                }
                d.putString("msg", jo.getString("reason"));
                m.what = MSG_LOAD_FAILED;
            }
        } catch (Exception e) {
            e.printStackTrace();
            d.putString("msg", getResources().getString(R.string.commom_resultandreason_error));
            m.what = MSG_LOAD_FAILED;
        }

        m.setData(d);
        mBaseHandler.sendMessage(m);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read here instead of once in onCreate, so an ID changed on another screen shows on
        // return.
        kcId = PrefsUtil.getString(mContext, "PREFS_ID_OF_KC");
        idText.setText(getResources().getString(R.string.id_name) + kcId);
        // 换绑/绑定手机号后返回时显示新号码
        phoneText.setText(mContext.getResources().getString(R.string.kc_phone)
                + PrefsUtil.getString(mContext, "PREFS_PHONE_NUMBER"));
    }

}
