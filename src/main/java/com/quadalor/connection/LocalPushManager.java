/*
 * Drives a timed series of local notifications through AlarmManager. The state, current index and
 * pending message live in preferences, so each alarm firing picks up where the last one stopped. A
 * state value picks one of three message groups, and setPushState arms the first alarm. Each time
 * handleAlarm runs, it either shows a message at once or saves it and arms a second alarm for the
 * next 15:00 or 23:00 window. scheduleNext then arms the following step. A fourth, separate group
 * runs under its own request code, started by startFourthPush.
 */
package com.quadalor.connection;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.quadalor.R;
import com.quadalor.base.Logger;
import com.quadalor.base.PrefsUtil;
import com.quadalor.service.KcCoreService;
import com.quadalor.util.CryptUtil;

import java.util.Calendar;
import java.util.Date;

public class LocalPushManager {

	private Notification notification;
	private PendingIntent pendingIntent;
	private NotificationManager notificationManager;
	private static LocalPushManager instance;

	/**
	 * States 0 to 5 double as array indexes: setPushState and handleAlarm map pairs of them onto
	 * delay groups 0, 1 and 2. STATE_SIXTH means stopped.
	 */
	public static final char STATE_IDLE = 0;
	public static final char STATE_FIRST = 1;
	public static final char STATE_SECOND = 2;
	public static final char STATE_THIRD = 3;
	public static final char STATE_FOURTH = 4;
	public static final char STATE_FIFTH = 5;
	public static final char STATE_SIXTH = 6;

	// 通知栏闹铃的ID标识
	private static final int REQUEST_CODE_SEND = 5;
	// 第四组(生命周期)推送闹铃的请求码
	private static final int REQUEST_CODE_T4 = 6;
	// 在可发送时间点发出已保存消息的请求码
	private static final int REQUEST_CODE_SEND_SAVED = 7;
	// 在可发送时间点发出生命周期消息的请求码
	private static final int REQUEST_CODE_SEND_SAVED_T4 = 8;

	/**
	 * 四组推送节奏(毫秒)，每组依次为各条消息的发送延迟:
	 * <ul>
	 * <li>第一组首条为1小时后</li>
	 * <li>第二组首条为15分钟后</li>
	 * <li>第三组首条为2日后</li>
	 * <li>第四组(生命周期)首条为3日后</li>
	 * </ul>
	 */
	private long[][] delays = null;

	/**
	 * Each entry is notification text and a link value joined by "|". Callers split on the bar and
	 * only show a message that yields at least two parts. Row i lines up with delays[i], so the
	 * row lengths 6, 6, 5 and 3 match the default delay table.
	 */
	private final String[][] messages = { {
			"【MM电话】注册即可获得最高60分钟免费通话|500", "【MM电话】亲，您有30分钟免费通话未领取哟|500", "【MM电话】30分钟话费限时赠送，注册即领|500",
			"【MM电话】业内资费最低，2分打遍全国|500", "【MM电话】爱，就要说给TA听|500", "【MM电话】一声问候，拉近两颗心的距离|500" },

	{ "【MM电话】亲，您的免费通话快过期啦|000", "【MM电话】低资费、无月租，2分打遍全国|200",
			"【MM电话】亲，今天上新套餐了，很划算哦|200", "【MM电话】超实惠话费包限时发放，来看看吧|200",
			"【MM电话】若不是眉间铺满了尘埃，我怎知道你曾经等待|000",
			"【MM电话】傻瓜用嘴巴说话，聪明人用脑袋说话，智者用心说话|000" },
			{ "【MM电话】充50元，可打至少3000分钟长途哦|200", "【MM电话】无月租，超优惠，就在今天！|200",
					"【MM电话】据说所有用MM的人今天都会接到MM的电话|000", "【MM电话】今天的促销老给力了，来看看吧|200",
					"【MM电话】品质生活，源于你我|000" },
			{ "【MM电话】您好久没有用MM了，MM好无聊哦|000", "【MM电话】爱，就不要等待。打给TA吧！|000",
					"【MM电话】亲，有心事可以找开发者聊聊哦|4001" } };

	public LocalPushManager(Context context) {
		parseDelays(PrefsUtil.getString(context, "JKey_LocalPushDate"));
	}

	/**
	 * 计算下一个可发送的时间点(当天15点、当天23点或次日15点)
	 */
	private long computeNextWindowTime(Context context, long time) {
		// Builds 15:00:00 and 23:00:00 on the same day as time. Before 15:00 gives 15:00 that day,
		// and strictly between the two gives 23:00. Anything else, meaning exactly 15:00 or 23:00
		// onward, gives 15:00 the next day. For example, 10:30 gives 15:00, 16:00 gives 23:00 and
		// 23:30 gives 15:00 tomorrow.
		Calendar calen = Calendar.getInstance();
		calen.setTimeInMillis(time);

		calen.clear(Calendar.HOUR_OF_DAY);
		calen.clear(Calendar.MINUTE);
		calen.set(Calendar.HOUR_OF_DAY, 15);
		calen.set(Calendar.MINUTE, 0);
		calen.set(Calendar.SECOND, 0);
		long dayStartTime = calen.getTimeInMillis();

		calen.clear(Calendar.HOUR_OF_DAY);
		calen.clear(Calendar.MINUTE);
		calen.set(Calendar.HOUR_OF_DAY, 23);
		calen.set(Calendar.MINUTE, 0);
		calen.set(Calendar.SECOND, 0);
		long dayEndTime = calen.getTimeInMillis();

		if (time < dayStartTime) {
			time = dayStartTime;
		} else if (time > dayStartTime && time < dayEndTime) {
			time = dayEndTime;
		} else {
			time = dayStartTime + 86400000L;
		}

		return time;
	}

	/**
	 * 按本组下一条的延迟设置闹铃
	 */
	private void scheduleNext(int group, int curIndex, Context context) {
		// Advances only while this group has a next slot. After the last delay nothing is armed
		// and the sequence ends. The stored index is what handleAlarm reads on the next firing.
		if (delays != null && curIndex + 1 < delays[group].length) {
			PrefsUtil.putInt(context,
					"PushSendIndex", curIndex + 1);
			scheduleAlarm(
					context,
					System.currentTimeMillis() + delays[group][curIndex + 1],
					REQUEST_CODE_SEND);
		}
	}

	public static LocalPushManager getInstance(Context context) {
		if (instance == null) {
			instance = new LocalPushManager(context);
		}

		return instance;
	}

	/**
	 * 解密指定数据，检查其中的账号或密码是否缺失
	 */
	public static boolean isAccountInfoMissing(Context context, String path) {
		// Expects decrypted text with an account label followed by a password label. The account
		// is the text between them minus one separator character. The password runs to the end
		// minus its last character. Any failure, including a decrypt error or a substring throw,
		// leaves both null, so the method reports missing.
		String account = null;
		String password = null;
		try {
			String decrypted = CryptUtil.decryptToString(
					KcCoreService.readEncryptedData(context, path), "ACCOUNT_KEY_PLACEHOLDER");
			if (decrypted != null && decrypted.length() > 0) {
				int accountStart = decrypted.indexOf("账号:");
				int passwordStart = decrypted.indexOf("密码:");
				account = decrypted.substring(accountStart + 3, passwordStart - 1);
				password = decrypted.substring(passwordStart + 3, decrypted.length() - 1);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return account == null || account.length() <= 0 || password == null || password.length() <= 0;
	}

	/**
	 * 取消本地推送时间
	 * 
	 * @param context
	 * @param flags
	 *            PendingIntent标志
	 */
	private void cancelAlarm(Context context, int flags) {
		Intent localPushIntent;
		// Rebuilds a PendingIntent with the same action and the REQUEST_CODE_SEND request code
		// that scheduleAlarm uses, which lets AlarmManager match and cancel that alarm. The T4 and
		// saved-message alarms use other codes and stay armed.
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		localPushIntent = new Intent("android.alarm.localpush.action.dorveren.wldh");
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, REQUEST_CODE_SEND, localPushIntent, flags);
		am.cancel(pendingIntent);
	}

	/**
	 * 更新非卸载立刻推送的状态
	 * 
	 * @param status
	 * @param context
	 */
	public void setPushState(int status, Context context) {

		// Nothing is stored or scheduled unless JKey_IsRunLocalPush is true. updatePushState
		// writes the state itself before calling here, so its write survives even when this block
		// is skipped.
		if(PrefsUtil.getBoolean(context, "JKey_IsRunLocalPush", false)){
		PrefsUtil.putInt(context, "jkey_localpushstate", status);
		try {
			// Each state sets the starting index and arms the alarm with that index's delay. IDLE
			// starts group 0 at index 0 (default 1 hour), and FIRST jumps to group 0 index 2.
			// SECOND starts group 1 at 0 (15 minutes), and THIRD starts group 1 at 2. FOURTH
			// starts group 2 at 0, FIFTH starts group 2 at 1, and SIXTH cancels.
			if (status == STATE_IDLE) {
				PrefsUtil.putInt(context, "PushSendIndex", 0);
				scheduleAlarm(
						context,
						System.currentTimeMillis() + delays[STATE_IDLE][STATE_IDLE],
						REQUEST_CODE_SEND);
			} else if (status == STATE_FIRST) {
				PrefsUtil.putInt(context,
						"PushSendIndex", 2);
				scheduleAlarm(
						context,
						System.currentTimeMillis() + delays[STATE_IDLE][STATE_SECOND],
						REQUEST_CODE_SEND);
			} else if (status == STATE_SECOND) {
				PrefsUtil.putInt(context,
						"PushSendIndex", 0);
				scheduleAlarm(
						context,
						System.currentTimeMillis() + delays[STATE_FIRST][STATE_IDLE],
						REQUEST_CODE_SEND);
			} else if (status == STATE_THIRD) {
				PrefsUtil.putInt(context,
						"PushSendIndex", 2);
				scheduleAlarm(
						context,
						System.currentTimeMillis() + delays[STATE_FIRST][STATE_SECOND],
						REQUEST_CODE_SEND);
			} else if (status == STATE_FOURTH) {
				PrefsUtil.putInt(context,
						"PushSendIndex", 0);
				scheduleAlarm(
						context,
						System.currentTimeMillis() + delays[STATE_SECOND][STATE_IDLE],
						REQUEST_CODE_SEND);
			} else if (status == STATE_FIFTH) {
				PrefsUtil.putInt(context,
						"PushSendIndex", 1);
				scheduleAlarm(
						context,
						System.currentTimeMillis() + delays[STATE_SECOND][STATE_FIRST],
						REQUEST_CODE_SEND);
			} else if (status == STATE_SIXTH) {
				cancelAlarm(context, REQUEST_CODE_SEND);
			}
		} catch (Exception e) {
			// An index past the end of a shorter configured group lands here after the state is
			// already saved. The state then changes with no alarm armed.
			e.printStackTrace();
		}
		}
	}

	public void handleAlarm(Context context, int pushCode) {
		if (pushCode == -1) {
			return;
		}

		if (pushCode == REQUEST_CODE_SEND_SAVED || pushCode == REQUEST_CODE_SEND_SAVED_T4) {
			sendPendingMessage(context);
			return;
		}

		// The fourth group never shows at once. Each step saves its message for the next window,
		// then arms the following step relative to now until delays[3] runs out.
		if (pushCode == REQUEST_CODE_T4) {
			int index = PrefsUtil.getInt(context, "JKey_T4PushSendIndex");
			PrefsUtil.putString(context, "JKey_T4PushSendMessage", messages[3][index]);
			scheduleAlarm(context, computeNextWindowTime(context, System.currentTimeMillis()), REQUEST_CODE_SEND_SAVED_T4);
			if (delays != null && index + 1 < delays[3].length) {
				PrefsUtil.putInt(context, "JKey_T4PushSendIndex", index + 1);
				scheduleAlarm(
						context,
						System.currentTimeMillis()
								+ delays[3][index + 1], REQUEST_CODE_T4);
			}
			return;
		}

		int index = PrefsUtil.getInt(context, "PushSendIndex");

		// 根据状态发送消息
		switch (PrefsUtil.getInt(context, "jkey_localpushstate", 0)) {
		case STATE_IDLE:
			// In group 0, index 0 shows immediately and arms index 1. Index 1 is saved for a
			// window and hands over to STATE_FIRST, whose setPushState call moves the index to 2.
			// Other indexes do nothing here.
			if (index == 0) {
				String[] msgAndLink = messages[0][index].split("\\|");
				Logger.info("PUSH", "PushMessage[0][0]"
						+ messages[0][0]);
				if (msgAndLink != null && msgAndLink.length > 1) {
					Logger.info("PUSH", "msgAndLink[0]" + msgAndLink[0] + ", msgAndLink[1]" + msgAndLink[1]);
					showNotification(context, msgAndLink[0], msgAndLink[1]);
				}
				scheduleNext(STATE_IDLE, index, context);
			} else if (index == STATE_FIRST) {
				PrefsUtil.putString(context,
						"JKey_PushSendMessage", messages[0][index]);
				long time = computeNextWindowTime(context, System.currentTimeMillis());
				scheduleAlarm(context, time, REQUEST_CODE_SEND_SAVED);
				PrefsUtil.putString(context,
						"JKey_PushSendMsgDate", new Date(time).toString());
				setPushState(STATE_FIRST, context);
			}
			break;
		// From index 2 on, every group 0 message waits for a window. Saving a new one overwrites
		// any message still waiting.
		case STATE_FIRST:
			PrefsUtil.putString(context,
					"JKey_PushSendMessage", messages[0][index]);

			long time = computeNextWindowTime(context, System.currentTimeMillis());
			scheduleAlarm(context, time, REQUEST_CODE_SEND_SAVED);
			PrefsUtil.putString(context,
					"JKey_PushSendMsgDate", new Date(time).toString());
			scheduleNext(STATE_IDLE, index, context);
			break;
		// Follows the same pattern as STATE_IDLE, on group 1: index 0 shows at once, and index 1
		// is deferred and then switches to STATE_THIRD, which resumes at index 2.
		case STATE_SECOND:
			if (index == 0) {
				String[] msgAndLink = messages[STATE_FIRST][index].split("\\|");
				if (msgAndLink != null && msgAndLink.length > 1) {
					showNotification(context, msgAndLink[0], msgAndLink[1]);
				}
				scheduleNext(STATE_FIRST, index, context);
			} else if (index == STATE_FIRST) {
				PrefsUtil.putString(context,
						"JKey_PushSendMessage", messages[STATE_FIRST][index]);
				long time1 = computeNextWindowTime(context, System.currentTimeMillis());
				scheduleAlarm(context, time1, REQUEST_CODE_SEND_SAVED);
				PrefsUtil.putString(context,
						"JKey_PushSendMsgDate", new Date(time1).toString());
				setPushState(STATE_THIRD, context);
			}
			break;
		case STATE_THIRD:
			PrefsUtil.putString(context,
					"JKey_PushSendMessage", messages[STATE_FIRST][index]);
			long time3 = computeNextWindowTime(context, System.currentTimeMillis());
			scheduleAlarm(context, time3, REQUEST_CODE_SEND_SAVED);
			PrefsUtil.putString(context,
					"JKey_PushSendMsgDate", new Date(time3).toString());
			scheduleNext(STATE_FIRST, index, context);
			break;
		case STATE_FOURTH:
		case STATE_FIFTH:
			PrefsUtil.putString(context,
					"JKey_PushSendMessage", messages[STATE_SECOND][index]);
			long time2 = computeNextWindowTime(context, System.currentTimeMillis());
			scheduleAlarm(context, time2, REQUEST_CODE_SEND_SAVED);
			PrefsUtil.putString(context,
					"JKey_PushSendMsgDate", new Date(time2).toString());
			scheduleNext(STATE_SECOND, index, context);
			break;
		default:
			break;
		}
	}

	/**
	 * 设置本地推送闹钟
	 * 
	 * @param context
	 * @param delay
	 *            触发时间(毫秒)
	 * @param pushCode
	 */
	public void scheduleAlarm(Context context, long delay, int pushCode) {
		// The delay parameter is an absolute wall-clock time in milliseconds. Callers add their
		// delay to System.currentTimeMillis() themselves.
		Logger.info("PUSH", "PUSH DATE:" + new Date(delay).toString() + ", requestCode = " + pushCode);

		if (pushCode == REQUEST_CODE_SEND) {
			PrefsUtil.putString(context,
					"JKey_PushAlarmStartDate", new Date(delay).toString());
		}
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		Intent localPushIntent = new Intent("android.alarm.localpush.action.dorveren.wldh");
		localPushIntent.putExtra("LOCALPUSHACTION", pushCode);
		// Only one alarm exists per request code: with FLAG_UPDATE_CURRENT, a new call for the
		// same code replaces the earlier alarm and its extra. The code also travels in
		// LOCALPUSHACTION, so the firing intent carries it.
		PendingIntent pendingIntent = PendingIntent
				.getBroadcast(context, pushCode, localPushIntent,
						PendingIntent.FLAG_UPDATE_CURRENT);
		am.set(AlarmManager.RTC_WAKEUP, delay, pendingIntent);
	}

	/**
	 * 在这里发消息
	 */
	public void showNotification(Context context, String content,
			String redirectTarget) {
		int requestCode;
		notification = new Notification();
		notification.tickerText = content;
		notification.defaults = Notification.DEFAULT_SOUND;
		notification.flags = Notification.FLAG_AUTO_CANCEL;

		// The stored id serves as both the notification id and the PendingIntent request code, and
		// it is bumped after notify. Each notification therefore gets its own entry and its own
		// messagelink instead of replacing the last one.
		int local_push_id = PrefsUtil.getInt(context,
				"jkey_localpushid");

		Logger.info("PUSH", "local_push_id = " + local_push_id);

		notification.icon = R.drawable.mm_icon_notify;

		Intent intent = new Intent(
				"android.intent.action.dorveren.wldh.noticeactivity");

		intent.putExtra("localpush", true);
		intent.putExtra("messagelink", redirectTarget);

		// requestCode 为唯一标识符 所指向的Intent 与request_code相对应
		requestCode = local_push_id;
		pendingIntent = PendingIntent.getActivity(context, requestCode,
				intent, PendingIntent.FLAG_UPDATE_CURRENT);

		notification.setLatestEventInfo(context, "MM送话费", content,
				pendingIntent);
		notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.notify(requestCode, notification);

		PrefsUtil.putInt(context,
				"jkey_localpushid", local_push_id + 1);
	}

	public void parseDelays(String prefsConfString) {
		try {
			// Expects a nested list such as [[1000,2000],[3000]]. The outer brackets and any
			// quote-space-quote pairs are stripped, groups split on "],[" and values split on
			// commas, giving {{1000,2000},{3000}}. Spaces around numbers make parseLong fail.
			if (prefsConfString != null && !prefsConfString.equals("")) {
				String temp = prefsConfString.replaceAll("\\[\\[|\\]\\]|\" \"",
						"");
				String[] groups = temp.split("\\]\\,\\[");
				delays = new long[groups.length][];
				for (int i = 0; i < groups.length; i++) {
					String[] elements = groups[i].split(",");
					delays[i] = new long[elements.length];
					for (int j = 0; j < elements.length; j++) {
						delays[i][j] = Long.parseLong(elements[j]);
					}
				}
			}
		} catch (Exception e) {
			// Any parse error discards the partial table, and the finally block then installs the
			// defaults, so delays is never null after this method.
			delays = null;
		} finally {
			if (delays == null) {
				// Defaults are in milliseconds. Group 0 is 1 hour, 3 hours, then 12 hours. Group 1
				// is 15 minutes, then 1 to 8 days. Group 2 starts at 2 days, and group 3 steps
				// every 3 days.
				delays = new long[][] {
						{ 3600000L, 10800000L,
								43200000L,
								43200000L,
								43200000L,
								43200000L },
						{ 900000L, 86400000L,
								86400000L, 172800000L,
								345600000L, 691200000L },
						{ 172800000L, 86400000L,
								172800000L, 345600000L,
								691200000L },
						{ 259200000L, 259200000L,
								259200000L } };
			}
		}
	}

	public void updatePushState(int status, Context context) {
		int curState = PrefsUtil.getInt(context,
				"jkey_localpushstate");
		if (curState != status) {
			PrefsUtil.putInt(context, "jkey_localpushstate", status);
			setPushState(status, context);
		}
	}

	public void startFourthPush(Context context) {
		if (delays != null && delays.length >= 4) {
			PrefsUtil.putInt(context,
					"JKey_T4PushSendIndex", 0);
			scheduleAlarm(context,
					System.currentTimeMillis() + delays[3][0], REQUEST_CODE_T4);
		}
	}

	public void stopPush(Context context) {
		// Cancels only the main sequence; the T4 and saved-message alarms keep running.
		// STATE_SIXTH falls to handleAlarm's default branch, so a late firing does nothing.
		cancelAlarm(context, REQUEST_CODE_SEND);
		PrefsUtil.putInt(context, "jkey_localpushstate",
				LocalPushManager.STATE_SIXTH);
	}

	public void rescheduleAlarm(Context context) {
		// Re-arms the main alarm for the stored index with its full delay counted from now, so
		// time already waited is not subtracted. States map to groups 0, 1 and 2 in pairs.
		int currentStatus = PrefsUtil.getInt(context,
				"PushSendIndex");
		switch (PrefsUtil.getInt(context, "jkey_localpushstate")) {
		case LocalPushManager.STATE_IDLE:
		case LocalPushManager.STATE_FIRST:
			if (delays != null && currentStatus < delays[0].length) {
				scheduleAlarm(
						context,
						System.currentTimeMillis() + delays[0][currentStatus],
						REQUEST_CODE_SEND);
			}
			break;

		case LocalPushManager.STATE_SECOND:
		case LocalPushManager.STATE_THIRD:
			if (delays != null && currentStatus < delays[1].length) {
				scheduleAlarm(
						context,
						System.currentTimeMillis() + delays[1][currentStatus],
						REQUEST_CODE_SEND);
			}
			break;

		case LocalPushManager.STATE_FOURTH:
		case LocalPushManager.STATE_FIFTH:
			if (delays != null && currentStatus < delays[2].length) {
				scheduleAlarm(
						context,
						System.currentTimeMillis() + delays[2][currentStatus],
						REQUEST_CODE_SEND);
			}
			break;
		default:
			break;
		}
	}

	public void sendPendingMessage(Context context) {
		String pending = PrefsUtil.getString(context,
				"JKey_PushSendMessage");
		// An empty stored message splits to one part and is skipped. Sending the main message also
		// clears the T4 one, so a T4 message waiting at the same time is dropped.
		String[] msgAndLink = pending.split("\\|");
		if (msgAndLink != null && msgAndLink.length > 1) {
			showNotification(context, msgAndLink[0], msgAndLink[1]);
			PrefsUtil.putString(context, "JKey_PushSendMessage", ""); // 清除送话费PUSH信息
			PrefsUtil.putString(context, "JKey_T4PushSendMessage", ""); // 清除生命周期PUSH信息
		} else {
			pending = PrefsUtil.getString(context, "JKey_T4PushSendMessage");
			msgAndLink = pending.split("\\|");
			if (msgAndLink != null && msgAndLink.length > 1) {
				showNotification(context, msgAndLink[0], msgAndLink[1]);
				PrefsUtil.putString(context, "JKey_T4PushSendMessage", ""); // 清除生命周期PUSH信息
			}
		}
	}

}
