/*
 * Binds the shared call-log cache KcCoreService.cachedItems to list rows, one row per
 * CallLogGroup. Each row is wired to listeners that call back into this adapter. The left part of
 * a row opens details on click and a dial-or-delete dialog on long press, and the right part
 * redials. The adapter keeps no list of its own, so its count and items follow that cache, and
 * changes to the cache reach the list only after notifyDataSetChanged. The row listeners also hide
 * the layout given to the constructor.
 */
package com.quadalor.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quadalor.R;
import com.quadalor.activity.contacts.KcContactDetailsActivity;
import com.quadalor.activity.ui.BottomPanelDialog;
import com.quadalor.item.CallLogGroup;
import com.quadalor.item.CallLogItem;
import com.quadalor.service.KcCoreService;
import com.quadalor.util.KcUtil;

import java.io.Serializable;

/**
 * 通话记录 Adapter
 */
public class CallLogAdapter extends BaseAdapter {

	private LayoutInflater inflater = null;
	Context context = null;

	/**
	 * Layout that row clicks, long presses and redial taps set to View.GONE.
	 */
	RelativeLayout layout;

	public CallLogAdapter(Context aContext, Handler aHandler, RelativeLayout aLayout) {
		inflater = LayoutInflater.from(aContext);
		this.context = aContext;
		this.layout = aLayout;
	}

	/**
	 * 打开通话记录明细页面
	 * 
	 * @param position
	 *            选中的行
	 */
	public void openContactDetails(int position) {
		// Sends the cached group at this position under CALLLOGDETAILSDATA, with CONTACTDETAILS
		// false. The group must be Serializable or the cast fails.
		Intent intent = new Intent(context, KcContactDetailsActivity.class);
		intent.putExtra("CONTACTDETAILS", false);
		intent.putExtra("CALLLOGDETAILSDATA", (Serializable) KcCoreService.cachedItems.get(position));
		context.startActivity(intent);
	}

	/**
	 * 显示长按弹出框
	 * 
	 * @param number
	 *            选择行的电话号码
	 * @param name
	 *            选中行的联系人名称 if it exist.
	 */
	public void showLongClickDialog(String number, String name, String recordId) {
		// A new dialog is made per long press, and both button listeners hold it so each can
		// dismiss it after acting.
		final BottomPanelDialog dialog = new BottomPanelDialog(context);
		dialog.setTitleText(name);
		dialog.setFirstButtonLabel("呼叫联系人");
		dialog.setSecondButtonLabel("删除该通话记录");

		// Dial gets the name, number and row cursor, while delete needs only the number because it
		// removes logs by number.
		View.OnClickListener firstButtonListener = new LongClickDialListener(this, number, name, recordId, dialog); 

		View.OnClickListener secondButtonListener =  new LongClickDeleteListener(this, number, dialog);

		dialog.setFirstButtonListener(firstButtonListener);
		dialog.setSecondButtonListener(secondButtonListener);
		dialog.show();
	}

	@Override
	public int getCount() {

		return KcCoreService.cachedItems.size();
	}

	@Override
	public Object getItem(int position) {

		return KcCoreService.cachedItems.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CallLogViewHolder holder;

		// Each cache entry must be a CallLogGroup. Its first log supplies the type, name, number
		// and time shown for the whole group.
		CallLogGroup group = (CallLogGroup) KcCoreService.cachedItems.get(position);
		CallLogItem first = group.getFirstLog();

		String number = null;
		String name = null;
		String subtitle = group.getCursor();
		String timestamp = null;
		// These defaults hold when the group has no first log: ctype "1" draws the incoming icon,
		// and name, number and timestamp stay null.
		String ctype = "1";
		int count = group.getLogs().size();

		if (first != null) {
			ctype = first.ctype;
			name = first.callName;
			number = first.callNumber;
			timestamp = KcUtil.formatTimestamp(first.callTimestamp);
			if (name == null || name.length() == 0) {
				name = number;
			}
		}

		if (null == convertView) {
			convertView = inflater.inflate(R.layout.calllog_list_item, null);
			convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

			holder = new CallLogViewHolder(this);
			holder.leftRow = (LinearLayout) convertView.findViewById(R.id.callLeftRow);
			holder.rightRow = (LinearLayout) convertView.findViewById(R.id.callRightRow);
			holder.icon = (ImageView) convertView.findViewById(R.id.icon);
			holder.nameView = (TextView) convertView.findViewById(R.id.name);
			holder.numberView = (TextView) convertView.findViewById(R.id.number);
			holder.timeView = (TextView) convertView.findViewById(R.id.time);
			holder.callIcon = (ImageView) convertView.findViewById(R.id.call);
			holder.typeView = (TextView) convertView.findViewById(R.id.type);
			holder.actionIcon = (ImageView) convertView.findViewById(R.id.action_icon);
			convertView.setTag(holder);
		} else {
			holder = (CallLogViewHolder) convertView.getTag();
		}

		holder.icon.setVisibility(View.VISIBLE);
		// ctype "1" is incoming and "2" is outgoing, both with a black name. "3" and any other
		// value draw the missed icon with the missed-call color.
		if ("1".equals(ctype)) {
			holder.icon.setImageResource(R.drawable.calllog_type_incoming);
			holder.nameView.setTextColor(context.getResources().getColor(R.color.Black));
		} else if ("2".equals(ctype)) {
			holder.icon.setImageResource(R.drawable.calllog_type_outgoing);
			holder.nameView.setTextColor(context.getResources().getColor(R.color.Black));
		} else if ("3".equals(ctype)) {
			holder.icon.setImageResource(R.drawable.calllog_type_missed);
			holder.nameView.setTextColor(context.getResources().getColor(R.color.calllog_nocall_color));
		} else {
			holder.icon.setImageResource(R.drawable.calllog_type_missed);
			holder.nameView.setTextColor(context.getResources().getColor(R.color.calllog_nocall_color));
		}

		holder.nameView.setText(name);
		holder.nameView.setVisibility(View.VISIBLE);
		holder.numberView.setVisibility(View.VISIBLE);
		holder.numberView.setText(number);

		// When the name fell back to the number, the number line is hidden so the number is not
		// shown twice. A log with neither name nor number has no number line either.
		if (name == null || name.equals(number)) {
			holder.numberView.setVisibility(View.GONE);
		}

		holder.timeView.setVisibility(View.VISIBLE);

		// A group with several logs shows its count after the name, e.g. 3 logs for Alice read
		// "Alice (3)". A single log shows the name alone.
		if (count > 1) {
			holder.nameView.setText(name + " (" + count + ")");
		} else {
			holder.nameView.setText(name);
		}

		// The time line shows the group's cursor, while the type line shows the formatted
		// timestamp of the first log.
		holder.timeView.setText(subtitle);

		holder.typeView.setVisibility(View.VISIBLE);
		holder.typeView.setText(timestamp);
		holder.actionIcon.setVisibility(View.INVISIBLE);

		holder.callIcon.setVisibility(View.VISIBLE);
		holder.callIcon.setPadding(0, 0, 5, 0);

		// The group's cursor is passed to the redial and long-press listeners as the record id.
		String currentCursor = group.getCursor();
		
		// New listeners are set on every bind so a recycled row acts on the group it now shows,
		// not the one it showed before.
		holder.rightRow.setOnClickListener(new CallRedialListener(this, number, name, currentCursor));
		holder.leftRow.setOnClickListener(new CallLogClickListener(this, position));
		holder.leftRow.setOnLongClickListener(new CallLogLongClickListener(this, number, name, currentCursor));
		
		return convertView;
	}
}
