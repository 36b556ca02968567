/*
 * Runs the screen for an outgoing call placed through SoftManager. On a fresh start, onCreate
 * initialises and registers the SDK, shows the callee and starts the ringback player. When the
 * screen is reopened from its notification, onCreate instead restores the toggle state, status
 * text and elapsed seconds that setNoticeIntent packed into the intent. The SDK callbacks callBack
 * and callState wrap their arguments in a Bundle and post it to handler. handleBaseMessage dials,
 * refreshes the duration text and closes the screen. The two static timers are shared across
 * instances, and endCallAndExit cancels both before the screen closes two seconds later.
 */
package com.gl.softphone;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.ToneGenerator;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quadalor.KcApplication;
import com.quadalor.R;
import com.quadalor.activity.KcBaseActivity;
import com.quadalor.activity.ui.KcDialogActivity;
import com.quadalor.base.Logger;
import com.quadalor.base.PrefsUtil;
import com.quadalor.item.CallLogItem;
import com.quadalor.service.KcCoreService;
import com.quadalor.util.Md5Util;

import org.sensor.SensorHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.text.DecimalFormat;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The sensor callbacks are empty, one click listener serves every button, and the three SDK
 * listener interfaces feed callBack, callState and logBack.
 */
public class IncallActivity extends KcBaseActivity implements SensorEventListener, View.OnClickListener,CallBackListener, CallStateListener, LogStateListener {
	private final String TAG = "IncallActivity";
	/**
	 * Static so that an instance reopened from the notification can cancel the counter started by
	 * the earlier instance; startCallTime assigns it, and onCreate and endCallAndExit cancel it.
	 */
	public static Timer timer = null;
	/**
	 * Drives the one-second notification refresh scheduled in showNotification; also static, so
	 * the same cancel rules as timer apply.
	 */
	public static Timer callStateTimer = null;
	private TextView callNameText;
	private TextView locationInfoText;
	private TextView callEdit;
	public int nSdkVersion = Integer.parseInt(Build.VERSION.SDK);
	public static int direction = 1;
	TextView callStatTextView = null;
	private ImageView imgmute;
	private ImageView imgspeaker;
	private ImageView imgkeypad;
	private ImageView imgcontacts;
	private LinearLayout muteLayout = null;
	private LinearLayout keypadLayout = null;
	private LinearLayout speakerLayout = null;
	private LinearLayout endCallLayout = null;
	private LinearLayout hideCallLayout = null;
	private LinearLayout contactsLayout = null;
	private LinearLayout dialCoverLayout = null;
	private LinearLayout dialLayout = null;
	private LinearLayout functionLayout = null;
	private LinearLayout horupLayout ;
	private LinearLayout hordownLayout;
	private boolean muteOpen = false;
	private boolean keypadOpen = false;
	private boolean speakerOpen = false;
	AudioManager audioManager;
	ToneGenerator mToneGenerator;
	String mCalledNumber;
	String mlocalname;
	private String mCalledName;
	private String mCalleMoney;
	AudioManager mAudioManager = null;
	Context context = this;
	NotificationManager mNotificationManager;
	Notification notification;

	// 通话状态
	private final char eSP_CALL_CONTECTING_183 = 183;
	/* ringing */
	private final char eSP_CALL_RINGING_180 = 180;
	/**
	 * As Message.what values, 'd' is 100 and 'e' is 101, so they do not collide with the literal
	 * 50 and 51 handled in handleBaseMessage.
	 */
	final char MSG_UPDATE_LOCALNUME = 'd';
	private final char MSG_CloseActivity = 'e';

	/* success */
	private final char eSP_CALL_CONNECTED_200 = 200;
	/* failure */
	private final char eSP_CALLER_NOBALANCE_402 = 402;// 余额不足
	/**
	 * A char holds values up to 65535, so these three-digit status codes are stored exactly.
	 */
	private final char eSP_CALLER_PROXYAUTH_403 = 403;
	private final char eSP_CALLER_PROXYAUTH_405 = 405;
	private final char eSP_CALLER_PROXYAUTH_407 = 407;
	private final char eSP_CALLEE_NORESPONSE_408 = 408;// 被叫方无应答
	private final char eSP_CALLEE_REJECT_480 = 480;// 被叫方拒绝通话
	private final char eSP_CALLEE_ISBUSY_486 = 486;// 被叫方正忙
	private final char eSP_CALLER_FREEZE_502 = 502;// 主叫方帐号被冻结
	private final char eSP_CALLER_EXPIRED_503 = 503;// 主叫方帐号过期
	private final char eSP_CALLEE_DISABLED_530 = 530;// 被叫方不能接听
	private final char eSP_CALLEE_REJECT_603 = 603;
	/**
	 * As char values, '2' and '3' equal 50 and 51, the same numbers handleBaseMessage switches on.
	 */
	private final char CALL_TEMI = '2';
	private final char CALL_PHONE = '3';
	private MediaPlayer player = null;
	private int callModeUsrWill = 2;
	/** 是否从通知栏重新打开 */
	public boolean isStartConnect = false;
	
	// sip注册信息
	String ip = null;
	/**
	 * Filled from preferences in the fresh-start branch of onCreate just before sm_register; index
	 * advances past each entry taken from ips.
	 */
	String id = null;
	String passwd = null;
	String display = null;
	int index = 0;
	String[] ips = null;
	
	// hang up type, callend by caller or callee, or rtp timeout
	private final char eSP_CALL_HANDUP_BY_CALLER = 0;
	/**
	 * The four hang-up causes are numbered 0 to 3.
	 */
	private final char eSP_CALL_HANDUP_BY_CALLEE = 1;
	private final char eSP_CALL_HANDUP_BY_RTPTIMEOUT = 2;
	private final char eSP_CALL_HANDUP_BY_NOBALANCE = 3;
	/**
	 * callBack and callState both put their values under these three keys, so handler reads either
	 * kind of message the same way.
	 */
	static String KEY_TYPE = "sp_type";
	static String KEY_MESSAGE = "sp_message";
	static String KEY_CODE = "sp_code";
	/**
	 * Set only by saveCallBackLog, which runs only on a fresh start; logBack returns at once while
	 * this is null or empty.
	 */
	private String callbacklogFile ;
	File saveFile;
	
	/**
	 * Needs initView to have run first, because it writes to callNameText and locationInfoText.
	 */
	private void initNumbers() {
		Bundle extras = IncallActivity.this.getIntent().getExtras();
		if (extras != null) {
			mCalledNumber = extras.getString("called_num");
			mCalledName = extras.getString("called_name");
			// An empty or null name falls back to showing the number.
			if (mCalledName != null && mCalledName.length() >= 1) {
				callNameText.setText(mCalledName);
			} else {
				callNameText.setText(mCalledNumber);
			}

			mlocalname = extras.getString("local_name");
			if (mlocalname != null && !"".equals(mlocalname)) {
				locationInfoText.setText(mlocalname);
			} else {
				// Without a passed location, a LocalNameResolver is started on its own thread, so
				// the lookup does not block onCreate.
				new Thread(new LocalNameResolver(IncallActivity.this)).start();
			}
		}

		// The keypad buttons are wired even when the intent carries no extras.
		findViewById(R.id.tone_number_1).setOnClickListener(IncallActivity.this);
		findViewById(R.id.tone_number_2).setOnClickListener(IncallActivity.this);
		findViewById(R.id.tone_number_3).setOnClickListener(IncallActivity.this);
		findViewById(R.id.tone_number_4).setOnClickListener(IncallActivity.this);
		findViewById(R.id.tone_number_5).setOnClickListener(IncallActivity.this);
		findViewById(R.id.tone_number_6).setOnClickListener(IncallActivity.this);
		findViewById(R.id.tone_number_7).setOnClickListener(IncallActivity.this);
		findViewById(R.id.tone_number_8).setOnClickListener(IncallActivity.this);
		findViewById(R.id.tone_number_9).setOnClickListener(IncallActivity.this);
		findViewById(R.id.tone_number_hash).setOnClickListener(IncallActivity.this);
		findViewById(R.id.tone_number_0).setOnClickListener(IncallActivity.this);
		findViewById(R.id.tone_number_star).setOnClickListener(IncallActivity.this);

	}



	// 挂断并在2秒后关闭界面
	final void endCallAndExit() {
		// DIAL_IS_BUSY_ID is the same id that setNoticeIntent posts under, so this removes the
		// in-call notification.
		if (mNotificationManager != null) {
			mNotificationManager.cancel(DIAL_IS_BUSY_ID);
		}
		// Both timers are static, so cancelling and nulling them here also stops any tasks left by
		// an earlier instance of this screen.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		if (callStateTimer != null) {
			callStateTimer.cancel();
			callStateTimer = null;
		}
		// The CallCleanupTask runs on its own thread, and the screen keeps responding until the
		// delayed close message arrives.
		new Thread(new CallCleanupTask(this)).start();
		// Once removed, this screen receives no further callBack, callState or logBack events.
		SoftManager.getInstance().removeListener(this);
		// MSG_CloseActivity finishes the screen 2 seconds after hang-up.
		mBaseHandler.sendEmptyMessageDelayed(MSG_CloseActivity, 2000);
	}



	/**
	 * Broadcasts the music service's pause command with a "command" extra of "pause".
	 */
	final void pauseMusic() {
		Intent pauseIntent = new Intent();
		pauseIntent.setAction("com.android.music.musicservicecommand.pause");
		pauseIntent.putExtra("command", "pause");
		sendBroadcast(pauseIntent);
	}

	private void playTone(int tone) {
		// Each key tone gets its own RingerToneThread, so the click handler returns without
		// waiting for the tone.
		new RingerToneThread(IncallActivity.this, tone).start();
	}

	/**
	 * Only builds the path under KcCoreService.DATA_DIR; no file is created here, and logBack
	 * creates it on its first write.
	 */
	private void saveCallBackLog(Context context){
		try { 
			callbacklogFile = KcCoreService.DATA_DIR+"/callback.txt";
			saveFile = new File(callbacklogFile); 
		} catch (Exception e) { 
			e.printStackTrace(); 
		}
	}

	//计算通话时长
	public static String secondsToTime(int seconds){

		// Under an hour the result reads as minutes and seconds, for example 125 gives "02分05秒".
		// Above an hour it reads as clock time, for example 3725 gives "01:02:05".
		int sec = 0;
		int hour = 0;
		int minute = 0;
		int seconds2 = seconds;
		String temp = "";
		String back = "";
		// sec is the remainder within the current hour, for example 3725 % 3600 = 125.
		sec = seconds2 % 3600;
		// The test is strict, so exactly 3600 takes the else branch: minute becomes 60 and the
		// result is "60分00秒".
		if(seconds2 > 3600)
		{
			hour = seconds2 / 3600;
			if(sec != 0)
			{
				seconds2 = sec;
				if(sec >= 60)
				{
					minute = sec / 60;
					if(sec % 60 != 0)
					{
						seconds2 = sec % 60;
					}
					else
					{
						seconds2 = 0;
					}
				}	
			}
			else
			{
				seconds2 = 0;
			}		
		}
		else
		{
			minute = seconds2 / 60;
			if(seconds2 % 60 != 0)
			{
				seconds2 = seconds2 % 60;
			}
			else
			{
				seconds2 = 0;
			}
		}
		// Hours below 10 are zero-padded; 10 or more are printed as they are, for example 36000
		// gives "10:00:00".
		if (hour <10)
		{
			if (hour >= 1)
			{
				back = "0" + hour + ":" + (minute < 10?"0" + minute:minute) + ":"+ (seconds2<10?"0" + seconds2:seconds2);
			}
			else
			{
				temp = "";
				if (minute <10)
				{
					temp = "0" + minute + "分" + (seconds2<10?"0" + seconds2:seconds2)+ "秒";
				}
				else
				{
					temp = minute + "分" + (seconds2<10? "0" + seconds2:seconds2)+ "秒";
				}
				back = temp;
			}
		}
		else
		{
			back = hour + ":" + (minute < 10?"0" + minute:minute) + ":"+ (seconds2<10?"0" + seconds2:seconds2);
		}
		return back;
	}

	private void showNotification(int type, int code) {
		mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		long when = System.currentTimeMillis();
		// The Notification object is created once and reused, so each refresh updates the same
		// notification.
		if(notification == null)
			notification = new Notification(R.drawable.greenlight, "", when);
		this.notification.flags |= Notification.FLAG_AUTO_CANCEL;
		String message = this.getString(R.string.message_call_stats);
		Intent notificationIntent = new Intent(mContext, IncallActivity.class);
		setNoticeIntent(notificationIntent, message);
		// Starts at delay 0 with a 1000 ms period, so the notification is refreshed right away and
		// then every second on callStateTimer.
		listenPhoneStateTimerTask = new NoticeUpdateTask(this, notificationIntent);
		try {
			Logger.info("IncallActivity", "callStateTimer=" + callStateTimer);
			if (callStateTimer == null) {
				callStateTimer = new Timer();
			}
			callStateTimer.scheduleAtFixedRate(listenPhoneStateTimerTask, 0,
					1000);
		} catch (Exception e) {
		}

	}


	public void setNoticeIntent(Intent intent, CharSequence message)
 {
		// The "notifcation" extra is the marker onCreate tests for; the other extras are exactly
		// what its restore branch and noticeInit read back.
		String callName = mCalledName==null?mCalledNumber:mCalledName;
		intent.putExtra("notifcation", "from_notification");
		intent.putExtra("called_num", mCalledNumber);
		intent.putExtra("callduration", callduration);
		intent.putExtra("called_name", mCalledName);
		intent.putExtra("local_name", mlocalname);
		intent.putExtra("keypadOpen", keypadOpen);
		intent.putExtra("speakerOpen", speakerOpen);
		intent.putExtra("muteOpen", muteOpen);
		// Needs initView to have run first, because callStatTextView is read here.
		intent.putExtra("current_state",callStatTextView.getText().toString().trim());
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// FLAG_UPDATE_CURRENT with request code 0 replaces the extras of any existing
		// PendingIntent, so tapping the notification always carries the latest duration and
		// toggles.
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0, intent,PendingIntent.FLAG_UPDATE_CURRENT);
		notification.setLatestEventInfo(mContext, message, callName, contentIntent);
		// Needs mNotificationManager and notification already set, which showNotification does
		// before it calls this.
		mNotificationManager.notify(DIAL_IS_BUSY_ID, notification);
	}


	/**
	 * Elapsed call seconds; shown by message 50, packed into the notification intent, restored in
	 * onCreate and passed to addOneCallLog on hang-up.
	 */
	int callduration = 0;

	private TimerTask listenPhoneStateTimerTask = null;
	/**
	 * 增加拔打通话记录
	 * 
	 * @param time
	 */
	public void addOneCallLog(long time) {
		// The long goes through String to int, so a value above Integer.MAX_VALUE makes
		// Integer.parseInt throw NumberFormatException. A duration of 0 saves no log entry.
		int duration = Integer.parseInt(String.valueOf(time));
		if (duration != 0) {
			CallLogItem logItem = new CallLogItem();
			logItem.callName = mCalledName;
			logItem.callNumber = mCalledNumber;
			logItem.local = mlocalname;
			logItem.callTimestamp = System.currentTimeMillis();
			int seconds = (int) time;
			logItem.callTimeLength = secondsToTime(seconds);
			logItem.ctype = "2";
			logItem.directCall = 0;
			java.text.DecimalFormat myformat = new java.text.DecimalFormat("##0.00");
			// Minutes are counted as time / 61 + 1 and charged at 0.29 each; for example, 125 s
			// gives 125 / 61 = 2, plus 1 is 3 minutes, formatted as "0.87".
			mCalleMoney = myformat.format((int) (time / 61 + 1) * 0.29);
			logItem.callMoney = mCalleMoney;
			KcCoreService.saveCallLogItem(mContext, logItem);
			// The summary dialog appears only for a number other than the stored service_phone,
			// and only while CallEndShowTishi is true (default true). The flag is then set to
			// false, so the dialog is shown once.
			if(!mCalledNumber.equals(PrefsUtil.getDataString(mContext, "service_phone"))&&PrefsUtil.getDataBoolean(mContext, "CallEndShowTishi",true)&&time>0){
				int minutes = (int) (time / 61 + 1);
				// With the same 3-minute count, the dialog shows 0.02 × 3 = "0.06" spent and 0.37
				// × 3 = "1.11" saved.
				double saved = 0.37*minutes;
				Intent intent = new Intent(mContext,KcDialogActivity.class);
				intent.putExtra("messagetitle", "提示");
				intent.putExtra("messagebody", "您共通话约"+minutes+"分钟，消耗话费约"+myformat.format(0.02*minutes)+"元，节省话费约"+myformat.format(saved)+"元；参与最新优惠话费还可低至0.01元/分钟！");
				startActivity(intent);
				PrefsUtil.setData(mContext, "CallEndShowTishi", false);
			}
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		// Each digit key plays its tone locally and sends the same character through sendDTMF;
		// star uses TONE_DTMF_S and hash uses TONE_DTMF_P.
		case R.id.tone_number_1:
			playTone(ToneGenerator.TONE_DTMF_1);
			sendDTMF("1");
			break;
		case R.id.tone_number_2:
			playTone(ToneGenerator.TONE_DTMF_2);
			sendDTMF("2");
			break;
		case R.id.tone_number_3:
			playTone(ToneGenerator.TONE_DTMF_3);
			sendDTMF("3");
			break;
		case R.id.tone_number_4:
			playTone(ToneGenerator.TONE_DTMF_4);
			sendDTMF("4");
			break;
		case R.id.tone_number_5:
			playTone(ToneGenerator.TONE_DTMF_5);
			sendDTMF("5");
			break;
		case R.id.tone_number_6:
			playTone(ToneGenerator.TONE_DTMF_6);
			sendDTMF("6");
			break;
		case R.id.tone_number_7:
			playTone(ToneGenerator.TONE_DTMF_7);
			sendDTMF("7");
			break;
		case R.id.tone_number_8:
			playTone(ToneGenerator.TONE_DTMF_8);
			sendDTMF("8");
			break;
		case R.id.tone_number_9:
			playTone(ToneGenerator.TONE_DTMF_9);
			sendDTMF("9");
			break;
		case R.id.tone_number_star:
			playTone(ToneGenerator.TONE_DTMF_S);
			sendDTMF("*");
			break;
		case R.id.tone_number_0:
			playTone(ToneGenerator.TONE_DTMF_0);
			sendDTMF("0");
			break;
		case R.id.tone_number_hash:
			playTone(ToneGenerator.TONE_DTMF_P);
			sendDTMF("#");
			break;

		case R.id.mute_layout:
			// The icon is switched first, then the new state is passed to sm_muteMic.
			muteOpen = !muteOpen;
			if (muteOpen) {
				imgmute.setBackgroundResource(R.drawable.mute_open);
			} else {
				imgmute.setBackgroundResource(R.drawable.mute_close);
			}
			SoftManager.getInstance().sm_muteMic(muteOpen);
			break;
		case R.id.keypad_layout:
			// Opening hides the function and horizontal rows and shows the hide button. Closing
			// only hides the pad and the digit text; the cover_incall_layout case is the one that
			// shows the function rows again.
			keypadOpen = !keypadOpen;
			if (keypadOpen) {
				dialLayout.setVisibility(View.VISIBLE);
				callEdit.setVisibility(View.VISIBLE);
				callNameText.setVisibility(View.VISIBLE);
				functionLayout.setVisibility(View.GONE);
				horupLayout.setVisibility(View.GONE);
				hordownLayout.setVisibility(View.GONE);
				hideCallLayout.setVisibility(View.VISIBLE);
				imgkeypad.setBackgroundResource(R.drawable.keypad_open);
			} else {
				dialLayout.setVisibility(View.GONE);
				callEdit.setVisibility(View.GONE);
				callNameText.setVisibility(View.VISIBLE);
				imgkeypad.setBackgroundResource(R.drawable.keypad_close);
			}
			break;
		case R.id.speaker_layout:
			speakerOpen = !speakerOpen;
			if (speakerOpen) {
				imgspeaker.setBackgroundResource(R.drawable.speaker_open);
			} else {
				imgspeaker.setBackgroundResource(R.drawable.speaker_close);
			}
			// The new speaker state goes to AudioPlayer with a second argument of 0.
			AudioPlayer.getInstance().setPlayoutSpeaker(speakerOpen, 0);
			break;
		case R.id.address_layout:
			Toast.makeText(context, "此功能开发中,敬请期待!", Toast.LENGTH_SHORT).show();
			break;
		case R.id.hangup_incall_layout:
			// The call log is written from the callduration reached at this point, after
			// endCallAndExit has queued the delayed close.
			callStatTextView.setText(getResources().getString(R.string.calling_stat_hangup_stat_end));
			endCallAndExit();
			addOneCallLog(callduration);
			break;
		case R.id.cover_incall_layout:
			// Restores the default layout: the pad is hidden, the function rows are shown and the
			// keypad icon is reset.
			dialCoverLayout.setVisibility(View.VISIBLE);
			dialLayout.setVisibility(View.GONE);
			callEdit.setVisibility(View.GONE);
			functionLayout.setVisibility(View.VISIBLE);
			horupLayout.setVisibility(View.VISIBLE);
			hordownLayout.setVisibility(View.VISIBLE);
			hideCallLayout.setVisibility(View.GONE);
			imgkeypad.setBackgroundResource(R.drawable.keypad_close);
			break;
		default:
			break;
		}
	}


	public void startCallTime() {
		// Any Timer still held in timer is overwritten, not cancelled, so callers cancel it first,
		// as the notification branch of onCreate does. CallTimerTask runs at once and then every
		// 1000 ms.
		timer = new Timer();
		timer.scheduleAtFixedRate(new CallTimerTask(this), 0, 1000);
	}


	int second = 0;
	int minute = 0;
	int hour = 0;

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	protected void onPause() {
		// Undoes the SensorHelper.register made in the fresh-start branch of onCreate.
		SensorHelper.unregister(this);
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
	}

	// 通话中屏蔽返回键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the back key, so it cannot close the screen during a call; every
		// other key gets the default handling.
		return keyCode == KeyEvent.KEYCODE_BACK ? true : super.onKeyDown(keyCode, event);
	}


	/**
	 * 初始化控件
	 * 
	 */
	public void initView() {
		// Must run right after setContentView, because initNumbers, noticeInit and setNoticeIntent
		// all use the views looked up here.
		callStatTextView = (TextView) findViewById(R.id.tv_dialing_stat_incall);
		muteLayout = (LinearLayout) findViewById(R.id.mute_layout);
		keypadLayout = (LinearLayout) findViewById(R.id.keypad_layout);
		speakerLayout = (LinearLayout) findViewById(R.id.speaker_layout);
		contactsLayout = (LinearLayout) findViewById(R.id.address_layout);
		endCallLayout = (LinearLayout) findViewById(R.id.hangup_incall_layout);
		hideCallLayout = (LinearLayout) findViewById(R.id.cover_incall_layout);
		dialCoverLayout = (LinearLayout) findViewById(R.id.inall_cover_layout);
		dialLayout = (LinearLayout) findViewById(R.id.dial_layout_incall);
		functionLayout = (LinearLayout) findViewById(R.id.dialing_function_incall_layout);
		imgmute = (ImageView) findViewById(R.id.mute_image);
		imgspeaker = (ImageView) findViewById(R.id.speaker_image);
		imgkeypad = (ImageView) findViewById(R.id.keypad_image);
		imgcontacts = (ImageView) findViewById(R.id.address_image);
		muteLayout.setOnClickListener(this);
		keypadLayout.setOnClickListener(this);
		this.speakerLayout.setOnClickListener(IncallActivity.this);
		this.endCallLayout.setOnClickListener(IncallActivity.this);
		this.hideCallLayout.setOnClickListener(IncallActivity.this);
		this.contactsLayout.setOnClickListener(IncallActivity.this);
		callNameText = (TextView) findViewById(R.id.dialing_incall_call_name);
		locationInfoText = (TextView) findViewById(R.id.dialing_incall_location_info);
		callEdit = (TextView) findViewById(R.id.call_edit_text_incall);
		horupLayout = (LinearLayout) findViewById(R.id.dialing_incall_layout_hor_up);
		hordownLayout = (LinearLayout) findViewById(R.id.dialing_incall_layout_hor_down);
		}

	/**
	 * Receives the Messages built by callBack and callState.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new CallStateHandler(this);

	@Override
	protected void onDestroy() {
		// Stops the ringback started in onCreate and releases the tone generator only if its
		// construction succeeded.
		AudioPlayer.getInstance().stopRingBefore180Player();
		if (mToneGenerator != null) {
			mToneGenerator.release();
		}
		super.onDestroy();
	}

	@Override
	protected void handleBaseMessage(Message msg) {
		super.handleBaseMessage(msg);
		switch (msg.what) {
		case MSG_UPDATE_LOCALNUME:// 刷新归属地
			// Sets the location text from the "local" string in the message data.
			String localname = msg.getData().getString("local");
			locationInfoText.setText(localname);
			break;
		case 51:
			// 号码不以0开头时加拨0
			if (mCalledNumber.indexOf("0") != 0) {
				SoftManager.getInstance().sm_call("0" + mCalledNumber);
			} else {
				SoftManager.getInstance().sm_call(mCalledNumber);
			}
			break;
		case MSG_CloseActivity:
			finish();
			break;
		case 50:

			// Rewrites the status line with the formatted elapsed time, for example 65 shows
			// "01分05秒".
			callStatTextView.setText(secondsToTime(callduration));

			break;
		default:
			break;
		}
	}

	@Override
	public void callBack(int type, int code, String message) {
		// The arguments are copied into a Bundle and posted to handler, so views are not touched
		// inside the callback.
		Message msg = new Message();
		Bundle data = new Bundle();
		data.putInt(KEY_TYPE, type);
		data.putString(KEY_MESSAGE, message);
		data.putInt(KEY_CODE, code);
		msg.setData(data);
		handler.sendMessage(msg);
	}

	
	@Override
	public void callState(int state, int duration, String cid, int code) {
		Message msg = new Message();
		Bundle data = new Bundle();
		// The state goes under KEY_TYPE and the cid under KEY_MESSAGE, the same slots callBack
		// uses for type and message.
		data.putInt(KEY_TYPE, state);
		data.putString(KEY_MESSAGE, cid);
		data.putInt(KEY_CODE, code);
		msg.setData(data);
		handler.sendMessage(msg);
	}

	@Override
	public void logBack(String message, String  summary, int code) {
		// Writes a log entry only when the path was set on a fresh start, code is 4, the
		// KEY_CALL_LOG_SWITCH preference is "0", and both strings are non-empty.
		if(callbacklogFile == null || callbacklogFile.length()== 0)
		{
			return;
		}
		if (code == 4&&PrefsUtil
				.getDataString(mContext, PrefsUtil.KEY_CALL_LOG_SWITCH).equals("0")) {
			if(message == null || message.length() == 0) {
				return;
			}
			if(summary == null || summary.length() == 0) {
				return;
			}
			
			try {
				if(!saveFile.exists()){ 
					  saveFile.createNewFile(); 
				} 
				// The file is opened in append mode, and each entry is "summary:", the message,
				// two carriage returns, the summary and CRLF, encoded as UTF-8.
				FileOutputStream fos = new FileOutputStream(saveFile, true); 
				StringBuilder info = new StringBuilder();
				info.append("summary:");
				info.append(message);
				info.append('\r');
				info.append('\r');
				info.append(summary);
				info.append('\r');
				info.append('\n');			
				String s = new String(info);
				byte buffer[] = s.getBytes("UTF-8"); 
				fos.write(buffer); 
				fos.close(); 
			} catch (Exception e) { 
				e.printStackTrace(); 

			}
		}
		return;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.incall_screen);
		initView();
		mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		// 按键音开启时，通话键盘也播放按键音
		if (PrefsUtil.getBoolean(context, PrefsUtil.KEY_KEYPAD_TONE, false)) {
			try {
				// Uses the DTMF stream at volume 80; if construction throws, mToneGenerator stays
				// null, and onDestroy skips the release.
				mToneGenerator = new ToneGenerator(AudioManager.STREAM_DTMF, 80);
			} catch (RuntimeException e) {
				// no tone on this device
			}
		}
		// This branch runs when the screen is reopened from the notification. The call and its SDK
		// registration are already live, so only the UI state is restored here, and this screen
		// takes the call's events.
		if (getIntent().hasExtra("notifcation")) {
			isStartConnect = true;
			SoftManager.getInstance().addListener(this);
			// Cancels timers left running by the earlier instance, so only the one restarted below
			// keeps counting.
			if (callStateTimer != null) {
				callStateTimer.cancel();
				callStateTimer = null;
				listenPhoneStateTimerTask = null;
			}
			if (timer != null) {
				timer.cancel();
				timer = null;
			}
			noticeInit();

			// Falls back to the current field value, 0, when the extra is absent.
			callduration = getIntent().getIntExtra("callduration", callduration);
			String current_state  = getIntent().getStringExtra("current_state");
			Logger.info(TAG, "callduration=" + callduration);
			// More than one elapsed second is treated as a connected call, so the counter resumes.
			// Otherwise ringback restarts and the saved status text, or an empty string, is shown.
			if (callduration > 1) {
				callStatTextView.setText(secondsToTime(callduration));
				startCallTime();
			} else {
				AudioPlayer.getInstance().startRingBefore180Player();
				if (current_state == null || "".equals(current_state)) {
					current_state = "";
				}
				callStatTextView.setText(current_state);
			}
			initNumbers();
			
		} else {
			// Only a fresh start sets the callback-log path, so only this path can append to the
			// log file.
			saveCallBackLog(mContext);
			SystemMediaConfig.initMediaConfig(mAudioManager);
			Logger.info(TAG,"----------------加载直拨组件----------------");
			// for sp-inin(only for one time)
			if (PrefsUtil.getDataInt(mContext, "spinitsucc", 1) != 0) {
				SoftManager.getInstance().sm_spInit(null, "android", "mm", PrefsUtil.getDataString(mContext, "DfineV"));
			}
			Logger.info(TAG,"KcUserConfig.getDataInt(mContext, KcUserConfig.JKEY_SPINITSUCC=)"+ PrefsUtil.getDataInt(mContext, "spinitsucc"));

			// 注册
			SoftManager.getInstance().addListener(this);
			id = PrefsUtil.getDataString(mContext,
					"PREFS_ID_OF_KC");
			// The stored password is passed through Md5Util.md5String before registration.
			passwd = Md5Util.md5String(PrefsUtil.getDataString(
					mContext, "PREFS_PASSWORD_OF_KC"));
			display = PrefsUtil.getDataString(mContext,
					"PREFS_PHONE_NUMBER");
			String sip = PrefsUtil.getDataString(mContext,
					"JKEY_DRIECTCALLADDRANDPORT");
			// The address list is comma-separated; the first entry, with spaces removed, is used,
			// and index becomes 1.
			if (sip.length() > 0) {
				ips = sip.split(",");
					if (ips != null && ips.length > 0) {
						ip = ips[index++].replaceAll(" ", "");
					}
					Logger.info(TAG,"1.---------ip:" + ip);
			}
			// 未配置时使用默认直拨地址
			if (ip == null || ip.length() == 0) {
				ip = "203.0.113.200:113";
			}
			SoftManager.getInstance().sm_register(ip, id, passwd, display, true);
			Logger.info(TAG,"----------------加载直拨组件结束----------------");
			
			// startTime is taken immediately before the first log, so each timing log shows the
			// milliseconds since that point.
			Long startTime = System.currentTimeMillis();
			Logger.info(TAG,"初始化之前用时:"+(System.currentTimeMillis() - startTime));
			initNumbers();
			Logger.info(TAG,"初始化用时间:"+(System.currentTimeMillis() - startTime));
			// Ringback starts before any call state arrives; onDestroy stops it.
			AudioPlayer.getInstance().startRingBefore180Player();
			Logger.info(TAG,"调用拨打用时"+(System.currentTimeMillis() - startTime));
			SensorHelper.register(this);
			Logger.info(TAG,"启动sensor用时："+(System.currentTimeMillis() - startTime));
			KcApplication.getInstance().addActivity(this);
		}
	}

	/**
	 * Shared notification id: setNoticeIntent posts under it and endCallAndExit cancels it.
	 */
	int DIAL_IS_BUSY_ID = 0x1;
	public void noticeInit() {
		// Each toggle falls back to its current field value. Only icons and layout visibility are
		// set here; no SDK or AudioPlayer call is made.
		muteOpen = this.getIntent().getBooleanExtra("muteOpen", muteOpen);
		keypadOpen = this.getIntent().getBooleanExtra("keypadOpen", keypadOpen);
		speakerOpen = this.getIntent().getBooleanExtra("speakerOpen", speakerOpen);
		if (muteOpen) {
			imgmute.setBackgroundResource(R.drawable.mute_open);
		} else {
			imgmute.setBackgroundResource(R.drawable.mute_close);
		}
		if (speakerOpen) {
			imgspeaker.setBackgroundResource(R.drawable.speaker_open);
		} else {
			imgspeaker.setBackgroundResource(R.drawable.speaker_close);
		}
		if (keypadOpen) {
			dialLayout.setVisibility(View.VISIBLE);
			callEdit.setVisibility(View.VISIBLE);
			callNameText.setVisibility(View.GONE);
			functionLayout.setVisibility(View.GONE);
			horupLayout.setVisibility(View.GONE);
			hordownLayout.setVisibility(View.GONE);
			hideCallLayout.setVisibility(View.VISIBLE);
			imgkeypad.setBackgroundResource(R.drawable.keypad_open);
		} else {
			dialLayout.setVisibility(View.GONE);
			callEdit.setVisibility(View.GONE);
			callNameText.setVisibility(View.VISIBLE);
			imgkeypad.setBackgroundResource(R.drawable.keypad_close);
		}

	}

	public void sendDTMF(String dtmf) {
		// Only the first character of the argument is sent.
		SoftManager.getInstance().sm_sendDTMF(dtmf.charAt(0));
		// Keeps the shown digits bounded: past 20 characters the text is cut to its last 18 before
		// the new digit is appended, so 21 characters become 19.
		if (callEdit.getText().length() > 20) {
			callEdit.setText(callEdit.getText().toString().substring(callEdit.getText().length() - 18, callEdit.getText().length()));
		}
		callEdit.setText(callEdit.getText() + dtmf);
	}

}
