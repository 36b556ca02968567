/*
 * Call screen for a callback call. onCreate reads the called number and names from the intent,
 * starts a three-frame icon animation and registers callReceiver. Each broadcast to callReceiver
 * runs registerCallReceiver, which registers kcBroadcastReceiver for "com.kc.logic.call" and sends
 * a "call" request for calledNumber through KcCoreService. handleKcBroadcast turns the JSON "msg"
 * extra into a message for mBaseHandler. On result "0" it saves a call log, and the
 * callStartedCode case starts phone-state listening and closes the screen after 15 s. Other
 * results show a reason and close it after 5 s. The steps share state through fields such as
 * pendingReason, calledNumber and phoneListener, not through message data.
 */
package com.quadalor.activity.phone;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.quadalor.AccessPointCheckThread;
import com.quadalor.KC2011;
import com.quadalor.R;
import com.quadalor.activity.KcBaseActivity;
import com.quadalor.activity.ui.KcDialogActivity;
import com.quadalor.base.JsonUtil;
import com.quadalor.base.Logger;
import com.quadalor.base.PrefsUtil;
import com.quadalor.item.CallLogItem;
import com.quadalor.json.me.JSONObject;
import com.quadalor.service.KcCoreService;
import com.phone.service.aidl.TelephonyInterface;
import com.phone.service.aidl.TelephonyInterfaceStub;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Hashtable;
import java.util.List;

/**
 * 呼叫屏活动窗口
 *
 */

public class KcCallScreenActivity extends KcBaseActivity {

	private final String logTag = "CallScreenActivity";
	/**
	 * Package-visible because LocalNameLoader reads it on its own thread.
	 */
	String calledNumber;
	private String calledName;
	private String localName;
	/**
	 * 本地姓名
	 */
	private TextView localNameView;
	/**
	 * 回拨状态提示图标
	 */
	private ImageView callImageView;

	/**
	 * Message codes handled in handleBaseMessage.
	 */
	private final char closeScreenCode = 0;
	private final char callStartedCode = 1;
	private final char showReasonCode = 2;
	private final char noRingingCode = 3;
	private final char hideCode = 5;
	/**
	 * Package-visible so that LocalNameLoader can tag its result message with this code.
	 */
	final char localNameCode = 100;
	
	/**
	 * Holds the text for the showReasonCode case. It is set just before that message is sent,
	 * because the message itself carries no data.
	 */
	private String pendingReason = null;
	public int sdkVersion = Integer.parseInt(Build.VERSION.SDK);

	/**
	 * These three codes form the icon animation cycle, so their values must stay distinct from the
	 * other codes in the switch.
	 */
	private final char iconFrame1Code = 11;
	private final char iconFrame2Code = 12;
	private final char iconFrame3Code = 13;
	/**
	 * Binder for the system "phone" service, looked up by reflection in registerPhoneListener. It
	 * is not assigned if that lookup throws.
	 */
	private TelephonyInterface phoneBinder;
	/**
	 * 创建TelephonyManager，内部调用到listener对象 得到对应的状态变化
	 */
	TelephonyManager telephonyManager;

	/**
	 * 得到TelephonyManager后，需要创建对应的通知监听
	 */
	private PhoneCallState phoneListener;

	/**
	 * 广播消息注册处理
	 */
	private BroadcastReceiver callReceiver = new CallResultReceiver(this);

	/**
	 * 呼叫屏停止呼叫消息编码
	 */
	private final int stopCallCode = 23;

	/**
	 * registerCallReceiver sets this to false for each new request, and the showReasonCode case
	 * sets it to true once a reason is on screen.
	 */
	boolean messageShown = false;

	/**
	 * 设置呼叫屏的提示文字
	 * 
	 * @param stringId
	 */
	private void setStatusResId(int stringId) {
		TextView statusTextView = (TextView) findViewById(R.id.tv_call_status);
		statusTextView.setText(stringId);
	}
	
	private void setStatusText(String str) {
		TextView statusTextView = (TextView) findViewById(R.id.tv_call_status);
		statusTextView.setText(str);
	}

	/**
	 * 获取intent携带的数据
	 */
	private void readIntentExtras() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// If the bundle lacks "called_num", the replaceAll on the next line throws, so any
			// caller passing extras must include it.
			calledNumber = bundle.getString("called_num");
			// Dashes are stripped, e.g. "138-0000-1111" becomes "13800001111". The number used in
			// the request, the lookup and the call log then has no dashes.
			calledNumber = calledNumber.replaceAll("-", "");
			calledName = bundle.getString("called_name");
			localName = bundle.getString("local_name");
			showCalledInfo();
		}
	}

	/**
	 * 显示被叫姓名及本地姓名
	 */
	private void showCalledInfo() {
		// 被叫姓名为空时显示被叫号码
		if (calledName == null || calledName.length() < 1) {
			calledName = calledNumber;
		}
		Logger.info(logTag, "mCalledName2=" + calledName);
		((TextView) findViewById(R.id.tv_called_name)).setText(calledName);

		// This view must be assigned before the loader thread starts, because the localNameCode
		// case writes to it.
		localNameView = (TextView) findViewById(R.id.tv_local_name);
		if (localName != null && !"".equals(localName)) {
			localNameView.setText(localName);
		} else {
			// The lookup runs off the UI thread. Its result comes back as message localNameCode.
			new Thread(new LocalNameLoader(this)).start();
		}
	}
	

	/**
	 * 设置窗口参数
	 */
	private void setupWindow() {
		// Vertical gradient from grey at the top to black at the bottom. Dithering, the RGBA_8888
		// format and FLAG_DITHER smooth the colour steps in it.
		GradientDrawable gradient = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] { 0xFF888888, 0xFF000000 });
		gradient.setDither(true);
		getWindow().setBackgroundDrawable(gradient);
		getWindow().setFormat(PixelFormat.RGBA_8888);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DITHER);
	}

	/**
	 * 关闭呼叫屏窗口
	 */
	private void finishCall() {
		finish();
	}

	/**
	 * 注册接收处理通知消息
	 */
	public void registerCallReceiver() {
		// Runs while kcBroadcastReceiver still holds any receiver from an earlier call, before
		// that field is replaced below.
		unregisterKcBroadcast();
		IntentFilter filterCall = new IntentFilter();
		filterCall.addAction("com.kc.logic.call");
		kcBroadcastReceiver = new KcBroadcastReceiver();
		this.registerReceiver(kcBroadcastReceiver, filterCall);
		messageShown = false;

		setStatusResId(R.string.callscreen_is_being_called);

		// 发送回拨请求
		Hashtable<String, String> parameters = new Hashtable<String, String>();
		parameters.put("callee", calledNumber);
		// The fourth argument is the same action registered above for kcBroadcastReceiver.
		KcCoreService.sendRequestAsync(mContext, "call", parameters, "com.kc.logic.call", "uid");
	}

	/**
	 * 判断软件是否已经安装
	 * 
	 * @param packagename
	 * @return
	 */
	@SuppressWarnings("deprecation")
	protected boolean isPackageInstalled(String packagename) {
		PackageManager packageManager = mContext.getPackageManager();
		List<PackageInfo> packagelist = packageManager.getInstalledPackages(0);
		boolean installed = false;
		// Compares every installed package name, ignoring case. The loop does not stop at a match,
		// and the result is true if any entry matches.
		for (int i = 0; i < packagelist.size(); i++) {
			PackageInfo pinfo = packagelist.get(i);
			if (pinfo.packageName.equalsIgnoreCase(packagename))

				installed = true;
		}
		return installed;
	}

	/**
	 * 注册电话监听
	 */
	public void registerPhoneListener() {
		try {
			// ServiceManager is a hidden platform class, so it is reached by reflection.
			// getService is static, which is why invoke gets a null receiver.
			Class<?> serviceManager = Class.forName("android.os.ServiceManager");
			Method getService = serviceManager.getMethod("getService", String.class);
			phoneBinder = TelephonyInterfaceStub.asInterface((IBinder) getService.invoke(null, "phone"));
		} catch (ClassNotFoundException e1) {
			e1.printStackTrace();
		} catch (NoSuchMethodException e1) {
			e1.printStackTrace();
		} catch (InvocationTargetException e1) {
			e1.printStackTrace();
		} catch (IllegalAccessException e1) {
			e1.printStackTrace();
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		telephonyManager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
		// A repeated success replaces the earlier listener, so that one stops listening first.
		if (phoneListener != null) {
			telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_NONE);
		}
		// 创建PhoneCallState的实例，监听电话状态的变化
		phoneListener = new PhoneCallState(phoneBinder, mBaseHandler);

		// 监听对应的通知消息
		telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);

		// This class's switch has no case for hideCode, so only super.handleBaseMessage can act on it.
		Message hideMessage = new Message();
		hideMessage.what = hideCode;
		// A 15000 ms delay, the same 15 s that the callStartedCode case waits before closing the
		// screen.
		mBaseHandler.sendMessageDelayed(hideMessage, 15000);
	}

	@Override
	protected void handleBaseMessage(Message msg) {
		// The base class handles every message first, and this switch then acts on the codes
		// above, so both may react to one code.
		super.handleBaseMessage(msg);
		switch (msg.what) {
			// 关闭呼叫屏
			case closeScreenCode : {
				// Stops call-state callbacks before the activity finishes.
				if (telephonyManager != null && phoneListener != null) {
					telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_NONE);
				}
				finishCall();
				break;
			}
			case callStartedCode : {
				// Listening is on unless "call_answer_switch" was saved as false. The default is
				// true.
				if (PrefsUtil.getBoolean(mContext, "call_answer_switch", true)) {
					// 注册接听处理服务
					registerPhoneListener();
				}
				try {
					// Blocks the thread running this handler for 200 ms before the status text
					// changes.
					Thread.sleep(200);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				// Holds the "caller" value that handleKcBroadcast saved from a successful reply if
				// it was non-empty. Otherwise it holds what was stored before.
				String myNum = PrefsUtil.getString(mContext, "PREFS_PHONE_NUMBER");

				setStatusText(getString(R.string.callscreen_call_answer_by) + myNum);
				findViewById(R.id.tv_call_my_number).setVisibility(View.VISIBLE);

				// 15秒后关闭呼叫屏
				mBaseHandler.sendEmptyMessageDelayed(closeScreenCode, 15 * 1000);
				break;
			}
			// 显示对应的结果
			case showReasonCode : {
				// handleKcBroadcast sets pendingReason before it sends this message.
				setStatusText(pendingReason);
				// 在一定延迟后关闭呼叫屏
				mBaseHandler.sendEmptyMessageDelayed(closeScreenCode, 5000);
				messageShown = true;
				break;
			}
			// 显示360拨到电弹出对应的提示消息
			case noRingingCode : {
				// Both checks always run. If either package is installed, KcDialogActivity opens
				// with the CALLDIALOG flag.
				boolean installSafeFlag = isPackageInstalled("com.qihoo360.mobilesafe");
				boolean installQQFlag = isPackageInstalled("com.tencent.qqphonebook");
				
				if (installSafeFlag || installQQFlag) {
					Intent callDialogIntent = new Intent(mContext, KcDialogActivity.class);
					callDialogIntent.putExtra("CALLDIALOG", true);
					startActivity(callDialogIntent);
				}
				break;
			}
			case localNameCode : {
				// Reads the location that LocalNameLoader put in the message bundle under "local".
				localNameView.setText(msg.getData().getString("local"));
				break;
			}

			// Messages iconFrame1Code, iconFrame2Code and iconFrame3Code cycle three icon frames
			// every 500 ms. Hiding the image stops the loop. onCreate starts it at iconFrame2Code.
			case iconFrame1Code :
				// Each frame checks visibility first. Once onDestroy sets the image to GONE, the
				// next frame message sends nothing and the loop ends. Example from onCreate: code
				// 12 at 500 ms, 13 at 1000 ms, 11 at 1500 ms, 12 at 2000 ms, and so on.
				if (callImageView.getVisibility() == View.VISIBLE) {
					callImageView.setImageDrawable(this.getResources().getDrawable(R.drawable.call_1_2));
					mBaseHandler.sendEmptyMessageDelayed(iconFrame2Code, 500);
				}
				break;

			case iconFrame2Code :
				if (callImageView.getVisibility() == View.VISIBLE) {
					callImageView.setImageDrawable(this.getResources().getDrawable(R.drawable.call_2_2));
					mBaseHandler.sendEmptyMessageDelayed(iconFrame3Code, 500);
				}

				break;

			case iconFrame3Code :
				if (callImageView.getVisibility() == View.VISIBLE) {
					callImageView.setImageDrawable(this.getResources().getDrawable(R.drawable.call_3_2));
					mBaseHandler.sendEmptyMessageDelayed(iconFrame1Code, 500);
				}
				break;

			// 停止呼叫
			case stopCallCode :
				try {
					// Any exception while ending the call is only printed.
					PhoneCallHelper.endCall(mContext);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;

			default :
				break;
		}
	}

	@Override
	protected void handleKcBroadcast(Context context, Intent intent) {
		super.handleKcBroadcast(context, intent);

		// A missing or malformed "msg" makes parsing throw, and the catch below then shows the
		// timeout text.
		String callResultString = intent.getStringExtra("msg");

		Message resultMessage = mBaseHandler.obtainMessage();
		Bundle callScreenBundle = new Bundle();
		try {
			JSONObject callResultJSON = new JSONObject(callResultString);
			// A missing "result" key also throws and ends in the timeout branch.
			String callResultCode = callResultJSON.getString("result");
			Logger.info(logTag, "callResult =" + callResultCode);

			if (callResultCode.equals("0")) {

				String caller = JsonUtil.getString(callResultJSON, "caller");
				// A non-empty caller replaces the saved number, and an empty one keeps it.
				if (caller.length() > 0) {
					PrefsUtil.putString(mContext, "PREFS_PHONE_NUMBER", caller);
				}
				MobclickAgent.onEvent(context, "dnUndirectCallTimes");
				resultMessage.what = callStartedCode;

				// 生成通话日志
				CallLogItem callLogItem = new CallLogItem();
				callLogItem.callName = calledName;
				callLogItem.callNumber = calledNumber;
				callLogItem.local = localName;
				// The log entry records the reply time, with fixed values for length, ctype and
				// directCall.
				callLogItem.callTimestamp = System.currentTimeMillis();
				callLogItem.callTimeLength = "2";
				callLogItem.ctype = "2";
				callLogItem.directCall = 1;
				KcCoreService.saveCallLogItem(mContext, callLogItem);
			}

			else if (callResultCode.equals("14")) {

				// Result "14" does two things: the reason appears on the call screen, and a
				// separate dialog asks the user to bind a phone.
				pendingReason = callResultJSON.getString("reason");
				resultMessage.what = showReasonCode;
				// 未绑定手机时，弹出绑定手机的提示框
				Intent bindDialogIntent = new Intent(mContext, KcDialogActivity.class);
				bindDialogIntent.putExtra("messagetitle", "绑定手机");
				bindDialogIntent.putExtra("messagebody", "回拨需要绑定手机才能使用！");
				bindDialogIntent.putExtra("messagelink", "403");
				bindDialogIntent.putExtra("messagelinktype", "in");
				bindDialogIntent.putExtra("messagebuttontext", "立即绑定");
				startActivity(bindDialogIntent);
			}
			else {
				if (callResultCode.equals("-99")) {
					// For "-99", if checkNetworkAndNotify returns false, the method returns before
					// any message is sent. The screen then shows no reason and schedules no close.
					if(!AccessPointCheckThread.checkNetworkAndNotify(mContext)) {
						return;
					}
				}
				pendingReason = callResultJSON.getString("reason");
				resultMessage.what = showReasonCode;

			}

		} catch (Exception e) {
			// Any exception, even one thrown by saveCallLogItem after a "0" result, changes what
			// to showReasonCode. The screen then shows the timeout text and closes after 5 s.
			pendingReason = getResources().getString(R.string.timeout);
			resultMessage.what = showReasonCode;
		}
		// The bundle is always empty here. Cases callStartedCode and showReasonCode read fields set
		// on the activity, not message data.
		resultMessage.setData(callScreenBundle);
		mBaseHandler.sendMessage(resultMessage);
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.call_screen);

		setupWindow();
		// Runs after setContentView, because showCalledInfo looks up views in the layout.
		readIntentExtras();

		callImageView = (ImageView) findViewById(R.id.iv_call);
		callImageView.setVisibility(View.VISIBLE);
		// The animation starts at frame two, message iconFrame2Code.
		mBaseHandler.sendEmptyMessageDelayed(iconFrame2Code, 500);

		KC2011.hasShownNotice = true;

		IntentFilter filterSelfCall = new IntentFilter();
		// A broadcast with this action reaches CallResultReceiver, which starts the request
		// through registerCallReceiver.
		filterSelfCall.addAction("com.dorveren.wldh.dial.call.BroadcastReceiver");
		registerReceiver(callReceiver, filterSelfCall);

	}

	protected void onDestroy() {
		super.onDestroy();
		if (callReceiver != null) {
			unregisterReceiver(callReceiver);
		}
		// The screen can close before message closeScreenCode stops the listener, e.g. by the back key.
		if (telephonyManager != null && phoneListener != null) {
			telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_NONE);
		}
		// Hiding the image stops the icon animation's message loop.
		callImageView.setVisibility(View.GONE);
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the screen at once and consumes the key. onDestroy then stops phone-state
		// listening and the icon loop.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			finishCall();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
