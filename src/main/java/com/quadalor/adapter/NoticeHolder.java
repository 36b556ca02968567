/*
 * Plain view cache for one notice row; NoticeAdapter.getView fills every field right after
 * inflating and stores the holder as the row's tag.
 */
package com.quadalor.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Cache for a row's views, bound to a NoticeAdapter. Whoever inflates the row fills the fields.
 */
class NoticeHolder {
	final NoticeAdapter owner;
	ImageView icon;
	TextView titleView;
	TextView subtitleView;
	ImageView badge;
	LinearLayout container;

	NoticeHolder(NoticeAdapter anOwner) {
		owner = anOwner;
	}
}
