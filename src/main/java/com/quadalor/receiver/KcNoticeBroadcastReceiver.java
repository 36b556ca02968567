/*
 * Turns a notice broadcast's extras into a NoticeItem and stores it through KcUtil.addNotice. It
 * then either opens KcShowMsg directly or posts a status-bar notification that opens it when
 * tapped. In both cases the whole original bundle is passed on to KcShowMsg.
 */
package com.quadalor.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.quadalor.R;
import com.quadalor.activity.service.KcShowMsg;
import com.quadalor.item.NoticeItem;
import com.quadalor.util.KcUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 接收服务器推送的通知（PacketReaderThread 发来的显式广播）：先存入通知表，
 * display_type 为 "1" 时弹出 KcShowMsg，否则在通知栏提示。
 */
public class KcNoticeBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		if (bundle == null) {
			return;
		}
		NoticeItem notice = new NoticeItem();
		notice.messageId = bundle.getString("messageid");
		notice.messageBody = bundle.getString("messagebody");
		notice.messageTitle = bundle.getString("messagetitle");
		notice.messageType = "0";// 未读
		// Receive time at minute precision, formatted in the device's default time zone.
		notice.messageTime = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
		notice.messageLink = bundle.getString("messagelink");
		notice.messageButtonText = bundle.getString("messagebuttontext");
		notice.messageLinkType = bundle.getString("messagelinktype");
		KcUtil.addNotice(context, notice);

		Intent showIntent = new Intent(context, KcShowMsg.class);
		showIntent.putExtras(bundle);
		// Needed because a BroadcastReceiver's context has no activity task to start into.
		showIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		if ("1".equals(bundle.getString("display_type"))) {
			context.startActivity(showIntent);
		} else {
			Notification notification = new Notification();
			notification.icon = R.drawable.mm_icon_notify;
			notification.tickerText = notice.messageTitle;
			notification.defaults = Notification.DEFAULT_SOUND;
			notification.flags = Notification.FLAG_AUTO_CANCEL;
			// The request code and the notification id both come from messageId's hash, so a
			// notice with the same id replaces the earlier notification, and FLAG_UPDATE_CURRENT
			// gives the existing PendingIntent the new extras; without an id both fall back to 0,
			// so each such notice overwrites the last one.
			PendingIntent pendingIntent = PendingIntent.getActivity(context, notice.messageId == null ? 0
					: notice.messageId.hashCode(), showIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			notification.setLatestEventInfo(context, notice.messageTitle, notice.messageBody, pendingIntent);
			((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(
					notice.messageId == null ? 0 : notice.messageId.hashCode(), notification);
		}
	}
}
