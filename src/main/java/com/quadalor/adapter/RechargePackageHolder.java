/*
 * Caches the container, price, description and promotion views of one package row, kept in the
 * row's tag.
 */
package com.quadalor.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

class RechargePackageHolder {
	final RechargePackageAdapter adapter;
	RelativeLayout container;
	TextView priceView;
	TextView descView;
	TextView promoView;

	RechargePackageHolder(RechargePackageAdapter anAdapter) {
		adapter = anAdapter;
	}
}
