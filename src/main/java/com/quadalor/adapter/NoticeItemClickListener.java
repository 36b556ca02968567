/*
 * Click handler built per row by NoticeAdapter.getView. It reaches the context and the handler
 * through the adapter's package-visible fields, so it depends on the adapter that created it.
 */
package com.quadalor.adapter;

import android.content.Intent;
import android.view.View;

import com.quadalor.activity.service.KcNoticeContentActivity;
import com.quadalor.item.NoticeItem;
import com.quadalor.util.KcUtil;

/**
 * 点击一条通知：标为已读，打开通知内容页，并让列表刷新（消息 0）。
 */
class NoticeItemClickListener implements View.OnClickListener {
	final NoticeAdapter adapter;
	private final NoticeItem notice;

	NoticeItemClickListener(NoticeAdapter anAdapter, NoticeItem aNotice) {
		adapter = anAdapter;
		notice = aNotice;
	}

	@Override
	public void onClick(View view) {
		KcUtil.markNoticeRead(adapter.context, notice.id);
		Intent intent = new Intent(adapter.context, KcNoticeContentActivity.class);
		// Only the body, link, button text and link type are passed to the content screen; the
		// title and id are not.
		intent.putExtra("messagebody", notice.messageBody);
		intent.putExtra("messagelink", notice.messageLink);
		intent.putExtra("messagebuttontext", notice.messageButtonText);
		intent.putExtra("messagelinktype", notice.messageLinkType);
		adapter.context.startActivity(intent);
		adapter.handler.sendEmptyMessage(0);
	}
}
