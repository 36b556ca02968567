/*
 * Runs a fixed sequence of background startup requests through KcCoreService. It loads notices,
 * requests an update check with the package name and network type, may record the install, and
 * then fetches the goods configuration using a flag stored in preferences. All requests are
 * asynchronous, with results delivered under the given action strings.
 */
package com.quadalor.util;

import android.content.Context;
import android.os.Build;

import com.quadalor.AppConstants;
import com.quadalor.base.NetworkUtil;
import com.quadalor.connection.ConnectParams;
import com.quadalor.base.PrefsUtil;
import com.quadalor.service.KcCoreService;

import java.util.Hashtable;

class UpgradeTask implements Runnable
{
	private final Context context;

	UpgradeTask(Context context)
	{
		this.context = context;
	}

	@Override
	public void run()
	{
		try
		{
			KcUtil.loadNoticesService(context);

			Hashtable params = new Hashtable();
			params.put("package_name",
					context.getPackageName());
			params.put("netmode", ConnectParams
					.getNetworkTypeName());
			KcCoreService.sendRequestAsync(context, "config/update", params,
					"com.quadalor.action.upgrade", "auto");

			// The condition reduces to (registration disabled) and (recordinstall is true, which
			// is the default); for example, with registration enabled the install record is never
			// sent.
			if ((!AppConstants.IS_REGISTER_ENABLED
					|| !PrefsUtil.getBoolean(context, "recordinstall", true))
				&& PrefsUtil.getBoolean(context, "recordinstall", true))
			{
				Hashtable record_installParams = new Hashtable();
				record_installParams.put("device_id", KcCoreService.getDeviceId(context));
				record_installParams.put("ptype", Build.MODEL);
				KcCoreService.sendRequestAsync(context, "statistic/install", record_installParams,
						"com.kc.logic.recordinstall", "auto");
			}

			Hashtable params_goods_config = new Hashtable();
			Hashtable params_goods_config2 = new Hashtable();
			// The stored flag is sent back to the server, so config/goods receives the last value
			// the app saved.
			String goods_conf_flag = PrefsUtil.getString(context, "APPSERVER_GOODS_CONFIG_FLAG");
			params_goods_config2.put("flag", goods_conf_flag);
			KcCoreService.sendRequestAsync(context, "config/goods",
					params_goods_config2, "com.eliao.action.term_conf_goods_cfg",
					"auto");
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

}
