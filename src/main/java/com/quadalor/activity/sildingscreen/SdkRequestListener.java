/*
 * Adapts the Tencent SDK's IRequestListener to RequestCallback. A completed request passes its
 * JSON response unchanged to the activity's callback. Each failure kind collapses into the
 * parameterless onError, dropping both the exception and the state object. The activity's callback
 * field is read again at every event, so a callback assigned after the request started is still
 * reached. While that field is null, results are ignored.
 */
package com.quadalor.activity.sildingscreen;

import com.tencent.open.HttpStatusException;
import com.tencent.open.NetworkUnavailableException;
import com.tencent.tauth.IRequestListener;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;
import org.json.JSONObject;

class SdkRequestListener implements IRequestListener {
	private String label = "all";
	private Boolean flag = false;
	/**
	 * The activity whose callback field receives every result; it is never replaced after
	 * construction.
	 */
	final QQSdkActivity activity;

	public SdkRequestListener(QQSdkActivity qqSdkActivity, String label,
			boolean flag) {
		this.activity = qqSdkActivity;
		this.label = label;
		this.flag = flag;
	}

	@Override
	public void onComplete(JSONObject response, Object state) {
		// The SDK's state object is not forwarded; only the response reaches the callback.
		if (activity.callback != null)
			activity.callback.onSuccess(response);
	}

	@Override
	public void onHttpStatusException(HttpStatusException e, Object state) {
		if (activity.callback != null)
			activity.callback.onError();
	}

	@Override
	public void onMalformedURLException(MalformedURLException e, Object state) {
		if (activity.callback != null)
			activity.callback.onError();
	}

	@Override
	public void onConnectTimeoutException(ConnectTimeoutException e,
			Object state) {
		if (activity.callback != null)
			activity.callback.onError();
	}

	@Override
	public void onSocketTimeoutException(SocketTimeoutException e, Object state) {
		if (activity.callback != null)
			activity.callback.onError();
	}

	@Override
	public void onNetworkUnavailableException(NetworkUnavailableException e,
			Object state) {
		if (activity.callback != null)
			activity.callback.onError();
	}

	@Override
	public void onIOException(IOException e, Object state) {
		if (activity.callback != null)
			activity.callback.onError();
	}

	@Override
	public void onJSONException(JSONException e, Object state) {
		if (activity.callback != null)
			activity.callback.onError();
	}

	/**
	 * Catch-all for failures outside the specific SDK categories; it reports them like all the
	 * others, with no detail.
	 */
	@Override
	public void onUnknowException(Exception e, Object state) {
		if (activity.callback != null)
			activity.callback.onError();
	}
}
