/*
 * Base tab screen holding shared dialog helpers, a handler, a one-shot broadcast hook and a slot
 * for the core service. Messages on handler reach handleBaseMessage, broadcasts on receiver reach
 * handleBroadcast, and TabServiceConnection fills coreService. onDestroy unregisters any receiver
 * still set.
 */
package com.quadalor.activity;

import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface.OnCancelListener;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.quadalor.KcApplication;
import com.quadalor.R;
import com.quadalor.base.Logger;
import com.quadalor.base.NetworkUtil;
import com.quadalor.base.PrefsUtil;
import com.quadalor.activity.ui.AlertBuilder;
import com.quadalor.service.KcCoreService;

public class KcBaseLibTabActivity extends TabActivity {

	private final String tag = "KcBaseLibActivity";
	/**
	 * Public so other classes can use it as this activity's Context.
	 */
	public Context context = this;
	protected TabHandler handler;
	protected KcBroadcastReceiver receiver;
	/**
	 * Set by TabServiceConnection on connect and nulled on disconnect, so readers must expect
	 * null.
	 */
	protected KcCoreService coreService;

	public KcApplication getKcApplication() {
		return (KcApplication) getApplicationContext();
	}

	protected void showTwoButtonDialog(int title, int message,
			OnClickListener clickListener, OnClickListener cancelListener) {
		AlertBuilder ab = new AlertBuilder(context);
		ab.setTitle(title);
		ab.setMessage(message);
		ab.setPositiveButton(getResources().getString(R.string.label_ok),
				clickListener);
		ab.setNegativeButton(getResources().getString(R.string.label_cancel),
				cancelListener);
		ab.create().show();
	}

	/**
	 * Single OK button; its listener receives the click.
	 */
	protected void showOneButtonDialog(String title, String msg,
			OnClickListener clickListener) {
		AlertBuilder ab = new AlertBuilder(context);
		ab.setTitle(title);
		ab.setMessage(msg);
		ab.setPositiveButton(getResources().getString(R.string.label_ok),
				clickListener);
		ab.create().show();
	}

	/**
	 * Same as showCancelableDialog but takes a string title; the cancel listener is handed to the
	 * builder along with both button listeners.
	 */
	protected void showFullDialog(String title, String msg,
			OnClickListener clickListener, OnClickListener cancelListener,
			OnCancelListener onCancelListener) {
		AlertBuilder ab = new AlertBuilder(context);
		ab.setTitle(title);
		ab.setMessage(msg);
		ab.setPositiveButton(getResources().getString(R.string.label_ok),
				clickListener);
		ab.setNegativeButton(getResources().getString(R.string.label_cancel),
				cancelListener);
		ab.setOnCancelListener(onCancelListener);
		ab.create().show();
	}

	protected void showCancelableDialog(int title, String message,
			OnClickListener clickListener, OnClickListener cancelListener,
			OnCancelListener onCancelListener) {
		AlertBuilder ab = new AlertBuilder(context);
		ab.setTitle(title);
		ab.setMessage(message);
		ab.setPositiveButton(getResources().getString(R.string.label_ok),
				clickListener);
		ab.setNegativeButton(getResources().getString(R.string.label_cancel),
				cancelListener);
		ab.setOnCancelListener(onCancelListener);
		ab.create().show();
	}

	/***
	 * 显示确认框
	 * 
	 * @param title
	 * @param message
	 * @param clickListener
	 * @param cancelListener
	 */
	protected void showOptionDialog(String title, int message,
			OnClickListener clickListener, OnClickListener cancelListener) {
		AlertBuilder ab = new AlertBuilder(context);
		ab.setTitle(title);
		ab.setMessage(message);
		ab.setPositiveButton(getResources().getString(R.string.label_ok),
				clickListener);
		ab.setNegativeButton(getResources().getString(R.string.label_cancel),
				cancelListener);
		ab.create().show();
	}

	/**
	 * Unregisters on the first broadcast, then logs the intent's msg extra, which is null when the
	 * sender did not set it.
	 */
	protected void handleBroadcast(Context context, Intent intent) {
		unregisterBroadcast();
		String msg = intent.getStringExtra("msg");
		Logger.info(tag, msg);
	}

	protected void handleBaseMessage(Message msg) {

	}

	/**
	 * Returns false and shows a warning whose OK button uses a TabLoginRedirectListener bound to
	 * this activity when the network is down; the cancel button has no listener.
	 */
	protected boolean checkNetworkAndWarn(int messageId) {
		boolean isAvailable = true;
		if (!NetworkUtil.isNetworkAvailable(context)) {
			isAvailable = false;
			showOptionDialog("MM"
					+ getResources().getString(R.string.dialog_title),
					messageId, new TabLoginRedirectListener(this), null);
		}
		return isAvailable;
	}

	/**
	 * The null check and reset stop a second unregisterReceiver call, which would throw for a
	 * receiver already removed.
	 */
	protected void unregisterBroadcast() {
		if (receiver != null) {
			unregisterReceiver(receiver);
			receiver = null;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created on the main thread, so handleBaseMessage runs there.
		handler = new TabHandler(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterBroadcast();
	}

	/**
	 * Subclasses create, register and store it in receiver; each broadcast is passed to
	 * handleBroadcast.
	 */
	public class KcBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			handleBroadcast(context, intent);
		}

	}

}
