/*
 * Opens the recharge plan screen from the balance screen. It passes the title and the name and
 * info lists captured at construction as the extras "title", "mNameData" and "mInfoData". Without
 * a network it shows a toast and stays on the current screen.
 */
package com.quadalor.activity.service;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.quadalor.R;
import com.quadalor.base.NetworkUtil;

import java.util.ArrayList;

class RechargeMealOpenListener implements View.OnClickListener {
	final KcSearchBalanceActivity activity;
	private String title = null;
	private ArrayList nameData = null;
	private ArrayList infoData = null;

	public RechargeMealOpenListener(KcSearchBalanceActivity activity, String title, ArrayList nameData,
			ArrayList infoData) {
		this.activity = activity;
		this.title = title;
		this.nameData = nameData;
		this.infoData = infoData;
	}

	@Override
	public void onClick(View v) {
		if (NetworkUtil.isNetworkAvailable(activity.mContext)) {
			Intent intent = new Intent(activity.mContext, KcRechargeMealActivity.class);
			intent.putExtra("title", title);
			// An ArrayList goes through the Serializable overload of putExtra, so its elements
			// must be serializable for the extras to be delivered.
			intent.putExtra("mNameData", nameData);
			intent.putExtra("mInfoData", infoData);
			activity.startActivity(intent);
		} else {
			activity.mToast.show(activity.getResources().getString(R.string.str_toast_no_network),
					Toast.LENGTH_SHORT);
		}
	}
}
