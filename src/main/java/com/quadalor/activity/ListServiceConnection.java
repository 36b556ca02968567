/*
 * Service connection that points the list activity's coreService at the bound service while
 * connected and nulls it on disconnect, so readers of that field must expect null.
 */
package com.quadalor.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.quadalor.base.Logger;
import com.quadalor.service.LocalBinder;

public class ListServiceConnection implements ServiceConnection {

	final KcBaseLibListActivity activity;

	public ListServiceConnection(KcBaseLibListActivity activity) {
		this.activity = activity;
	}

	public void onServiceConnected(ComponentName name, IBinder service) {
		Logger.info("KcBaseLibListActivity", "onServiceConnected,serviceBinder");
		// The cast assumes the service returns a LocalBinder; any other binder throws
		// ClassCastException here.
		activity.coreService = ((LocalBinder) service).getService();
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		Logger.info("KcBaseLibListActivity", "onServiceDisconnected");
		activity.coreService = null;
	}
}
