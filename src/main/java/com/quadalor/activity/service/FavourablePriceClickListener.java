/*
 * Opens the price page in KcHtmlActivity. It passes a url, a title taken from resources, and a
 * flag extra of "true".
 */
package com.quadalor.activity.service;

import android.content.Intent;
import android.view.View;

import com.quadalor.R;
import com.quadalor.activity.KcHtmlActivity;
import com.quadalor.base.PrefsUtil;

class FavourablePriceClickListener implements View.OnClickListener {
	final KcFavourableActivity activity;
	FavourablePriceClickListener(
			KcFavourableActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String url = PrefsUtil.getString(activity.mContext, PrefsUtil.priceUrlKey);
		// A null or empty stored price URL falls back to the bundled price.html asset, so
		// KcHtmlActivity always receives a non-empty url.
		if (url == null || url.length() == 0) {
			url = "file:///android_asset/price.html";
		}
		Intent intent = new Intent();
		intent.putExtra("flag", "true");
		intent.putExtra("url", url);
		intent.putExtra("title", activity.getResources().getString(R.string.favourable_price_title));
		intent.setClass(activity.mContext, KcHtmlActivity.class);
		activity.startActivity(intent);
	}

}
