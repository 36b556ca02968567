/*
 * Lists recharge meal entries passed in by the launching intent, which also supplies the screen
 * title.
 */
package com.quadalor.activity.service;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.quadalor.KcApplication;
import com.quadalor.R;
import com.quadalor.activity.KcBaseActivity;

import java.util.ArrayList;

public class KcRechargeMealActivity extends KcBaseActivity {

	private ListView listView 						= null;
	private RechargeMealAdapter mealAdapter 		= null;
	
	private void initMealList() {
		Intent i = getIntent();
		// Two parallel lists, mNameData and mInfoData, are handed together to
		// RechargeMealAdapter.setData; the adapter is filled before it is attached to the list
		// view.
		ArrayList<String> mNameData = i.getStringArrayListExtra("mNameData");
		ArrayList<String> mInfoData = i.getStringArrayListExtra("mInfoData");
		listView = (ListView)findViewById(R.id.kuchuan_payment_list_view);
		mealAdapter = new RechargeMealAdapter(this,mContext);
		mealAdapter.setData(mNameData, mInfoData);
		listView.setAdapter(mealAdapter);
	}
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.payment_list);
        
        initTitleNavBar();
        
        mTitleTextView.setText(getIntent().getStringExtra("title"));
        showLeftNavaBtn(R.drawable.back_nav_btn);
        initMealList();
        KcApplication.getInstance().addActivity(this);
    }
}
