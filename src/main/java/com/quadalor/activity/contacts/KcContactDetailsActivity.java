/*
 * Shows one contact's details: either a contact passed in the starting intent or a call-log group,
 * with its numbers, call records and a favorite button. onCreate reads the intent into fields
 * first. initViews then branches on those fields to fill the name, number list and record list,
 * and to pick the favorite button's label, icon and listener. Favorite and delete results arrive
 * later as handler messages that flip the button between add and remove. An SMS content observer
 * is registered in onCreate and unregistered in onDestroy, and the static invite counters it feeds
 * are reported and reset on restart.
 */
package com.quadalor.activity.contacts;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.quadalor.KcApplication;
import com.quadalor.R;
import com.quadalor.activity.KcBaseActivity;
import com.quadalor.activity.phone.SmsSendState;
import com.quadalor.item.CallLogGroup;
import com.quadalor.item.KcContactItem;
import com.quadalor.service.KcCoreService;
import com.quadalor.util.DialUtil;
import com.quadalor.util.KcUtil;

import java.util.ArrayList;

public class KcContactDetailsActivity extends KcBaseActivity {
	private SmsSendState mSmsSendState;
	/**
	 * True unless the intent says otherwise; it selects whether readIntent fills mKcContactItem or
	 * mCallLogsItem, and which branch initViews shows.
	 */
	private boolean isContactMode = true;
	KcContactItem mKcContactItem = null;
	CallLogGroup mCallLogsItem = null;
	/**
	 * In call-log mode, the contact matched to the log by name and number, or one built from the
	 * first log when none matches.
	 */
	KcContactItem callLogMatchContact = null;
	private TextView tv_name;// 联系人姓名
	private ListView mContactListView; // 联系人号码列表
	private ListView mRecordListView; // 联系人通话记录列表
	private ImageButton firstActionButton; // 呼叫按钮
	private ImageButton secondActionButton; // 短信(邀请)按钮
	private ImageButton favoriteButton; // 收藏(取消收藏)按钮
	LinearLayout topLayout;
	LinearLayout bottomLayout;
	ScrollView scrollView;
	TextView leftTab;
	TextView rightTab;
	FrameLayout contentFrame;
	View firstTabIndicator; // 标签下的指示条
	View secondTabIndicator;
	private TextView emptyText;
	/**
	 * Call logs gathered for every number of the contact in contact mode; stays null in call-log
	 * mode.
	 */
	private ArrayList recordslist = null;
	private TextView favoriteLabel;

	private void initViews() {
		tv_name = (TextView) findViewById(R.id.contact_details_name_id);
		leftTab = (TextView) findViewById(R.id.contact_details_channel_num_id);
		rightTab = (TextView) findViewById(R.id.contact_details_talk_time_id);
		topLayout = (LinearLayout) findViewById(R.id.contact_details_top_layout_id);
		bottomLayout = (LinearLayout) findViewById(R.id.contact_details_bottom_layout_id);
		scrollView = (ScrollView) findViewById(R.id.contact_details_scrollView_id);
		mContactListView = (ListView) findViewById(R.id.contact_details_listview_id);
		favoriteButton = (ImageButton) findViewById(R.id.favoriteButton);
		firstActionButton = (ImageButton) findViewById(R.id.callButton);
		secondActionButton = (ImageButton) findViewById(R.id.inviteButton);
		contentFrame = (FrameLayout) findViewById(R.id.contact_details_content);
		firstTabIndicator = findViewById(R.id.contact_details_first_tab_indicator);
		secondTabIndicator = findViewById(R.id.contact_details_second_tab_indicator);
		emptyText = (TextView) findViewById(R.id.contact_details_empty_text);
		mRecordListView = (ListView) findViewById(R.id.comment_content_listview);
		favoriteLabel = (TextView) findViewById(R.id.label);
		// Contact mode needs a non-null contact. When the intent carried none, no call-log group
		// is set either, so nothing is filled in, but the tabs still get listeners.
		if (isContactMode && mKcContactItem != null) {
			showContact(mKcContactItem);
			showRecords(mKcContactItem.name, recordslist);
			updateFavoriteButton(mKcContactItem);
			showRightNavaBtn(R.drawable.mc_title_bar_more);
		} else if (mCallLogsItem != null) {
			showContact(callLogMatchContact);
			// showRecords runs after showContact, so the first log's call name replaces the
			// contact name set there.
			showRecords(mCallLogsItem.getFirstLog().callName, mCallLogsItem.getLogs());
			// Without a contact id there is nothing to match against the favorites, so the button
			// offers to add the number as a contact through ContactDetailsPopup instead.
			if (callLogMatchContact == null
					|| callLogMatchContact.contactId.length() == 0) {
				favoriteLabel.setText("添加联系人");
				favoriteButton.setImageResource(R.drawable.btn_favorites_noraml);
				favoriteButton.setOnClickListener(new ContactDetailsPopup(this));
			} else {
				updateFavoriteButton(callLogMatchContact);
			}
		}
		// The boolean tells each TabSwitchClickListener which of the two tabs it belongs to.
		leftTab.setOnClickListener(new TabSwitchClickListener(this, true));
		rightTab.setOnClickListener(new TabSwitchClickListener(this, false));
	}

	private void readIntent(Intent intent) {
		isContactMode = intent.getBooleanExtra("CONTACTDETAILS", true);
		if (isContactMode) {
			mKcContactItem = intent.getParcelableExtra("CONTACTDETAILSDATA");
			if (mKcContactItem != null) {
				recordslist = new ArrayList();
				// A contact with an empty number list gets its single phoneNumber and numberInfo
				// added. This keeps the two lists the same length and gives the loop below at
				// least one number.
				if (mKcContactItem.phoneNumbers.size() <= 0) {
					mKcContactItem.phoneNumbers.add(mKcContactItem.phoneNumber);
					mKcContactItem.numberInfos.add(mKcContactItem.numberInfo);
				}
				// Logs are appended per number, in number order, and a number with no call group
				// adds nothing. For numbers A and B with 2 and 3 logs, recordslist holds 5
				// entries, A's first.
				for (int i = 0; i < mKcContactItem.phoneNumbers.size(); i++) {
					CallLogGroup item = KcCoreService
							.findCallGroup((String) mKcContactItem.phoneNumbers.get(i));
					if (item != null) {
						recordslist.addAll(item.getLogs());// 获取联系人通话记录的item
					}
				}
			}
		} else {
			mCallLogsItem = (CallLogGroup) intent
					.getSerializableExtra("CALLLOGDETAILSDATA");
			if (mCallLogsItem != null) {
				// The first contact whose name equals the log's name and whose numbers
				// contain the log's number is taken. The return ends readIntent there.
				for (KcContactItem item : (ArrayList<KcContactItem>) KcCoreService.allContacts) {
					if (item != null
							&& item.name.equals(mCallLogsItem.getFirstLog().callName)) {
						for (Object number : item.phoneNumbers) {
							if (mCallLogsItem.getFirstLog().callNumber.equals(number)) {
								callLogMatchContact = item;
								return;
							}
						}
					}
				}
				// Reached only when no contact matched, because a match returns at once. The built
				// contact takes its name and number from the first log, its numberInfo from the
				// group's cursor, and one-entry number lists.
				if (callLogMatchContact == null) {
					callLogMatchContact = new KcContactItem();
					callLogMatchContact.name = mCallLogsItem.getFirstLog().callName;
					callLogMatchContact.phoneNumber = mCallLogsItem.getFirstLog().callNumber;
					callLogMatchContact.numberInfo = mCallLogsItem.getCursor();
					callLogMatchContact.phoneNumbers.add(callLogMatchContact.phoneNumber);
					callLogMatchContact.numberInfos.add(callLogMatchContact.numberInfo);
				} else if (callLogMatchContact.phoneNumbers.size() <= 0) {
					callLogMatchContact.phoneNumbers.add(callLogMatchContact.phoneNumber);
					callLogMatchContact.numberInfos.add(callLogMatchContact.numberInfo);
				}
			}
		}
	}

	private void updateFavoriteButton(final KcContactItem contact) {
		// Linear search of the favorites by contactId; i ends equal to the list size when none
		// matches. With 3 favorites and a match at index 1, i is 1, which is below 3, so the
		// remove-favorite state is shown.
		int i = 0;
		for (i = 0; i < KcCoreService.favoriteContacts.size(); i++) {
			KcContactItem item = (KcContactItem) KcCoreService.favoriteContacts.get(i);
			if (item.contactId.equals(contact.contactId)) {
				break;
			}
		}
		if (i < KcCoreService.favoriteContacts.size()) {// 当前联系人已在原来收藏列表
			favoriteLabel.setText("取消收藏");
			favoriteButton.setImageResource(R.drawable.btn_favorites_seleted);
			favoriteButton
					.setOnClickListener(new RemoveFavoriteClickListener(this,
							contact));
		} else {
			favoriteLabel.setText("收藏联系人");
			favoriteButton.setImageResource(R.drawable.btn_favorites_normal);
			favoriteButton.setOnClickListener(new AddFavoriteClickListener(this,
					contact));
		}
	}

	/**
	 * A null list leaves the name and both views untouched; an empty list hides the record list
	 * and shows emptyText instead.
	 */
	private void showRecords(String name, ArrayList recordslist) {
		if (recordslist != null) {
			tv_name.setText(name);
			if (recordslist.size() > 0) {
				emptyText.setVisibility(View.GONE);
				mRecordListView.setVisibility(View.VISIBLE);
				ContactDetailsAdapter adapter = new ContactDetailsAdapter(this,
						mContext);
				adapter.setItems(recordslist);
				mRecordListView.setAdapter(adapter);
			} else {
				mRecordListView.setVisibility(View.GONE);
				emptyText.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * A null contact leaves the name, the number list and both action buttons as the layout set
	 * them, with no listeners.
	 */
	private void showContact(KcContactItem contact) {
		if (contact != null) {
			tv_name.setText(contact.name);
			PhoneListAdapter adapter = new PhoneListAdapter(this, mContext);
			adapter.setItem(contact);
			mContactListView.setAdapter(adapter);
			DialUtil.fitListViewHeight(mContactListView);
			firstActionButton
					.setOnClickListener(new InviteSmsClickListener(this));
			secondActionButton.setOnClickListener(new ShortcutClickListener(this,
					contact));
		}
	}

	@Override
	protected void HandleRightNavBtn() {
		// initViews shows the right button only in contact mode with a non-null contact, which is
		// the case where mKcContactItem is read here.
		KcUtil.editContact(mContext, mKcContactItem.contactId);
	}

	@Override
	protected void handleBaseMessage(Message msg) {
		super.handleBaseMessage(msg);

		// Codes 100 and 200 report a favorite added or removed, and switch the button to the
		// opposite action; 110 and 210 only show a failure toast. Codes 300 and 400 end a delete
		// by closing the progress dialog, and 400 also finishes the activity.
		switch (msg.what) {
		case 100:
			favoriteLabel.setText("取消收藏");
			favoriteButton.setImageResource(R.drawable.btn_favorites_seleted);
			// Uses the intent's contact in contact mode, otherwise the call-log match.
			favoriteButton.setOnClickListener(new RemoveFavoriteClickListener(
					this,
					mKcContactItem != null ? mKcContactItem
							: callLogMatchContact));
			mToast.show("收藏联系人成功!", Toast.LENGTH_SHORT);
			break;
		case 110:
			mToast.show("收藏联系人失败!", Toast.LENGTH_SHORT);
			break;
		case 200:
			favoriteLabel.setText("收藏联系人");
			favoriteButton.setImageResource(R.drawable.btn_favorites_normal);
			// Same contact choice as code 100, so adding and removing act on one contact.
			favoriteButton.setOnClickListener(new AddFavoriteClickListener(this,
					mKcContactItem != null ? mKcContactItem
							: callLogMatchContact));
			mToast.show("取消收藏成功!", Toast.LENGTH_SHORT);
			break;
		case 210:
			mToast.show("取消收藏失败!", Toast.LENGTH_SHORT);
			break;
		case 300:
			dismissProgressDialog();
			mToast.show("删除联系人失败", Toast.LENGTH_SHORT);
			break;
		case 400:
			dismissProgressDialog();
			mToast.show("删除联系人成功", Toast.LENGTH_SHORT);
			finish();
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contact_details_main);
		initTitleNavBar();
		if (mTitleTextView != null) {
			mTitleTextView.setText(getResources().getString(
					R.string.app_activate_site_name));
		}
		mSmsSendState = new SmsSendState(mBaseHandler, mContext);
		getContentResolver().registerContentObserver(
				Uri.parse("content://sms"), true, mSmsSendState);
		Intent intent = getIntent();
		showLeftNavaBtn(R.drawable.btn_backward);
		// readIntent must run before initViews, which branches on the fields it sets.
		readIntent(intent);
		initViews();
		KcApplication.getInstance().addActivity(this);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Item ids match those added in onPrepareOptionsMenu. Id 1 asks for delete confirmation,
		// which DeleteConfirmClickListener handles; id 2 opens the contact editor.
		switch (item.getItemId()) {
		case 1:
			String title = getResources().getString(R.string.apppull_prompt);
			String message = getResources().getString(
					R.string.dialog_prompt_delete_contact);
			this.showYesNoDialog(title, message, getResources().getString(
					R.string.dialog_option_yes), getResources().getString(
					R.string.dialog_option_no), new DeleteConfirmClickListener(
					this), null);
			break;
		case 2:
			KcUtil.editContact(mContext, mKcContactItem.contactId);
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Delete and edit are offered only in contact mode; in call-log mode the menu is left as
		// the base class builds it.
		if (isContactMode) {
			menu.clear();
			menu.add(0, 1, 0,
					getResources().getString(R.string.dialog_option_delete))
					.setIcon(R.drawable.menu_delete);
			menu.add(0, 2, 0,
					getResources().getString(R.string.dialog_option_edit))
					.setIcon(R.drawable.mc_title_bar_more);
		}
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate.
		getContentResolver().unregisterContentObserver(mSmsSendState);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// The counters are static and filled by SmsSendState; with inviteCount 3, for example, the
		// dialog tells of 3 invited friends. Both are reset even when no dialog shows, so a later
		// restart reports only new invites.
		if (SmsSendState.inviteSent && SmsSendState.inviteCount > 0) {
			showMessageDialog(
					"温馨提示",
					"您已给" + SmsSendState.inviteCount + "个好友发送了邀请短信，对方注册成功后，将马上给您赠送话费！",
					true);
		}
		SmsSendState.inviteCount = 0;
		SmsSendState.inviteSent = false;
	}

}
