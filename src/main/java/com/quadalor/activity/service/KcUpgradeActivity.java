/*
 * Version screen that shows the current version and the stored install time, plus a check button
 * whose listener does the lookup. When MSG_CHECK_DONE reaches the base handler, the upgrade URL
 * saved in preferences decides between an upgrade prompt and an up-to-date toast. Whatever posts
 * that message therefore has to store JKey_UpgradeUrl and JKey_UpgradeInfo first.
 */
package com.quadalor.activity.service;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.quadalor.AppConstants;
import com.quadalor.KcApplication;
import com.quadalor.R;
import com.quadalor.activity.KcBaseActivity;
import com.quadalor.base.PrefsUtil;

public class KcUpgradeActivity extends KcBaseActivity {

    /**
     * Package-private, so other classes in this package can post it to mBaseHandler; the char 0
     * widens to what == 0.
     */
    static final char MSG_CHECK_DONE = '\0';
    private TextView versionText;
    private TextView installTimeText;
    private View checkUpgradeButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.upgradelayout);
        initTitleNavBar();
        mTitleTextView.setText(getResources().getString(R.string.kc_upgrade_check));
        showLeftNavaBtn(R.drawable.kc_title_btn_back_selector);
        
        initViews();
        //加入应用的Activity栈
        KcApplication.getInstance().addActivity(this);
    }

    /**
     * 设置控件
     */
    private void initViews() {
        versionText = (TextView) findViewById(R.id.version);
        versionText.setText(getResources().getString(R.string.kc_version) + AppConstants.CURRENT_VERSION);

        // Read straight from preferences and appended as is, with no formatting applied here.
        String installTime = PrefsUtil.getString(mContext, "InstallTime");
        installTimeText = (TextView) findViewById(R.id.install_time);
        
        installTimeText.setText(getResources().getString(R.string.kc_install_time) + installTime );

        checkUpgradeButton = findViewById(R.id.check_upgrade);
        checkUpgradeButton.setOnClickListener(upgradeClickListener);
    }
    
    /**
     * Built as a field initializer, so it exists before initViews attaches it.
     */
    private View.OnClickListener upgradeClickListener = new UpgradeClickListener(this);

    @Override
    protected void handleBaseMessage(Message msg) {
		super.handleBaseMessage(msg);
		switch (msg.what) {
		case MSG_CHECK_DONE:
			dismissProgressDialog();
			String url = PrefsUtil.getString(mContext, "JKey_UpgradeUrl");
			//升级地址长度>5 说明有可更新版本
			if(url.length()>5){
				showYesNoDialog(R.string.kc_upgrade_new_version,PrefsUtil.getString(mContext, "JKey_UpgradeInfo"), new UpgradeConfirmListener(this),new UpgradeCancelListener(this));
			}else{
				mToast.show("您的MM版本已是最新版本，无需升级！", Toast.LENGTH_SHORT);
			}
			break;
		default:
			break;
		}
    }
}
