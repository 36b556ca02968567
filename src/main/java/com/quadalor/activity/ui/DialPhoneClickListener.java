/*
 * Finishes the dialog activity and opens the dialer prefilled with the service phone number stored
 * in preferences.
 */
package com.quadalor.activity.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.quadalor.base.PrefsUtil;

class DialPhoneClickListener implements View.OnClickListener {

	final CountdownHandler handler;
	
	DialPhoneClickListener(CountdownHandler handler) {
	    this.handler = handler;
	}
	
	@Override
	public void onClick(View v) {
	    handler.activity.finish();
	    String phone = PrefsUtil.getString(handler.activity.context, "service_phone");
	    
	    //号码过短时使用默认号码
	    if(phone.length() < 3) {
	    	phone = "0000-12345678";
	    	phone = phone.replace(" ", "").replace("-", "");
	    }
	    
	    // ACTION_DIAL only fills in the dialer; the user still has to place the call.
	    Intent intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + phone));
	    handler.activity.startActivity(intent);
	}
}
