/*
 * Shows the about screen with a title, the app version and a customer-service phone entry whose
 * clicks go to AboutHotlineClickListener. onCreate sets the layout before calling loadAboutInfo,
 * because loadAboutInfo finds its views with findViewById, which needs the inflated layout.
 */
package com.quadalor.activity.service;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quadalor.AppConstants;
import com.quadalor.KcApplication;
import com.quadalor.R;
import com.quadalor.activity.KcBaseActivity;
import com.quadalor.base.PrefsUtil;
import com.readystatesoftware.viewbadger.BadgeView;

import java.util.Properties;

public class KcAboutActivity  extends KcBaseActivity {
    private final String tag = "KcAboutActivity";
    
    private TextView versionView;
    private LinearLayout servicePhoneLayout;
    private TextView servicePhoneView; //客服电话
    
    // 角标显示
    private BadgeView badge = null;
    

    private void loadAboutInfo() {
    	
    	// istestv stays empty if config.properties cannot be read, so the real version is shown;
    	// if the file loads but lacks the key, it defaults to "no".
    	String istestv = "";
        try {
        	Properties props = new Properties();
        	props.load(getAssets().open("config.properties"));
        	istestv = props.getProperty("istestv", "no");
        	props.clear();
        	
        } catch (Exception e) {
            e.printStackTrace();
        }
        
    	// version
    	versionView = (TextView) findViewById(R.id.textview_version);
        // No version text is set when CURRENT_VERSION is empty; with istestv "yes" a fixed version
        // string replaces CURRENT_VERSION.
        if (AppConstants.CURRENT_VERSION.length() > 0) {
        	if(istestv.equals("yes")){
        		versionView.setText(getResources().getString(R.string.setting_version) + "1.1.0.0");  
        	}else{
        		versionView.setText(getResources().getString(R.string.setting_version) + AppConstants.CURRENT_VERSION);
        	}
        }
		
        //客服电话
        servicePhoneView = (TextView)findViewById(R.id.tv_service_phone_number); 
		servicePhoneLayout = (LinearLayout)findViewById(R.id.layout_service_phone);
        String servicePhone = PrefsUtil.getString(mContext,"service_phone");
        // A stored service_phone is shown; an empty one falls back to the default string resource.
        // The listener gets the stored value even when it is empty.
        if (servicePhone.length() > 0) {
            servicePhoneView.setText(servicePhone);
        }else {
        	servicePhoneView.setText(R.string.setting_customer_service_phone);
        }
        servicePhoneLayout.setOnClickListener(new AboutHotlineClickListener(this, servicePhone));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        initTitleNavBar();
        mTitleTextView.setText(getResources()
                .getString(R.string.setting_about) + "MM"); 
        showLeftNavaBtn(R.drawable.ic_back);
        
        loadAboutInfo();
        KcApplication.getInstance().addActivity(this);
    }
}
