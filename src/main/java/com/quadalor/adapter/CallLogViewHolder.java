/*
 * Caches the views of one call-log row, so getView looks them up once per inflated row and reuses
 * them through the row's tag.
 */
package com.quadalor.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class CallLogViewHolder {
	final CallLogAdapter adapter;
	ImageView icon;
	TextView nameView;
	TextView numberView;
	TextView timeView;
	ImageView callIcon;
	LinearLayout leftRow;
	LinearLayout rightRow;
	TextView typeView;
	ImageView actionIcon;

	CallLogViewHolder(CallLogAdapter anAdapter) {
		adapter = anAdapter;
	}
}
