/*
 * Shows a guide screen with a header, subheader and three step texts built from string resources,
 * plus a button whose clicks go to DefCallRetryClickListener. The one message code this class
 * handles, MSG_CLEAR_DEFAULTS, resets the preferred-activity choices stored for this package and
 * shows a toast.
 */
package com.quadalor.activity.service;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.quadalor.KcApplication;
import com.quadalor.R;
import com.quadalor.activity.KcBaseActivity;

/**
 * 设置默认拨号方式的指引.
 */
public class KcDefCallActivity extends KcBaseActivity {
    protected static final String tag = "KcDefCallActivity";

    /**
     * Message code matched in handleBaseMessage; as a char it is 10, and it is compared with
     * msg.what after widening to int.
     */
    final char MSG_CLEAR_DEFAULTS = 0xa;

    private TextView headerView;
    private TextView subHeaderView;

    private TextView step1View;
    private TextView step2View;
    private TextView step3View;

    private Button openButton;

    /**
     * Refers to the activity itself and supplies the package manager and package name in
     * handleBaseMessage.
     */
    private Context context = this;

    /**
     * 初始化界面元素.
     */
    private void initViews() {
        headerView = (TextView) findViewById(R.id.text_call_def_header);
        // The literal "MM" is joined between two string resources, as in the subheader and the
        // title.
        headerView.setText(getResources().getString(R.string.tipinfo_callmanage_00)
                + "MM"
                + getResources().getString(R.string.prompt_callmanage_header_01));

        subHeaderView = (TextView) findViewById(R.id.text_call_def_subheader);
        subHeaderView.setText(getResources().getString(R.string.setting_callauto)
                + "MM"
                + getResources().getString(R.string.status_call_manager_2));

        openButton = (Button) findViewById(R.id.button_open_call_def);
        openButton.setOnClickListener(new DefCallRetryClickListener(this));
    }
    
    @Override
    protected void handleBaseMessage(Message msg) {
        super.handleBaseMessage(msg);
        switch (msg.what) {
            // MSG_CLEAR_DEFAULTS clears this package's remembered default-handler choices. The system then
            // asks again which app should handle the call, and a toast prompts the user to dial
            // again.
            case MSG_CLEAR_DEFAULTS:
                context.getPackageManager().clearPackagePreferredActivities(context.getPackageName());
                mToast.show(getString(R.string.status_title_visitcallagain), Toast.LENGTH_SHORT);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_def_call);
        
        step1View = (TextView) findViewById(R.id.tipinfo_step1);
        step2View = (TextView) findViewById(R.id.tipinfo_step2);
        step3View = (TextView) findViewById(R.id.tipinfo_step3);
        
        // Each step is parsed as HTML so the font tag colours only its leading label; the third
        // step appends a string resource after that label.
        step1View.setText(Html.fromHtml("<font color='#49997c'>\u7b2c1\u6b65\uff1a</font>\u6253\u5f00\u624b\u673a\u81ea\u5e26\u7684\u62e8\u53f7\u76d8\uff0c\u8f93\u5165\u624b\u673a\u53f7\u7801\u5e76\u62e8\u53f7\uff0c\u6b64\u65f6\u4f1a\u5f39\u51fa\u63d0\u793a\u6846"));
        step2View.setText(Html.fromHtml("<font color='#49997c'>\u7b2c2\u6b65\uff1a</font>\u52fe\u9009\u63d0\u793a\u6846\u4e0b\u65b9\u7684\u201c\u9ed8\u8ba4\u4f7f\u7528\u6b64\u65b9\u5f0f\u6253\u5f00\u201d"));
        step3View.setText(Html.fromHtml("<font color='#49997c'>\u7b2c3\u6b65\uff1a</font> "
                + getResources().getString(R.string.tipinfo_setting_3)));
        
        // initTitleNavBar is called before mTitleTextView is set, and initViews runs after
        // setContentView because its findViewById lookups need the inflated layout.
        initTitleNavBar();
        mTitleTextView.setText(getResources().getString(R.string.setting_callauto)
                + "MM"
                + getResources().getString(R.string.status_call_manager_1));
        showLeftNavaBtn(R.drawable.ic_back);
        initViews();
        // Registers the activity with the application object, as the about and call-display
        // screens also do.
        KcApplication.getInstance().addActivity(this);
    }
}
