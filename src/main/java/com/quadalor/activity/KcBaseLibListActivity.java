/*
 * Base list screen that supplies shared title, error, bottom and footer bars, dialog helpers, a
 * single tracked progress dialog and a one-shot broadcast hook. Subclasses set a layout with the
 * expected view ids and then call initViews, because the show and hide methods dereference the
 * view fields it fills. Clicks on the error bar reach handleBackClick and clicks on the bottom bar
 * reach handleRightClick through listener objects bound to this activity, while messages on
 * handler reach handleBaseMessage. onDestroy unregisters the receiver and dismisses the progress
 * dialog, so subclasses need not clean up either one.
 */
package com.quadalor.activity;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quadalor.KcApplication;
import com.quadalor.R;
import com.quadalor.base.NetworkUtil;
import com.quadalor.base.PrefsUtil;
import com.quadalor.base.ToastHelper;
import com.quadalor.activity.ui.AlertBuilder;
import com.quadalor.service.KcCoreService;
import com.quadalor.util.KcUtil;

/*
 * 基类，主要实现标题栏及相关函数
 */
public class KcBaseLibListActivity extends ListActivity {
	protected TextView footerTextView;
	protected LinearLayout footerLayout;
	protected TextView titleView;
	private LinearLayout errorLayout;
	protected TextView errorTextView;
	private LinearLayout bottomLayout;
	protected TextView bottomTextView;
	private ImageView errorIcon;
	private ImageView bottomIcon;
	protected RelativeLayout titleBar;
	/**
	 * Kept as a field so package classes such as LoginRedirectListener can use the activity as a
	 * Context.
	 */
	protected Context context = this;
	/**
	 * Created in onCreate on the main thread, so handleBaseMessage runs there.
	 */
	protected ListHandler handler;
	/**
	 * Set by subclasses when they register a receiver; unregisterBroadcast clears it so the same
	 * receiver is never unregistered twice.
	 */
	protected KcBroadcastReceiver receiver;
	private final String tag = "KcBaseLibListActivity";
	protected ToastHelper baseHelper;
	/**
	 * Holds at most one dialog: showProgress and showProgressMessage dismiss the previous one
	 * before replacing it, and dismissProgress resets it to null.
	 */
	protected ProgressDialog progressDialog;
	/**
	 * Not assigned in this class; ListServiceConnection sets it on connect and nulls it on
	 * disconnect.
	 */
	protected KcCoreService coreService;

	public KcApplication getKcApplication() {
		return (KcApplication) getApplicationContext();
	}

	/**
	 * Built during field initialization with this activity, so they exist before onCreate and are
	 * attached only when the error or bottom bar is shown.
	 */
	private View.OnClickListener errorClickListener = new BackClickListener(
			this);
	private View.OnClickListener bottomClickListener = new RightClickListener(
			this);

	/**
	 * Static so it works with any Context; the title comes from a string resource, and any
	 * exception while building or showing the dialog is printed and swallowed rather than thrown.
	 */
	public static void showAlertDialog(int titleId, String msg,
			OnClickListener listener, Context context, String positiveButton) {

		try {
			AlertBuilder ab = new AlertBuilder(context);
			ab.setTitle(context.getResources().getString(titleId));
			ab.setMessage(msg);
			ab.setPositiveButton(positiveButton, listener);
			ab.create().show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Puts the drawable left of the bottom text; setBounds uses the drawable's minimum size
	 * because setCompoundDrawables draws nothing for a drawable without bounds.
	 */
	protected void showBottomIcon(int resId) {
		bottomTextView.setVisibility(View.VISIBLE);
		Drawable draw = getResources().getDrawable(resId);
		draw.setBounds(0, 0, draw.getMinimumWidth(), draw.getMinimumHeight());
		bottomTextView.setCompoundDrawables(draw, null, null, null);
		bottomIcon.setVisibility(View.VISIBLE);
		bottomLayout.setOnClickListener(bottomClickListener);
	}

	/**
	 * Same steps as showBottomIcon but for the error bar, whose clicks then call handleBackClick.
	 */
	protected void showErrorIcon(int resId) {
		errorTextView.setVisibility(View.VISIBLE);
		Drawable draw = getResources().getDrawable(resId);
		draw.setBounds(0, 0, draw.getMinimumWidth(), draw.getMinimumHeight());
		errorTextView.setCompoundDrawables(draw, null, null, null);
		errorIcon.setVisibility(View.VISIBLE);
		errorLayout.setOnClickListener(errorClickListener);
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
	 * Shows the error bar with the given text and makes it clickable; by default a click finishes
	 * the activity.
	 */
	protected void showErrorText(String text) {
		errorTextView.setVisibility(View.VISIBLE);
		errorTextView.setText(text);
		errorIcon.setVisibility(View.VISIBLE);
		errorLayout.setOnClickListener(errorClickListener);
	}

	protected void showBottomText(String text) {
		bottomTextView.setVisibility(View.VISIBLE);
		bottomTextView.setText(text);
		bottomIcon.setVisibility(View.VISIBLE);
		bottomLayout.setOnClickListener(bottomClickListener);
	}

	/**
	 * Only the text turns invisible; the icon and click listener stay, and INVISIBLE keeps the
	 * text's space in the layout.
	 */
	protected void hideBottomText() {
		bottomTextView.setVisibility(View.INVISIBLE);
	}

	/**
	 * Both buttons only close the dialog because their listeners are null; the title here is a
	 * resource id, while showInfoDialog takes a string.
	 */
	protected void showSimpleDialog(int title, String message) {
		AlertBuilder ab = new AlertBuilder(context);
		ab.setTitle(title);
		ab.setMessage(message);
		ab.setPositiveButton(getResources().getString(R.string.label_ok), null);
		ab.setNegativeButton(getResources().getString(R.string.label_cancel),
				null);
		ab.create().show();
	}

	protected void showInfoDialog(String title, String message) {
		AlertBuilder ab = new AlertBuilder(context);
		ab.setTitle(title);
		ab.setMessage(message);
		ab.setPositiveButton(getResources().getString(R.string.label_ok), null);
		ab.setNegativeButton(getResources().getString(R.string.label_cancel),
				null);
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

	/***
	 * 显示确认框
	 * 
	 * @param title
	 * @param message
	 * @param clickListener
	 * @param cancelListener
	 */
	protected void showOptionDialog(String title, String message,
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
	 * Shows a single OK button that only closes the dialog.
	 */
	protected void showMessageDialog(String title, String message,
			boolean cancelable) {
		AlertBuilder ab = new AlertBuilder(context);
		ab.setTitle(title);
		ab.setMessage(message);
		ab.setPositiveButton(getResources().getString(R.string.label_ok), null);
		ab.create().show();

	}

	/**
	 * Spinner the user cannot cancel; it stays until dismissProgress, another show call or
	 * onDestroy removes it.
	 */
	protected void showProgress(String title, String message) {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		progressDialog = new ProgressDialog(context);
		progressDialog.setTitle(title);
		progressDialog.setCancelable(false);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage(message);
		progressDialog.show();
	}

	/**
	 * Has no title and keeps the dialog's default cancelable setting, unlike showProgress.
	 */
	protected void showProgressMessage(String msg) {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		progressDialog = new ProgressDialog(context);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage(msg);
		progressDialog.show();
	}

	/**
	 * Can be called when no dialog is showing; the field is nulled either way.
	 */
	protected void dismissProgress() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		progressDialog = null;
	}

	/**
	 * Empty hook for bottom bar clicks; subclasses override it.
	 */
	protected void handleRightClick() {

	}

	/**
	 * Called for error bar clicks; the default closes this screen.
	 */
	protected void handleBackClick() {
		finish();
	}

	/**
	 * The default unregisters the receiver on the first broadcast, so only one broadcast is
	 * handled unless a subclass overrides this or registers again.
	 */
	protected void handleBroadcast(Context context, Intent intent) {
		unregisterBroadcast();
	}

	protected void handleBaseMessage(Message msg) {

	}

	/**
	 * The null check and reset matter because unregisterReceiver throws IllegalArgumentException
	 * for a receiver that is not registered, and this runs from both handleBroadcast and
	 * onDestroy.
	 */
	protected void unregisterBroadcast() {
		if (receiver != null) {
			unregisterReceiver(receiver);
			receiver = null;
		}
	}

	/**
	 * The size is chosen once from the current text: 16 for an empty field and 20 once it holds
	 * any character; the attached ListTextWatcher gets this activity and the field.
	 */
	protected void styleEditText(EditText editText) {
		if (editText.getText().length() == 0) {
			editText.setTextSize(16);
		} else {
			editText.setTextSize(20);
		}
		editText.addTextChangedListener(new ListTextWatcher(this, editText));

	}

	protected boolean isNetworkAvailable() {
		return NetworkUtil.isNetworkAvailable(context);
	}

	/**
	 * Returns true when the network is up; otherwise it shows a dialog titled with a fixed prefix
	 * plus dialog_title, whose OK button opens KcWelcomeNewLoginActivity through
	 * LoginRedirectListener and whose cancel button has no listener, and it returns false so the
	 * caller can stop.
	 */
	protected boolean checkNetworkAndWarn(int messageId) {
		boolean isAvailable = true;
		if (!NetworkUtil.isNetworkAvailable(context)) {
			isAvailable = false;
			showOptionDialog("MM"
					+ getResources().getString(R.string.dialog_title),
					messageId, new LoginRedirectListener(this), null);
		}
		return isAvailable;
	}

	/**
	 * Must run after setContentView with a layout holding these ids; a missing id leaves its field
	 * null, and the matching show method then throws NullPointerException.
	 */
	protected void initViews() {
		titleView = (TextView) findViewById(R.id.title_text);
		errorLayout = (LinearLayout) findViewById(R.id.error_layout);
		errorTextView = (TextView) findViewById(R.id.error_text);
		errorIcon = (ImageView) findViewById(R.id.error_icon);
		titleBar = (RelativeLayout) findViewById(R.id.title_bar);
		bottomLayout = (LinearLayout) findViewById(R.id.bottom_layout);
		bottomTextView = (TextView) findViewById(R.id.bottom_text);
		bottomIcon = (ImageView) findViewById(R.id.bottom_icon);
		footerLayout = (LinearLayout) findViewById(R.id.footer_layout);
		footerTextView = (TextView) findViewById(R.id.footer_text);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterBroadcast();
		dismissProgress();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before any content view is set, so subclasses call setContentView only after
		// super.onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		handler = new ListHandler(this);
		// On restore with the HomeExit flag set, the call log is reloaded when either shared list
		// in KcCoreService is empty; for example, empty callGroups with filled contactItems still
		// triggers a reload.
		if (savedInstanceState != null) {
			boolean homeExit = savedInstanceState.getBoolean("HomeExit");
			if (homeExit) {
				if (KcCoreService.callGroups.size() == 0
						|| KcCoreService.contactItems.size() == 0) {

					KcUtil.startLoadCallLog(KcBaseLibListActivity.this.context);
				}
			}
		}
		baseHelper = new ToastHelper(this);
	}

	/**
	 * Subclasses create and register it and store it in receiver; each broadcast is passed to this
	 * activity's handleBroadcast.
	 */
	public class KcBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			handleBroadcast(context, intent);
		}

	}

}
