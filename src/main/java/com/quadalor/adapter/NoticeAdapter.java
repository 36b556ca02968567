/*
 * Backs the notice list with the static list KcUtil.sortedNotices, read directly on every getCount
 * and getItem, so the adapter keeps no copy and shows changes once it is notified. Rows reuse a
 * NoticeHolder stored in the view tag, and each bind installs a NoticeItemClickListener for that
 * notice. The adapter posts message 1 to the owner's handler whenever the list is empty at
 * construction or on notifyDataSetChanged.
 */
package com.quadalor.adapter;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quadalor.R;
import com.quadalor.item.NoticeItem;
import com.quadalor.util.KcUtil;

/**
 * 通知列表的 Adapter，列出 KcUtil.sortedNotices（未读在前）。handler 收到 0 刷新列表，收到 1 显示
 * 空列表提示。
 */
public class NoticeAdapter extends BaseAdapter {
	final Context context;
	final Handler handler;
	private final LayoutInflater inflater;

	public NoticeAdapter(Context aContext, Handler aHandler) {
		context = aContext;
		handler = aHandler;
		inflater = LayoutInflater.from(aContext);
		// The same check runs at construction, so an empty list is reported before any notify
		// call.
		if (KcUtil.sortedNotices.size() == 0) {
			handler.sendEmptyMessage(1);
		}
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		if (KcUtil.sortedNotices.size() == 0) {
			handler.sendEmptyMessage(1);
		}
	}

	@Override
	public int getCount() {
		return KcUtil.sortedNotices.size();
	}

	@Override
	public Object getItem(int position) {
		return KcUtil.sortedNotices.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Positions double as ids, so an id does not follow its notice when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NoticeHolder holder;
		// A recycled row carries its holder in the tag, so the findViewById lookups run only for
		// newly inflated rows.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.kc_notice_list_item, null);
			holder = new NoticeHolder(this);
			holder.container = (LinearLayout) convertView.findViewById(R.id.notice_item_container);
			holder.icon = (ImageView) convertView.findViewById(R.id.notice_item_icon);
			holder.titleView = (TextView) convertView.findViewById(R.id.notice_item_title);
			holder.subtitleView = (TextView) convertView.findViewById(R.id.notice_item_time);
			holder.badge = (ImageView) convertView.findViewById(R.id.notice_item_unread);
			convertView.setTag(holder);
		} else {
			holder = (NoticeHolder) convertView.getTag();
		}
		NoticeItem notice = (NoticeItem) getItem(position);
		// 没有标题的通知显示正文
		holder.titleView.setText(TextUtils.isEmpty(notice.messageTitle) ? notice.messageBody : notice.messageTitle);
		holder.subtitleView.setText(notice.messageTime);
		// messageType "0" 为未读
		holder.badge.setVisibility("0".equals(notice.messageType) ? View.VISIBLE : View.INVISIBLE);
		// A new listener is set on every bind, so a recycled row's click always goes to the notice
		// it now shows.
		holder.container.setOnClickListener(new NoticeItemClickListener(this, notice));
		return convertView;
	}
}
