/*
 * Runs the dial tab. The pad's key listeners feed processKey, which edits the number at the cursor
 * and starts a ToneThread, while a text watcher reacts to the input and refreshState swaps the T9
 * match list and the call log. The register/bind hint follows refreshTip, which onCreate,
 * onResume, message 4 of the base handler and refreshReceiver's broadcasts can trigger. Four
 * broadcast receivers are registered in onCreate and must all be unregistered in onDestroy. The
 * DTMF ToneGenerator lives only between onResume and onPause, and only while the keypad-tone
 * preference is on.
 */
package com.quadalor.activity.ui;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quadalor.AppConstants;
import com.quadalor.R;
import com.quadalor.activity.KcBaseActivity;
import com.quadalor.adapter.CallLogAdapter;
import com.quadalor.base.PrefsUtil;
import com.quadalor.service.KcCoreService;
import com.umeng.analytics.MobclickAgent;

/**
 * 拨号页面：拨号盘、T9 联系人匹配和通话记录。KC2011 的第一个标签页。
 */
public class KcDialActivity extends KcBaseActivity implements ViewClickCallback {

	/**
	 * The action CallNumberReceiver listens to: puts the extra "callNumber" into the dial input.
	 */
	public static final String ACTION_CALL_NUMBER = "com.dorveren.wldh.dial.callnumber";

	/**
	 * 拨号盘
	 */
	public static View dialPadLayout;
	/**
	 * True while the dial input holds text.
	 */
	public static boolean hasInput = false;

	/**
	 * 号码输入框
	 */
	EditText dialInput;
	/**
	 * 删除键，有输入时显示
	 */
	ImageButton clearButton;
	/**
	 * 注册/绑定提示条
	 */
	View hintView;
	TextView hintText;
	/**
	 * hasTip is true while the register/bind tip applies; pendingCount is the number of tips it
	 * holds (0 or 1).
	 */
	boolean hasTip = false;
	int pendingCount = 0;
	/**
	 * 提示弹出框，通话记录行被点击或滚动时隐藏
	 */
	RelativeLayout popupPanel;
	/**
	 * T9 匹配结果，行类型 -10 为新建联系人/添加到已有联系人
	 */
	ListView matchListView;
	DialMatchAdapter adapter;
	/**
	 * 通话记录
	 */
	ListView callLogListView;
	TextView callLogEmptyView;
	CallLogAdapter callLogAdapter;

	AudioManager audioManager;
	ToneGenerator toneGenerator;

	/**
	 * The receivers are created along with the activity, so the same instances are registered in
	 * onCreate and unregistered in onDestroy.
	 */
	private BroadcastReceiver dialCallReceiver = new DialCallReceiver(this);
	private BroadcastReceiver resetDialReceiver = new ResetDialReceiver(this);
	private BroadcastReceiver refreshReceiver = new RefreshReceiver(this);
	private BroadcastReceiver callNumberReceiver = new CallNumberReceiver(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kc_dial_tab);
		initTitleNavBar();

		dialPadLayout = findViewById(R.id.dial_pad_layout);
		dialInput = (EditText) findViewById(R.id.dial_input);
		// The dial pad is the only keyboard: no soft keyboard opens for the input.
		dialInput.setInputType(InputType.TYPE_NULL);
		dialInput.addTextChangedListener(new DialTextWatcher(this));
		clearButton = (ImageButton) findViewById(R.id.dial_delete);
		clearButton.setOnClickListener(new DialKeyClickListener(this, KeyEvent.KEYCODE_DEL));
		int[] keyIds = { R.id.dial_key_zero, R.id.dial_key_one, R.id.dial_key_two, R.id.dial_key_three,
				R.id.dial_key_four, R.id.dial_key_five, R.id.dial_key_six, R.id.dial_key_seven,
				R.id.dial_key_eight, R.id.dial_key_nine };
		for (int i = 0; i < keyIds.length; i++) {
			// keyIds is ordered zero to nine and KEYCODE_0 to KEYCODE_9 are consecutive, so index
			// i gives digit i; for i = 3 the listener sends KEYCODE_3.
			findViewById(keyIds[i]).setOnClickListener(new DialKeyClickListener(this, KeyEvent.KEYCODE_0 + i));
		}
		findViewById(R.id.dial_key_star).setOnClickListener(new DialKeyClickListener(this, KeyEvent.KEYCODE_STAR));
		findViewById(R.id.dial_key_hash).setOnClickListener(new DialKeyClickListener(this, KeyEvent.KEYCODE_POUND));

		hintView = findViewById(R.id.dial_hint_layout);
		hintText = (TextView) findViewById(R.id.dial_hint_text);
		popupPanel = (RelativeLayout) findViewById(R.id.dial_popup_panel);
		hintView.setOnClickListener(new ToggleVisibilityListener(this));
		popupPanel.setOnClickListener(new HideClickListener(this));
		findViewById(R.id.dial_popup_close).setOnClickListener(new HideClickListener(this));
		findViewById(R.id.dial_popup_register).setOnClickListener(new RegisterClickListener(this));
		findViewById(R.id.dial_popup_bind).setOnClickListener(new BindPhoneClickListener(this));

		matchListView = (ListView) findViewById(R.id.dial_match_list);
		adapter = new DialMatchAdapter(this);
		matchListView.setAdapter(adapter);
		matchListView.setOnScrollListener(new ScrollStateListener(this));

		callLogListView = (ListView) findViewById(R.id.dial_call_log_list);
		callLogEmptyView = (TextView) findViewById(R.id.dial_call_log_empty);
		// The call log adapter is given the base handler and the tip panel, so its rows can reach
		// both without going through this activity.
		callLogAdapter = new CallLogAdapter(this, mBaseHandler, popupPanel);
		callLogListView.setAdapter(callLogAdapter);
		callLogListView.setOnScrollListener(new LoginCheckScrollListener(this));

		IntentFilter dialFilter = new IntentFilter();
		dialFilter.addAction(AppConstants.ACTION_DIAL_CALL);
		dialFilter.addAction(AppConstants.ACTION_SHOW_CALL_LOG);
		registerReceiver(dialCallReceiver, dialFilter);
		registerReceiver(resetDialReceiver, new IntentFilter("RECEIVER_SET_EDITTECT_NULL"));
		// Login, registration and phone binding change which tip applies.
		IntentFilter refreshFilter = new IntentFilter();
		refreshFilter.addAction("com.kc.succeed_register");
		refreshFilter.addAction(AppConstants.ACTION_REG_SEND_MONEY);
		registerReceiver(refreshReceiver, refreshFilter);
		registerReceiver(callNumberReceiver, new IntentFilter(ACTION_CALL_NUMBER));

		refreshTip();
		reloadCallLog();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// A tone generator is built only when the keypad-tone preference is on and none exists
		// yet, so repeated resumes don't stack instances; 80 is the volume on ToneGenerator's 0 to
		// 100 scale.
		if (PrefsUtil.getBoolean(mContext, PrefsUtil.KEY_KEYPAD_TONE, false) && toneGenerator == null) {
			try {
				toneGenerator = new ToneGenerator(AudioManager.STREAM_DTMF, 80);
			} catch (RuntimeException e) {
				// no tone on this device
				toneGenerator = null;
			}
		}
		refreshTip();
		new SyncTask(this).execute();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		// The generator is released on every pause to give back the audio resource, and it is
		// reset to null so the next onResume builds a fresh one.
		if (toneGenerator != null) {
			toneGenerator.release();
			toneGenerator = null;
		}
	}

	@Override
	protected void onDestroy() {
		// Each receiver was registered in onCreate, and unregistering one that isn't registered
		// throws IllegalArgumentException, so these calls and the registrations must stay in step.
		unregisterReceiver(dialCallReceiver);
		unregisterReceiver(resetDialReceiver);
		unregisterReceiver(refreshReceiver);
		unregisterReceiver(callNumberReceiver);
		super.onDestroy();
	}

	@Override
	protected void handleBaseMessage(Message msg) {
		super.handleBaseMessage(msg);
		// Message 2 reloads the call log and message 4 recomputes the register/bind tip; other
		// codes only reach the base class.
		switch (msg.what) {
			case 2 :
				reloadCallLog();
				break;
			case 4 :
				refreshTip();
				break;
			default :
				break;
		}
	}

	/**
	 * 刷新通话记录
	 */
	void reloadCallLog() {
		callLogAdapter.notifyDataSetChanged();
		// The empty-log text shows only when the shared cached call log has no items and nothing
		// is typed, because while there is input the match list covers this area.
		boolean empty = KcCoreService.cachedItems.size() == 0;
		callLogEmptyView.setVisibility(empty && !hasInput ? View.VISIBLE : View.GONE);
	}

	/**
	 * 未登录、未绑定手机或注册奖励开启时显示注册/绑定提示
	 */
	void refreshTip() {
		// Any one of the three conditions turns the tip on. For example, a logged-in user with a
		// saved phone number and the award switch off gets hasTip false, so the hint is hidden and
		// the popup is closed.
		hasTip = PrefsUtil.getBoolean(mContext, "RegAwardSwitch", false) || !isLogin()
				|| PrefsUtil.getString(mContext, "PREFS_PHONE_NUMBER").length() == 0;
		pendingCount = hasTip ? 1 : 0;
		hintText.setText(isLogin() ? R.string.c_dial_tip_bind : R.string.c_dial_tip_register);
		// The hint bar stays hidden while a number is being typed, even when hasTip is true.
		hintView.setVisibility(hasTip && dialInput.getText().length() == 0 ? View.VISIBLE : View.GONE);
		if (!hasTip) {
			showPopupPanel(false);
		}
	}

	/**
	 * Typing shows the T9 matches in place of the call log and swaps the other tabs for the dial
	 * bar of KC2011.
	 */
	void refreshState() {
		boolean input = dialInput.getText().length() > 0;
		matchListView.setVisibility(input ? View.VISIBLE : View.GONE);
		callLogListView.setVisibility(input ? View.GONE : View.VISIBLE);
		callLogEmptyView.setVisibility(!input && KcCoreService.cachedItems.size() == 0 ? View.VISIBLE : View.GONE);
		small_title.setVisibility(input ? View.GONE : View.VISIBLE);
		// getParent is null when the activity isn't embedded, and instanceof is then false, so the
		// tab bar is only touched inside a KcHomeActivity host.
		if (getParent() instanceof KcHomeActivity) {
			((KcHomeActivity) getParent()).setTabsHidden(input);
		}
	}

	/**
	 * 处理拨号盘按键：数字、*、# 输入到光标处，67 (DEL) 删除光标前一位，并播放按键音
	 */
	void processKey(int keyCode) {
		Editable text = dialInput.getText();
		// getSelectionEnd is negative when the field has no selection, so the key then acts at the
		// end of the text.
		int cursor = dialInput.getSelectionEnd();
		if (cursor < 0) {
			cursor = text.length();
		}
		// tone stays -1 for DEL and for any key code not handled below, and ToneThread is started
		// with that value too.
		int tone = -1;
		if (keyCode == KeyEvent.KEYCODE_DEL) {
			// DEL with the cursor at the start of the text deletes nothing.
			if (cursor > 0) {
				text.delete(cursor - 1, cursor);
			}
		} else if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9) {
			// Digits map by offset: KEYCODE_5 gives '0' + 5 = '5' and TONE_DTMF_0 + 5, the DTMF 5
			// tone, because both ranges are consecutive.
			text.insert(cursor, String.valueOf((char) ('0' + keyCode - KeyEvent.KEYCODE_0)));
			tone = ToneGenerator.TONE_DTMF_0 + keyCode - KeyEvent.KEYCODE_0;
		} else if (keyCode == KeyEvent.KEYCODE_STAR) {
			text.insert(cursor, "*");
			tone = ToneGenerator.TONE_DTMF_S;
		} else if (keyCode == KeyEvent.KEYCODE_POUND) {
			text.insert(cursor, "#");
			tone = ToneGenerator.TONE_DTMF_P;
		}
		new ToneThread(this, tone).start();
	}

	void showPopupPanel(boolean show) {
		popupPanel.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	/**
	 * 列表滚动时收起拨号盘
	 */
	void onListScrolled() {
		dialPadLayout.setVisibility(View.GONE);
	}

	/**
	 * 再次点击拨号标签时显示或收起拨号盘
	 */
	@Override
	public void onViewClicked(View view) {
		dialPadLayout.setVisibility(dialPadLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(0, 1, 0, R.string.c_dial_clear_log);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Item id 1 is the clear-log entry added in onCreateOptionsMenu; the log is only cleared
		// through DeleteAllClickListener after the user confirms.
		if (item.getItemId() == 1) {
			showYesNoDialog(getString(R.string.c_dial_clear_log), getString(R.string.c_dial_clear_log_confirm),
					new DeleteAllClickListener(this), new EmptyClickListener(this));
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
