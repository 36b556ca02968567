/*
 * Fetches report control, reports daily activity, then marks in preferences that login must be
 * validated.
 */
package com.quadalor.util;

import android.content.Context;

import com.quadalor.base.PrefsUtil;
import com.quadalor.service.KcCoreService;

class ValidateLoginTask implements Runnable
{
	private final Context context;

	ValidateLoginTask(Context context)
	{
		this.context = context;
	}

	@Override
	public void run()
	{
		KcCoreService.fetchReportControl(context);
		KcUtil.reportDailyActive(context);
		// The flag is written only after both calls return without throwing.
		PrefsUtil.putBoolean(context, "is_need_validate_login", true);
	}
}
