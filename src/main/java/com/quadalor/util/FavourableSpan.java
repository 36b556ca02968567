/*
 * Clickable span placed on the offer link text; a tap starts KcFavourableActivity from the context
 * given at construction.
 */
package com.quadalor.util;

import android.content.Context;
import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

import com.quadalor.activity.service.KcFavourableActivity;

class FavourableSpan extends ClickableSpan {
	
	private final Context context;
	
	FavourableSpan(Context context) {
		this.context = context;
	}

	@Override
	public void onClick(View widget) {
		Intent intent = new Intent();
		intent.setClass(context, KcFavourableActivity.class);
		context.startActivity(intent);
	}
}
