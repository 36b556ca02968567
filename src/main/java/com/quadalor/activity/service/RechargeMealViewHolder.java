/*
 * Holds the two text views of one recharge plan row, so getView can rebind them without looking
 * them up again.
 */
package com.quadalor.activity.service;

import android.widget.TextView;

class RechargeMealViewHolder {
	TextView titleText;
	TextView infoText;
	final KcRechargeMealActivity activity;

	RechargeMealViewHolder(KcRechargeMealActivity activity) {
		this.activity = activity;
	}
}
