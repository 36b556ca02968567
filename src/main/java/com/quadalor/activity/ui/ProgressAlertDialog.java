package com.quadalor.activity.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quadalor.util.ReflectUtil;

/**
 * 显示一个带进度提示条的通用界面
 */
public class ProgressAlertDialog extends AlertDialog {

	private ProgressBar horizontalBar; // 创建一个readBar

	private ProgressBar percentBar;// 创建一个百分比进度条

	private TextView leftLabel;// 剩余多少

	private TextView valueView;// 根据不同类型显示相应的值

	private TextView unitView;// 单位

	private TextView suffixView;// 可以显示一些预处理信息

	private TextView statusText;// 显示详细进度信息

	private LinearLayout labelRow;// 创建label行是从主体画面中分离出来

	private LinearLayout statusLayout;// 如果type=0该LinearLayout显示

	private LinearLayout barLayout;// 如果type=1该LinearLayout显示

	private LinearLayout rootLayout;// 主体Layout

	/**
	 * Defaults to STYLE_SPINNER. That mode builds no custom view and leaves progressBar null, so
	 * setMode must be called before show() for the bar layout to exist.
	 */
	private int mode = STYLE_SPINNER; // 确定哪种进度对象存在

	private int progress; // 进度值

	private ProgressBar progressBar; // 进度条

	private SpannableString spannableMessage; // a string for reporting within
												// the dialog

	private int secondaryProgress; // 双进度条 -- 这关系到两个bar的一个在该进程背后

	private Context context; // 上下文

	private int progressIncrement; // 进度增量

	private boolean indeterminate; // 是否为不确定模式

	private int secondaryIncrement; // 第二进度增量

	private Drawable progressDrawable; // 换掉bar背景

	private Handler handler; // 显示详细进度的handler

	private CharSequence message = "";

	/**
	 * Set in onStart and cleared in onStop.
	 */
	private boolean showing; // 核心true表明dialog已经创建,并且没有dismissed的

	private int maxProgress; // 总进度

	private Drawable indeterminateDrawable;// 不确定模式的Drawable

	public static final int BUTTON_POSITIVE = -1;

	// 普通模式
	public static final int STYLE_SPINNER = 0;

	// 水平bar
	public static final int STYLE_HORIZONTAL = 1;

	TextView messageView;// 显示一些基础message信息

	private TextView statusView;// 显示状态文字

	private LinearLayout barContainer;

	private LinearLayout statusContainer;

	/**
	 * 创建一个progress dialog
	 * 
	 * @param context
	 *            AlertDialog的Context
	 */
	public ProgressAlertDialog(Context context) {
		this(context, android.R.style.Theme_Panel);
	}

	/**
	 * 创建一个主题为themeResId为的进度dialog
	 * 
	 * @param context
	 *            the parent context
	 * @param theme
	 *            the resource ID of the theme against which to inflate this
	 *            dialog, or 0 to use the parent context's default alert dialog
	 *            theme .
	 */
	public ProgressAlertDialog(Context context, int theme) {
		super(context, theme);
		// buildLayout creates all its views from this context.
		this.context = context;
	}

	/**
	 * 显示
	 * 
	 * @param context
	 *            The Context
	 * @param title
	 *            The text to show in the title.
	 * @param message
	 *            The text to show in the message.
	 * @return An {@link ProgressAlertDialog} object.
	 */
	public static ProgressAlertDialog showDialog(Context context, CharSequence title, CharSequence message) {
		return showDialog(context, title, message, false);
	}

	/**
	 * 显示
	 * 
	 * @param context
	 *            The Context
	 * @param title
	 *            The text to show in the title.
	 * @param message
	 *            The text to show in the message.
	 * @param indeterminate
	 *            The mIndeterminate state of this dialog
	 * @return An {@link ProgressAlertDialog} object.
	 */
	public static ProgressAlertDialog showDialog(Context context, CharSequence title, CharSequence message,
			boolean indeterminate) {
		return showDialog(context, title, message, indeterminate, false, null);
	}

	/**
	 * Display a {@link ProgressAlertDialog}.
	 * 
	 * @param context
	 *            The {@link Context}.
	 * @param title
	 *            The string to show in the title.
	 * @param message
	 *            The string to show in the message.
	 * @param indeterminate
	 *            Whether to show Indeterminate or not.
	 * @param cancelable
	 *            Whether this dialog is cancelable.
	 * @return An {@link ProgressAlertDialog} object.
	 */
	public static ProgressAlertDialog showDialog(Context context, CharSequence title, CharSequence message,
			boolean indeterminate, boolean cancelable) {
		return showDialog(context, title, message, indeterminate, cancelable, null);
	}

	/**
	 * Display a {@link ProgressAlertDialog}.
	 * 
	 * @param context
	 *            The {@link Context}.
	 * @param title
	 *            The string to show in the title.
	 * @param message
	 *            The string to show in the message.
	 * @param indeterminate
	 *            Whether to show Indeterminate or not.
	 * 
	 * @param cancelable
	 *            Whether this dialog is cancelable.
	 * @param cancelListener
	 *            The {@link DialogInterface.OnCancelListener}
	 * @return An {@link ProgressAlertDialog} object.
	 */
	public static ProgressAlertDialog showDialog(Context context, CharSequence title, CharSequence message,
			boolean indeterminate, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		// All these setters run before show(), while progressBar is still null, so each value is
		// kept in a field and replayed by onCreate. The mode is never changed here, so the dialog
		// stays STYLE_SPINNER.
		ProgressAlertDialog dialog = new ProgressAlertDialog(context);
		dialog.setTitle(title);
		dialog.setMessage(message);
		dialog.setIndeterminate(indeterminate);
		dialog.setCancelable(cancelable);
		dialog.setOnCancelListener(cancelListener);
		dialog.show();
		return dialog;
	}

	// 执行进度更新
	private void notifyUpdate() {
		// The handler is created in onCreate under the same mode check. Callers only reach this
		// once progressBar is set or the dialog is showing.
		if (mode == STYLE_HORIZONTAL) {
			handler.sendEmptyMessage(0);
		}
	}

	/**
	 * MessageHandler reads this on every update.
	 */
	final CharSequence getMessage() {
		return message;
	}

	@SuppressLint("UseValueOf")
	private LinearLayout buildLayout() {
		// 主体的layout
		rootLayout = new LinearLayout(context);
		rootLayout.setOrientation(LinearLayout.VERTICAL);
		rootLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		// bar的layout
		barLayout = new LinearLayout(context);
		barLayout.setOrientation(LinearLayout.VERTICAL);
		barLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		// 输出label行
		labelRow = new LinearLayout(context);
		labelRow.setOrientation(LinearLayout.HORIZONTAL);
		labelRow.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		labelRow.setGravity(Gravity.CENTER);

		leftLabel = new TextView(context);
		leftLabel.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		leftLabel.setMinHeight(30);
		leftLabel.setWidth(60);
		leftLabel.setGravity(Gravity.CENTER);

		valueView = new TextView(context);
		valueView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		valueView.setGravity(Gravity.RIGHT);
		valueView.setMinHeight(30);
		valueView.setWidth(40);

		unitView = new TextView(context);
		unitView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		unitView.setMinHeight(30);

		suffixView = new TextView(context);
		suffixView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		suffixView.setMinHeight(30);

		// 添加labels
		labelRow.addView(leftLabel);
		labelRow.addView(valueView);
		labelRow.addView(unitView);
		labelRow.addView(suffixView);

		horizontalBar = new ProgressBar(context);
		// This must come before setIndeterminate(false), because ProgressBar ignores that call
		// while its private mOnlyIndeterminate is true. The field names must match the platform's
		// private fields exactly.
		ReflectUtil.setFieldValue(horizontalBar, "mOnlyIndeterminate", new Boolean(false));
		// Sets the minimum bar height to 15 through the private field, since no public setter is
		// used here.
		ReflectUtil.setFieldValue(horizontalBar, "mMinHeight", new Integer(15));

		horizontalBar.setIndeterminate(false);

		horizontalBar.setProgressDrawable(context.getResources().getDrawable(
				android.R.drawable.progress_horizontal));
		horizontalBar.setIndeterminateDrawable(context.getResources().getDrawable(
				android.R.drawable.progress_indeterminate_horizontal));

		horizontalBar.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		barLayout.addView(labelRow);
		barLayout.addView(horizontalBar);

		// Setup the status text area
		statusLayout = new LinearLayout(context);
		statusLayout.setOrientation(LinearLayout.HORIZONTAL);
		statusLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		// Setup the percentage bar
		percentBar = new ProgressBar(context);

		percentBar.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		ReflectUtil.setFieldValue(percentBar, "mMinHeight", new Integer(45));

		// percentBar is never assigned to progressBar, so the dialog's setMax and setProgress
		// never reach it.
		percentBar.setMax(10000);
		// Setup the status text
		statusText = new TextView(context);
		statusText.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		statusText.setPadding(20, 10, 0, 0);// 左、上padding
		// Add in the status layout
		statusLayout.addView(percentBar);
		statusLayout.addView(statusText);

		// Add in the bar and status layout
		rootLayout.addView(barLayout);
		rootLayout.addView(statusLayout);
		return rootLayout;
	}

	/**
	 * <p>
	 * Sets the current progress.
	 * </p>
	 * 
	 * @param value
	 *            the current progress
	 */
	public void setProgress(int value) {
		// Before onCreate builds the bar (and in spinner mode, which has none) the value is only
		// stored, and onCreate replays it.
		if (progressBar != null) {
			progressBar.setProgress(value);
			notifyUpdate();
		} else {
			progress = value;
		}
	}

	/**
	 * statusView and both containers are assigned only in onCreate for STYLE_HORIZONTAL, so call
	 * this after show() in that mode. A type that is neither style only updates the text.
	 */
	public void setStatusText(int type, CharSequence statusText) {
		statusView.setText(statusText);
		if (type == STYLE_HORIZONTAL) {

			barContainer.setVisibility(View.VISIBLE);
			statusContainer.setVisibility(View.GONE);
		} else if (type == STYLE_SPINNER) {
			statusContainer.setVisibility(View.VISIBLE);
			barContainer.setVisibility(View.GONE);
		}
	}

	/**
	 * 自定义ProgressDialog中Progress的实现
	 * 
	 * @param d
	 *            Drawable对象
	 */
	public void setProgressDrawable(Drawable d) {
		// The setters below share one rule: before onCreate the value is kept in a field, and
		// onCreate applies it.
		if (progressBar != null) {
			progressBar.setProgressDrawable(d);
		} else {
			progressDrawable = d;
		}
	}

	/**
	 * 获取dialog的SpannableString内容
	 * 
	 * @return the spannable message
	 */
	public SpannableString getSpannableMessage() {
		return spannableMessage;
	}

	/**
	 * 设置dialog的内容
	 * 
	 * @param spannableMessage
	 *            The text to display in the dialog.
	 */
	public void setSpannableMessage(SpannableString spannableMessage) {
		this.spannableMessage = spannableMessage;
	}

	/**
	 * 设置是否为不确定模式
	 * 
	 * @param indeterminate
	 *            The new mIndeterminate value
	 */
	public void setIndeterminate(boolean indeterminate) {
		if (progressBar != null) {
			progressBar.setIndeterminate(indeterminate);
		} else {
			this.indeterminate = indeterminate;
		}
	}

	/**
	 * <p>
	 * Gets the current progress.
	 * </p>
	 * 
	 * @return the current progress
	 */
	public int getProgress() {
		return progressBar != null ? progressBar.getProgress() : progress;
	}

	/**
	 * <p>
	 * Sets the secondary progress.
	 * </p>
	 * 
	 * @param secondaryProgress
	 *            the current secondary progress
	 */
	public void setSecondaryProgress(int secondaryProgress) {
		if (progressBar != null) {
			progressBar.setSecondaryProgress(secondaryProgress);
			notifyUpdate();
		} else {
			this.secondaryProgress = secondaryProgress;
		}
	}

	/**
	 * 设置不确定模式使用的Drawable。
	 * 
	 * @param d
	 *            The Drawable to use.
	 */
	public void setIndeterminateDrawable(Drawable d) {
		if (progressBar != null) {
			progressBar.setIndeterminateDrawable(d);
		} else {
			indeterminateDrawable = d;
		}
	}

	/**
	 * <p>
	 * Gets the current secondary progress.
	 * </p>
	 * 
	 * @return the current secondary progress
	 */
	public int getSecondaryProgress() {
		return progressBar != null ? progressBar.getSecondaryProgress() : secondaryProgress;
	}

	/**
	 * <p>
	 * Sets the max value for progress
	 * </p>
	 * 
	 * @param max
	 *            the max value for progress
	 */
	public void setMax(int max) {
		if (progressBar != null) {
			progressBar.setMax(max);
			notifyUpdate();
		} else {
			maxProgress = max;
		}
	}

	/**
	 * <p>
	 * Gets the max value for progress value
	 * </p>
	 * 
	 * @return the max value for progress value
	 */
	public int getMax() {
		return progressBar != null ? progressBar.getMax() : maxProgress;
	}

	/**
	 * <p>
	 * Increments the current progress value.
	 * </p>
	 * 
	 * @param diff
	 *            the amount by which the current progress should be increased
	 */
	public void incrementProgressBy(int diff) {
		if (progressBar != null) {
			progressBar.incrementProgressBy(diff);
			notifyUpdate();
		} else {
			// Increments add up until creation. Three calls of 10 are replayed as one
			// incrementProgressBy(30).
			progressIncrement += diff;
		}
	}

	/**
	 * <p>
	 * Increments the current secondary progress value.
	 * </p>
	 * 
	 * @param diff
	 *            the amount by which the current secondary progress should be
	 *            increased
	 */
	public void incrementSecondaryProgressBy(int diff) {
		if (progressBar != null) {
			progressBar.incrementSecondaryProgressBy(diff);
			notifyUpdate();
		} else {
			secondaryIncrement += diff;
		}
	}

	/**
	 * 查询进度对话框是否在不确定模式
	 * 
	 * @return true if the dialog is in mIndeterminate mode
	 */
	public boolean isIndeterminate() {
		return progressBar != null ? progressBar.isIndeterminate() : indeterminate;
	}

	/**
	 * 设置该ProgressAlertDialog显示方式
	 * 
	 * @param mode
	 *            ProgressAlertDialog.STYLE_HORIZONTAL &
	 *            ProgressAlertDialog.STYLE_SPINNER
	 */
	public void setMode(int mode) {
		this.mode = mode;
	}

	@Override
	@SuppressLint("HandlerLeak")
	protected void onCreate(Bundle savedInstanceState) {
		// The view must be built and passed to setView before super.onCreate, which installs the
		// AlertDialog content.
		if (mode == STYLE_HORIZONTAL) {
			handler = new MessageHandler(this);
			LinearLayout view = buildLayout();
			barContainer = barLayout;
			statusContainer = statusLayout;
			statusContainer.setVisibility(View.GONE);
			progressBar = horizontalBar;
			statusView = statusText;
			messageView = leftLabel;
			this.setView(view); // 显示父模板view
		}
		// Only positive stored values are replayed, so 0 or negative ones are dropped. In spinner
		// mode progressBar stays null, and these calls just store the values again.
		if (maxProgress > 0) {
			setMax(maxProgress);
		}
		if (progress > 0) {
			setProgress(progress);
		}
		if (secondaryProgress > 0) {
			setSecondaryProgress(secondaryProgress);
		}
		if (progressIncrement > 0) {
			incrementProgressBy(progressIncrement);
		}
		if (secondaryIncrement > 0) {
			incrementSecondaryProgressBy(secondaryIncrement);
		}
		if (progressDrawable != null) {
			setProgressDrawable(progressDrawable);
		}
		if (indeterminateDrawable != null) {
			setIndeterminateDrawable(indeterminateDrawable);
		}
		if (message != null) {
			setMessage(message);
		}
		// This is replayed without a check because false is a meaningful value.
		setIndeterminate(indeterminate);
		// Pushes the stored message into messageView through the handler.
		notifyUpdate();
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onStart() {
		super.onStart();
		showing = true; // dialog创建，且没有被取消
	}

	@Override
	protected void onStop() {
		super.onStop();
		showing = false; // dialog消失
	}

	@Override
	public void setMessage(CharSequence message) {
		if (progressBar != null) {
			if (mode == STYLE_HORIZONTAL) {
				this.message = message;
			}
		} else {
			this.message = message; // 进度条未创建时先保存
			// 普通模式没有自己的消息控件，消息交给AlertDialog显示
			if (mode == STYLE_SPINNER) {
				super.setMessage(message);
			}
		}
	}


}
