/*
 * Screen for recharging another user's number: reads the chosen package's price, goods id,
 * description and promotion from the launching intent, shows the price and description, and wires
 * the price row, two number fields and the submit button to listeners.
 */
package com.quadalor.activity.recharge;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quadalor.KcApplication;
import com.quadalor.R;
import com.quadalor.activity.KcBaseActivity;

/**
 * 充值给他人界面
 */
public class KcRechargeOthersActivity extends KcBaseActivity {
	
    private RelativeLayout priceLayout;
	EditText numberInput;
	EditText confirmNumberInput;
	
    String goodsId = "";
    String price = "";
    String packageDesc = "";
    String promotion = "";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.kc_recharge_others);
        initTitleNavBar();
        showLeftNavaBtn(R.drawable.title_back_btn);
        mTitleTextView.setText(R.string.titile_recharge_others);
        
		Intent intent = getIntent();
		// getStringExtra yields null for any missing key, and initViews assumes price is non-null
		// with at least two characters.
		price = intent.getStringExtra("mPrice");
		goodsId = intent.getStringExtra("goodsid");
		packageDesc = intent.getStringExtra("mPakDesc");
		promotion = intent.getStringExtra("mPromotion");
		
		initViews();
		
        KcApplication.getInstance().addActivity(this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
    private void initViews() {
    	priceLayout = (RelativeLayout) this.findViewById(R.id.rl_price);
        // Price is in hundredths: "1000" ends in 00 and shows as the integer 10, while "1050" goes
        // through float division and shows as 10.5.
        if ("00".equals(price.substring(price.length() - 2, price.length()))) {
        	((TextView)findViewById(R.id.tv_price)).setText(Integer.parseInt(price) / 100 + "");
        } else {
        	((TextView)findViewById(R.id.tv_price)).setText(Float.parseFloat(price) / 100 + "");
        }
    	((TextView)findViewById(R.id.tv_packagedesc)).setText(packageDesc);
    	priceLayout.setOnClickListener(new PriceLayoutClickListener(this));
    	
    	numberInput = (EditText) findViewById(R.id.et_input_number);
    	// Both number fields get the same text-size treatment.
    	setEditTextTextSize(numberInput);
    	confirmNumberInput = (EditText) findViewById(R.id.et_confirm_number);
    	setEditTextTextSize(confirmNumberInput);
    	
    	findViewById(R.id.original_recharge_btn).setOnClickListener(new RechargeSubmitClickListener(this));
    }
	
}
