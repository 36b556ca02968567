/*
 * Broadcast receiver that rebuilds the activity's tips layout through initTipsLayout on every
 * broadcast, without checking the intent's action or extras.
 */
package com.quadalor.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class TipsReceiver extends BroadcastReceiver {
	final KcBaseActivity activity;

	TipsReceiver(KcBaseActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.initTipsLayout();
	}
}
