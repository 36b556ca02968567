/*
 * ContentObserver that counts invite messages by comparing the sent-box size before and after each
 * change notification.
 */
package com.quadalor.activity.phone;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

/**
 * 监听短信库，统计邀请短信的发送数。发送界面打开前把 status 置 1；之后发件箱里每多出一条已发短信，
 * inviteCount 加一并置 inviteSent。联系人详情页和选择联系人页都读这一个计数，显示后清零。
 */
public class SmsSendState extends ContentObserver {
	public static int status = 0; // 1 表示刚打开了邀请短信的发送界面
	public static boolean inviteSent = false;
	public static int inviteCount = 0; // 已发出的邀请短信条数
	private final Context context;
	/**
	 * Sent-box size at the last check. It is the baseline for the next onChange.
	 */
	private int sentBoxCount;

	public SmsSendState(Handler handler, Context context) {
		super(handler);
		this.context = context;
		// The baseline is taken at construction, so messages already in the sent box are never
		// counted.
		sentBoxCount = countSentSms();
	}

	/**
	 * Counts the messages in the sent box; 0 when no SMS provider answers.
	 */
	private int countSentSms() {
		Cursor cursor = context.getContentResolver().query(Uri.parse("content://sms/sent"),
				new String[] { "_id" }, null, null, null);
		if (cursor == null) {
			return 0;
		}
		int count = cursor.getCount();
		cursor.close();
		return count;
	}

	@Override
	public void onChange(boolean selfChange) {
		super.onChange(selfChange);
		int count = countSentSms();
		// Drafts and the outbox also raise changes; only new messages in the sent box count.
		if (status == 1 && count > sentBoxCount) {
			// Example: with a baseline of 10, status 1 and a new count of 12, inviteCount grows by
			// 2 and status drops to 0. A further send is then not counted until status is set to 1
			// again.
			inviteCount += count - sentBoxCount;
			inviteSent = true;
			status = 0;
		}
		// The baseline is updated on every change, even when nothing is counted. A deletion
		// therefore lowers it, and later sends are measured from the new size.
		sentBoxCount = count;
	}
}
