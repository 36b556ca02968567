/*
 * Handles a click by showing the loading layout, hiding the person layout and saving today's date
 * in preferences. The key is KEY_AD_DATE + "_" + prefKey and the value is year-month-day in GMT+8.
 */
package com.quadalor.util;

import android.text.format.Time;
import android.view.View;

import com.quadalor.R;
import com.quadalor.base.PrefsUtil;

class DateStampClickListener implements View.OnClickListener {
	final SlideImageLayout owner;
	private final String prefKey;

	DateStampClickListener(SlideImageLayout layout, String prefKey) {
		this.owner = layout;
		this.prefKey = prefKey;
	}

	public void onClick(View v) {
		owner.findViewById(R.id.layout_iconloading).setVisibility(View.VISIBLE);
		owner.findViewById(R.id.layout_iconperson).setVisibility(View.GONE);

		// Remember the date (GMT+8) on which this entry was clicked
		Time time = new Time("GMT+8");
		time.setToNow();
		// Time.month runs 0 to 11, so the stored month is one less than the calendar month and
		// isn't zero-padded.
		PrefsUtil.putString(owner.mContext, PrefsUtil.KEY_AD_DATE + "_"
				+ prefKey, time.year + "-" + time.month
				+ "-" + time.monthDay);
	}
}
