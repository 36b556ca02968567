/*
 * Lists notifications in a ListView backed by NoticeAdapter, with a TextView shown when the list
 * is empty. onCreate registers NoticeReceiver for two notice actions and onDestroy unregisters it.
 * The adapter receives mBaseHandler, and messages sent there land in handleBaseMessage. There,
 * code 0 re-sorts the notices through KcUtil.sortNotices and refreshes the list, and code 1 sets
 * the empty-list text. The options menu has one item, id 2, which opens a confirmation dialog
 * whose buttons use NoticeConfirmListener and NoticeDismissListener.
 */
package com.quadalor.activity.service;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.TextView;

import com.quadalor.KcApplication;
import com.quadalor.R;
import com.quadalor.activity.KcBaseActivity;
import com.quadalor.activity.ui.AlertBuilder;
import com.quadalor.adapter.NoticeAdapter;
import com.quadalor.util.KcUtil;

/**
 * 通知消息的列表页面。
 * 传入变量——无
 */
public class KcNoticeMsgActivity extends KcBaseActivity {
	ListView messageList;
	private NoticeAdapter noticeAdapter;
	private TextView emptyView;
	/**
	 * MSG_REFRESH_LIST is package-visible, unlike MSG_LIST_EMPTY, so other classes in this package
	 * can use it to post a refresh.
	 */
	static final char MSG_REFRESH_LIST = 0;
	private static final char MSG_LIST_EMPTY = 1;
	/**
	 * Created with this activity at construction, so it exists before onCreate registers it.
	 */
	private BroadcastReceiver noticeReceiver = new NoticeReceiver(this);
	
	public void initViews(){
		messageList = (ListView)findViewById(R.id.message_list);
		emptyView = (TextView)findViewById(R.id.message_list_empty);
		messageList.setEmptyView(emptyView);
		// Notices are sorted before the adapter is created, so the first display is already in
		// order.
		KcUtil.sortNotices();
		noticeAdapter = new NoticeAdapter(mContext, mBaseHandler);
		messageList.setAdapter(noticeAdapter);
		messageList.setDivider(getResources().getDrawable(R.drawable.notice_list_divider));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kc_message_list);
		initTitleNavBar();
		mTitleTextView.setText(getResources().getString(R.string.notice_content_title));
		showLeftNavaBtn(R.drawable.back_arrow);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.dorveren.wldh.loadnotice");
		filter.addAction("com.dorveren.wldh.shownotice");
		// Both actions go to the same NoticeReceiver instance; it stays registered until
		// onDestroy.
		registerReceiver(noticeReceiver, filter);
		initViews();
		KcApplication.getInstance().addActivity(this);
	}

	@Override
	protected void handleBaseMessage(Message msg) {
		super.handleBaseMessage(msg);
		switch (msg.what) {
		case MSG_REFRESH_LIST://刷新ListView
			KcUtil.sortNotices();
			// After sorting, the adapter is set again and notified so the rows follow the new
			// order. The divider is reapplied each time, as in initViews.
			messageList.setAdapter(noticeAdapter);
			noticeAdapter.notifyDataSetChanged();
			messageList.setDivider(getResources().getDrawable(R.drawable.notice_list_divider));
			break;
		case MSG_LIST_EMPTY:
			// Only the text changes; the list already shows emptyView by itself whenever the
			// adapter has no rows.
			emptyView.setText(getResources().getString(R.string.notice_list_empty));
			break;
		}
	}

	//摧毁activity
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(noticeReceiver != null)
		unregisterReceiver(noticeReceiver);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// The menu is rebuilt on every open and cleared first, so the single item is never added
		// twice.
		menu.clear();
		menu.add(Menu.NONE, 2, Menu.NONE, getResources().getString(R.string.notice_clear)).setIcon(R.drawable.icon_menu_delete);
		return super.onPrepareOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch(item.getItemId()){

		// Id 2 matches the item added in onPrepareOptionsMenu.
		case 2:
			AlertBuilder builder = new AlertBuilder(mContext);
			builder.setTitle("MM" + getResources().getString(R.string.prompt))
					.setMessage(getResources().getString(R.string.notice_clear_all))
					.setPositiveButton(getResources().getString(R.string.enter),
							new NoticeConfirmListener(this))
					.setNegativeButton(getResources().getString(R.string.cancel),
							new NoticeDismissListener(this)).create().show();
			break;
		}
		// The base class still sees every selection, including id 2 after the dialog is shown.
		return super.onOptionsItemSelected(item);
	}
}
