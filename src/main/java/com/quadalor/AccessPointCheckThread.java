/*
 * Picks a dispatch server on a background thread and stores the outcome as an int under the
 * preference key jkey_testaccesspointstate, which checkNetworkAndNotify reads later. run first
 * tries the server saved in preferences, then a config request against the current prefix, and
 * finally pings every known host, sorts the hosts with PingResultComparator and requests the
 * config through each one in turn. Each attempt is judged by the static configApplied flag, which
 * run clears before a request and reads right after it. The first host that succeeds is written
 * back to preferences, so the next run tries it first.
 */
package com.quadalor;

import android.content.Context;
import android.content.Intent;

import com.quadalor.activity.ui.KcDialogActivity;
import com.quadalor.base.ActionManager;
import com.quadalor.base.NetworkUtil;
import com.quadalor.base.PrefsUtil;
import com.quadalor.service.KcCoreService;
import com.quadalor.util.HostLatencyTester;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;

/**
 * 
 * 调度服务器的自动选择
 * 
 */
public class AccessPointCheckThread extends Thread {
	/**
	 * These are stored as ints under jkey_testaccesspointstate. Any nonzero value, STATE_SUCCESS
	 * included, makes checkNetworkAndNotify report a failure.
	 */
	public static char STATE_SUCCESS = '\u012c';
	public static char STATE_FAILED = '\u00c8';
	public static char STATE_CONNECTION_DOWN = 'd';
	private Context context = null;
	/**
	 * Shared by all callers. It counts as set only when it turns true during a request call made
	 * after run cleared it.
	 */
	public static boolean configApplied = false;

	/**
	 * Returns false and opens the network error dialog whenever the stored state is nonzero. A
	 * stored 0 lets it return true with no dialog.
	 */
	public static boolean checkNetworkAndNotify(Context context) {
		boolean isSuccess = true;
		if (PrefsUtil.getInt(context, "jkey_testaccesspointstate") != 0) {
			Intent dialogIntent = new Intent(context, KcDialogActivity.class);
			dialogIntent.putExtra("NetworkError", true);
			// FLAG_ACTIVITY_NEW_TASK lets the dialog start from a context that is not an activity.
			dialogIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(dialogIntent);
			isSuccess = false;
		}
		return isSuccess;
	}

	public AccessPointCheckThread(Context context) {
		this.context = context;
	}

	@Override
	public void run() {
		super.run();
		// Cleared first so that a failure state left by an earlier run does not trip
		// checkNetworkAndNotify while this run is still working.
		PrefsUtil.putInt(context, "jkey_testaccesspointstate", 0);
		if (!NetworkUtil.isNetworkAvailable(context)) {
			PrefsUtil.putInt(context, "jkey_testaccesspointstate", STATE_CONNECTION_DOWN);
			try {
				// An interrupt only cuts the one second wait short, and the dialog is still shown.
				Thread.sleep(1000);
			} catch (InterruptedException e) {
			}
			Intent dialogIntent = new Intent(context, KcDialogActivity.class);
			dialogIntent.putExtra("NetworkError", true);
			dialogIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			this.context.startActivity(dialogIntent);
		} else {
			configApplied = false;
			Hashtable<String, String> reqData = new Hashtable<String, String>();
			reqData.put("flag", PrefsUtil.getString(this.context, "APPSERVER_DEFAULT_CONFIG"));
			// 先用保存的服务器地址
			String vice = PrefsUtil.getString(this.context, "UriPrefixVice");
			String port = PrefsUtil.getString(this.context, "UriPrefixPort");
			// The saved pair is used only when both the host and the port are non-empty.
			if (vice.length() > 0 && port.length() > 0) {
				configApplied = false;
				ActionManager.getInstance(context).setUriPrefixVice(vice);
				ActionManager.getInstance(context).setUriPrefixPort(port);
				if (PrefsUtil.isLoggedIn(this.context)) {
					KcCoreService.requestServer(context, "config/app", reqData, AppConstants.AUTO_TYPE);
				} else {
					KcCoreService.fetchServerConfig(context);
				}
				if (configApplied) {
					return;
				}
			}

			// Runs against whatever prefix ActionManager holds now, which is the saved pair if the
			// block above set it.
			if (PrefsUtil.isLoggedIn(this.context) && (PrefsUtil.getString(this.context, "PREFS_PHONE_NUMBER").length() > 0)) {
				KcCoreService.requestServer(context, "config/app", reqData, AppConstants.AUTO_TYPE);
			} else {
				KcCoreService.fetchServerConfig(context);
			}
			if (configApplied) {
				return;
			}

			if (HostLatencyTester.isPingable("")
					|| HostLatencyTester.isPingable("")) {
				List<HostLatencyTester> results = new ArrayList<HostLatencyTester>();

				for (int i = 0; i < AppConstants.ACCESS_POINT_HOSTS.length; i++) {
					String pingResult = HostLatencyTester.ping(AppConstants.ACCESS_POINT_HOSTS[i]);
					// Hosts that give no ping output are dropped and never tried.
					if (pingResult != null && pingResult.length() != 0) {
						// 从ping输出中解析丢包率和平均延迟
						int lossLen = pingResult.indexOf("% packet loss");
						// Takes the token between the last space before "% packet loss" and that
						// text. For example, "4 received, 25% packet loss" gives 25.
						String lossRate = pingResult.substring(pingResult.lastIndexOf(' ', lossLen) + 1, lossLen);
						int packetLossRate= Integer.parseInt(lossRate
						.replaceAll(" ", "").replaceAll(",", ""));
						// The 19 characters of "min/avg/max/mdev = " are skipped and the second
						// slash-separated field is the average, so "10.1/20.5/30.2/4.0 ms" gives
						// 20.5. When there is no stats line, Float.MAX_VALUE sorts that host last
						// among hosts with equal loss.
						int devIndex = pingResult
						.indexOf("min/avg/max/mdev = ");
						// 全部丢包时没有延迟统计行
						float averageLatency = devIndex == -1 ? Float.MAX_VALUE : Float.parseFloat(pingResult.substring(devIndex + 19,
						pingResult.length() - 1).replaceAll(" ", "")
						.split("/")[1]);
					
						// Host i is paired with PORT_CODES[i] by index.
						results.add(new HostLatencyTester(
								AppConstants.ACCESS_POINT_HOSTS[i],
								AppConstants.PORT_CODES[i],
								packetLossRate, averageLatency));
					}
				}
				Collections.sort(results, new PingResultComparator(this));
				for (HostLatencyTester pair : results) {
					ActionManager.getInstance(context).setUriPrefixVice(pair.getHost());
					ActionManager.getInstance(context).setUriPrefixPort(pair.getPort());
					// Reset before each request so that only a success during this call ends the
					// loop.
					configApplied = false;
					KcCoreService.requestServer(context, "config/app", reqData, AppConstants.AUTO_TYPE);
					if (configApplied) {
						PrefsUtil.putString(context, "UriPrefixVice", pair.getHost());
						PrefsUtil.putString(context, "UriPrefixPort", pair.getPort());
						return;
					}
				}
				// Reached when no sorted host set configApplied, including when no host gave any
				// ping output.
				PrefsUtil.putInt(context, "jkey_testaccesspointstate", STATE_SUCCESS);
			} else {
				PrefsUtil.putInt(context, "jkey_testaccesspointstate", STATE_FAILED);
			}
		}
	}
}
