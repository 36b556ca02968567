/*
 * Contact picker whose mode comes from the BATCHREMOVE, INVITECONTACT, REDPACKCONTACT and
 * BATCHCOLLECTION extras. It lists KcCoreService.contactItems through ContactsAdapter below a
 * header row, with a search box fed by an on-screen dial pad and a touchable letter bar with a
 * floating overlay. Handler messages ADD_CODE and REMOVE_CODE add and remove contacts in
 * mSelectedContacts, which the package's listener classes read and change directly. onCreate must
 * read the flags and create the list before initViews, which builds the buttons from them.
 */
package com.quadalor.activity.recommend;

import android.content.Context;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.quadalor.KcApplication;
import com.quadalor.R;
import com.quadalor.activity.KcBaseActivity;
import com.quadalor.activity.contacts.KcContactsListActivity;
import com.quadalor.activity.phone.SmsSendState;
import com.quadalor.adapter.ContactsAdapter;
import com.quadalor.item.KcContactItem;
import com.quadalor.service.KcCoreService;

import java.util.ArrayList;
import java.util.List;

public class KcContactsSelectActivity extends KcBaseActivity {

	/**
	 * Message.what codes for handleBaseMessage: ADD_CODE adds the contact carried under
	 * "CONTACTINFO" to the selection, and REMOVE_CODE removes it.
	 */
	public static final char ADD_CODE = 12, REMOVE_CODE = 22;

	// 拨号键盘
	static LinearLayout mDialPadLayout;

	// Handler for task handling for load
	Handler mHandler = new Handler();

	private ListView mListView = null;

	ContactsAdapter mAdapter = null;

	// 选择的好友
	ArrayList mSelectedContacts = null;

	String mCurrentLetter = "A";

	private HideLetterOverlayTask mHideOverlayTask = new HideLetterOverlayTask(this);

	// 批量删除
	boolean mBatchRemove = false;
	// 邀请好友
	private boolean mInviteContact = false;
	// 红包好友
	private boolean mRedPackContact = false;
	// 批量收藏
	private boolean mBatchCollection = false;

	/**
	 * Resource id of the highlighted letter-bar entry, or -100 when no entry is highlighted.
	 */
	int mSelectedLetterId = -100;

	/**
	 * 字母表
	 */
	final int[] mLetterIds = { R.id.alpha_jing, R.id.alpha_jing1,
			R.id.alpha_a, R.id.alpha_b, R.id.alpha_c, R.id.alpha_d,
			R.id.alpha_e, R.id.alpha_f, R.id.alpha_g, R.id.alpha_h,
			R.id.alpha_i, R.id.alpha_j, R.id.alpha_k, R.id.alpha_l,
			R.id.alpha_m, R.id.alpha_n, R.id.alpha_o, R.id.alpha_p,
			R.id.alpha_q, R.id.alpha_r, R.id.alpha_s, R.id.alpha_t,
			R.id.alpha_u, R.id.alpha_v, R.id.alpha_w, R.id.alpha_x,
			R.id.alpha_y, R.id.alpha_z };
	/**
	 * Index-aligned with mLetterIds: mLetters[i] is the letter for view mLetterIds[i], so index 2
	 * pairs "A" with alpha_a.
	 */
	final String[] mLetters = { "*", "#", "A", "B", "C", "D", "E", "F", "G",
			"H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T",
			"U", "V", "W", "X", "Y", "Z" };

	private WindowManager mWindowManager;

	private TextView mTipView;

	private SmsSendState mSmsObserver;

	private InputMethodManager mInputMethodManager;

	// mListViewOnScrollLister's state
	int mScrollState;

	private int mFlags = 0;
	private float mScale = 0;

	// 0 表示全选，-1 表示全不选
	private byte mSelectAllState = -1;

	// 全选和反选
	private View.OnClickListener mSelectAllListener = new SelectAllClickListener(this);

	// 删除列表中的点击事件
	private View.OnClickListener mDeleteListener = new DeleteClickListener(this);

	// 收藏点击事件
	private View.OnClickListener mCollectListener = new CollectClickListener(this);

	private View.OnClickListener mDialPadListener = new DialPadClickListener(this);

	/**
	 * Linear scan that returns the index of the first item whose sort key starts with the letter,
	 * ignoring case, or -1 if none does; every sort key must be non-empty. For sort keys "Bai" and
	 * "Chen", the letter "c" gives 1.
	 */
	private int findLetterPosition(final List list, String letter) {
		int position = -1;
		for (int i = 0, N = list.size(); i < N; i++) {
			KcContactItem item = (KcContactItem) list.get(i);
			String first = "" + item.sortKey.charAt(0);
			if (letter.equalsIgnoreCase(first)) {
				position = i;
				break;
			}
		}
		return position;
	}

	void sendKeyToSearch(int keyCode) {
		KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, keyCode);
		mSearchEditText.onKeyDown(keyCode, event);
		// 输入时，默认到第一个item
		mListView.setSelection(0);
		// When backspace leaves the box empty, the adapter is told to redraw the full list.
		if (keyCode == (KeyEvent.KEYCODE_DEL)
				&& mSearchEditText.getText().toString().length() <= 0) {
			// 刷新一下ListView 显示正常情况
			mAdapter.notifyDataSetChanged();
		}

	}

	/**
	 * Handles a letter-bar hit: it highlights the touched letter, shows it in the overlay, and
	 * scrolls the list to the first contact with that initial.
	 */
	void onLetterSelected(View view) {
		mCurrentLetter = (String) view.getTag();

		// "*" jumps to row 1, the first contact after the header, and resets the previous letter's
		// colour without showing the overlay.
		if ("*".equals(mCurrentLetter)) {
			mListView.setSelection(1);
			if (mSelectedLetterId != -100) {
				TextView letter = (TextView) findViewById(mSelectedLetterId);
				letter.setTextColor(mContext.getResources().getColor(R.color.white_alph));
			}
		} else {
			mLetterOverlay.setText(mCurrentLetter);
			mLetterOverlay.setVisibility(View.VISIBLE);

			// At -100 there is no old highlight to clear; otherwise the previous letter goes back
			// to white_alph before the new one turns green.
			if (mSelectedLetterId == -100) {
				mSelectedLetterId = view.getId();
				TextView letter = (TextView) findViewById(mSelectedLetterId);
				letter.setTextColor(mContext.getResources().getColor(R.color.green));
			} else {
				TextView letter = (TextView) findViewById(mSelectedLetterId);
				letter.setTextColor(mContext.getResources().getColor(R.color.white_alph));
				mSelectedLetterId = view.getId();
				letter = (TextView) findViewById(mSelectedLetterId);
				letter.setTextColor(mContext.getResources().getColor(R.color.green));
			}
		}

		// Removing the pending hide first means a run of touches keeps the overlay up until 700 ms
		// after the last one.
		mHandler.removeCallbacks(mHideOverlayTask);

		mHandler.postDelayed(mHideOverlayTask, 700);

		int position = findLetterPosition(KcCoreService.contactItems, mCurrentLetter);

		if (position != -1) {
			// Adding one skips the header row; a letter with no matching contact leaves the list
			// where it is.
			mListView.setSelection(position + 1);
		}

	}

	/**
	 * A non-empty constraint filters through the adapter and marks the shared searchActive flag. An
	 * empty one restores a fresh copy of contactItems and hides the clear button.
	 */
	void filterContacts(CharSequence constraint) {
		if (constraint.length() > 0) {
			// 正在进行过滤
			KcContactsListActivity.searchActive = true;
			// 使用Filter对数据源进行过滤
			mAdapter.getFilter().filter(constraint);

			mClearSearchButton.setVisibility(View.VISIBLE);
		} else {
			// 停止过滤
			KcContactsListActivity.searchActive = false;
			ArrayList list = new ArrayList();
			list.addAll(KcCoreService.contactItems);
			mAdapter.setItems(list, -1);
			mListView.setAdapter(mAdapter);
			mAdapter.notifyDataSetChanged();

			mClearSearchButton.setVisibility(View.GONE);

		}

	}

	// 搜索功能
	EditText mSearchEditText;

	View mLetterBar;

	TextView mLetterOverlay;
	private LinearLayout mBottomLayout;
	private ImageView mClearSearchButton;

	Button mSelectAllButton;
	Button mActionButton;

	/**
	 * Builds the views and wires their listeners, then sets the action and select-all buttons for
	 * the current mode, which onCreate must already have read.
	 */
	private void initViews() {
		mListView = (ListView) findViewById(R.id.contact_list);

		mWindowManager = (WindowManager) this
				.getSystemService(Context.WINDOW_SERVICE);

		LayoutInflater inflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		FrameLayout layout = (FrameLayout) inflater.inflate(
				R.layout.contact_listview_header, null);

		mListView.setFocusable(false);
		// The header is added before setAdapter, which older platform versions require; it is also
		// why list positions are one ahead of contactItems indexes.
		mListView.addHeaderView(layout);

		mSearchEditText = (EditText) findViewById(R.id.filter_edit);

		mSearchEditText.addTextChangedListener(new SearchTextWatcher(this));

		mClearSearchButton = (ImageView) findViewById(R.id.search_clear_img);
		mClearSearchButton.setOnClickListener(new SearchClearClickListener(this));

		mAdapter = new ContactsAdapter(mContext, false, mBaseHandler);
		mAdapter.setItems(KcCoreService.contactItems, -1);
		mListView.setAdapter(mAdapter);

		mDialPadLayout = (LinearLayout) findViewById(R.id.dial_pad_layout);

		// setupDialPadKeys registers dial_pad_back with the digit listener, and the next statement
		// replaces that with HideDialPadClickListener.
		setupDialPadKeys();

		findViewById(R.id.dial_pad_back).setOnClickListener(
				new HideDialPadClickListener(this));

		setupSearchInput();

		// Watches the SMS provider, child URIs included, with SmsSendState; onDestroy unregisters
		// it.
		mSmsObserver = new SmsSendState(mBaseHandler, mContext);
		getContentResolver().registerContentObserver(
				Uri.parse("content://sms"), true, mSmsObserver);

		mBottomLayout = (LinearLayout) findViewById(R.id.bottom_bar_layout_id);
		mBottomLayout.setVisibility(View.VISIBLE);
		mTipView = (TextView) findViewById(R.id.tip_text_view_id);

		mSelectAllButton = (Button) findViewById(R.id.select_all_button_id);
		// The mode branches below exclude each other and are checked in order: invite,
		// REDPACKCONTACT (which leaves both buttons as laid out), batch remove, then batch
		// collection.
		mActionButton = (Button) findViewById(R.id.action_button_id);

		// 邀请好友调转，
		if (mInviteContact) {

			mActionButton.setText(getResources().getString(
					R.string.invite_contact_text));
			mSelectAllButton.setVisibility(View.GONE);
			mActionButton.setOnClickListener(new ConfirmSelectClickListener(this));

		} else if (mRedPackContact) {

		} else if (mBatchRemove) {

			mActionButton.setText(getResources().getString(
					R.string.delete_text)
					+ "(" + mSelectedContacts.size() + ")");
			mActionButton.setOnClickListener(mDeleteListener);

			mSelectAllButton.setText(getResources().getString(
					R.string.select_all_text));
			mSelectAllButton.setOnClickListener(mSelectAllListener);

		} else if (mBatchCollection) {
			mActionButton.setText(getResources().getString(
					R.string.invite_contact_text));
			mSelectAllButton.setText(getResources().getString(
					R.string.select_all_collect_text));
			mSelectAllButton.setOnClickListener(new CancelSelectClickListener(this));
			mActionButton.setOnClickListener(mCollectListener);

		}

		mListView.setOnScrollListener(new ContactScrollListener(this));

		// Letter-bar setup is deferred through LoadLettersTask, which ends by posting
		// LetterBarInitTask on mHandler.
		new LoadLettersTask(this).execute();

	}

	private void setupSearchInput() {

		android.view.View.OnTouchListener listener = new SearchEditTouchListener(this);

		mSearchEditText.setOnTouchListener(listener);

		mInputMethodManager = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);

		mInputMethodManager.hideSoftInputFromWindow(
				mSearchEditText.getWindowToken(), 0);
	}

	/**
	 * Static so it can use the static mDialPadLayout; it returns true only when the pad was
	 * visible and is now gone, and onKeyDown uses that to consume Back.
	 */
	private static boolean hideDialPad() {
		if (mDialPadLayout.getVisibility() == View.VISIBLE) {
			mDialPadLayout.setVisibility(View.GONE);
			return true;
		}
		return false;
	}

	private void setupDialPadKeys() {
		findViewById(R.id.zero).setOnClickListener(mDialPadListener);
		findViewById(R.id.one).setOnClickListener(mDialPadListener);
		findViewById(R.id.two).setOnClickListener(mDialPadListener);
		findViewById(R.id.three).setOnClickListener(mDialPadListener);
		findViewById(R.id.four).setOnClickListener(mDialPadListener);
		findViewById(R.id.five).setOnClickListener(mDialPadListener);
		findViewById(R.id.six).setOnClickListener(mDialPadListener);
		findViewById(R.id.seven).setOnClickListener(mDialPadListener);
		findViewById(R.id.eight).setOnClickListener(mDialPadListener);
		findViewById(R.id.nine).setOnClickListener(mDialPadListener);
		findViewById(R.id.backspace).setOnClickListener(mDialPadListener);
		findViewById(R.id.dial_pad_back).setOnClickListener(mDialPadListener);
		findViewById(R.id.backspace).setOnLongClickListener(new SearchClearLongClickListener(this));
	}

	/**
	 * Creates the floating letter overlay once and adds it to the window manager; later calls do
	 * nothing while mLetterOverlay is set.
	 */
	final void showLetterOverlay() {
		if (mLetterOverlay == null) {
			mLetterOverlay = (TextView) LayoutInflater.from(this).inflate(
					R.layout.alpha_overlay_view, null);

			mLetterOverlay.setVisibility(View.INVISIBLE);

			// Not focusable and not touchable, so the overlay never takes key focus or touches
			// from the list behind it.
			WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
					WindowManager.LayoutParams.WRAP_CONTENT,
					WindowManager.LayoutParams.WRAP_CONTENT,
					WindowManager.LayoutParams.TYPE_APPLICATION,
					WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
							| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
					PixelFormat.TRANSLUCENT);
			// If addView fails, the view stays assigned but has no parent, and onDestroy checks
			// for that before removing it.
			try {
				mWindowManager.addView(mLetterOverlay, lp);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	@Override
	protected void HandleRightNavBtn() {
		super.HandleRightNavBtn();

		// Toggles between 0 (all selected) and -1 (none): ~0 is -1, so starting from -1 the first
		// tap gives 0 with the label "不选", and the next tap gives -1 again.
		mSelectAllState = (mSelectAllState == 0 ? (byte) ~mSelectAllState : 0);
		mAdapter.setAllSelected(mSelectAllState);

		mBtnNavRightTv.setText(mSelectAllState == 0 ? "不选" : "全选");

		// Mirrors the adapter by rebuilding the list from scratch: it holds every contact in
		// contactItems when all are selected and nothing otherwise.
		mSelectedContacts.clear();
		if (mSelectAllState == 0) {

			mSelectedContacts.addAll(KcCoreService.contactItems);
		}

	}

	public void initLetterBar() {
		mLetterBar = findViewById(R.id.letter_bar);
		final int N = ((LinearLayout) mLetterBar).getChildCount();
		mLetterBar.setOnTouchListener(new LetterBarTouchListener(this, N));
	}

	@Override
	protected void handleBaseMessage(Message msg) {
		super.handleBaseMessage(msg);

		// Read before the switch for every message; codes without a "CONTACTINFO" parcel get null
		// here, because getData supplies an empty bundle.
		KcContactItem contactItem = (KcContactItem) msg.getData().getParcelable("CONTACTINFO");

		switch (msg.what) {
		// 表示选择
		case ADD_CODE:

			mSelectedContacts.add(contactItem);

			// 删除模式下，显示删除按钮
			if (mBatchRemove) {
				// In batch remove the label shows the new count, so two selections give
				// delete_text followed by "(2)"; the other modes except REDPACKCONTACT reset it to
				// the invite text.
				mActionButton.setText(getResources().getString(
						R.string.delete_text)
						+ "("
						+ mSelectedContacts.size() + ")");
			} else if (!mRedPackContact) {
				mActionButton.setText(getResources().getString(
						R.string.invite_contact_text));
			}
			break;
		// 表示反选
		case REMOVE_CODE:

			mSelectedContacts.remove(contactItem);

			// 删除模式下，显示删除按钮
			if (mBatchRemove) {
				mActionButton.setText(getResources().getString(
						R.string.delete_text)
						+ "("
						+ mSelectedContacts.size() + ")");
			} else if (!mRedPackContact) {
				mActionButton.setText(getResources().getString(
						R.string.invite_contact_text));
			}
			break;
		// Codes 300, 400, 100 and 110 each dismiss the progress dialog opened by the delete or
		// collect listeners; 400 also clears the selection and closes the screen.
		case 300:

			dismissProgressDialog();
			mToast.show("批量删除联系人失败!", Toast.LENGTH_SHORT);

			break;
		case 400:

			dismissProgressDialog();

			mSelectedContacts.clear();
			mActionButton.setText("删除(0)");

			mToast.show("批量删除联系人成功!", Toast.LENGTH_SHORT);

			this.finish();
			break;
		case 100:

			dismissProgressDialog();
			mToast.show("收藏联系人成功!", Toast.LENGTH_SHORT);

			break;
		case 110:

			dismissProgressDialog();
			mToast.show("收藏联系人失败!", Toast.LENGTH_SHORT);

			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.contact_list_activity);

		KcContactsListActivity.searchActive = false;

		initTitleNavBar();
		showLeftNavaBtn(R.drawable.icon_nav_back);

		// The mode flags come from the launching intent and must be set before initViews, which
		// branches on them.
		mBatchRemove = this.getIntent().getBooleanExtra("BATCHREMOVE", false);

		mInviteContact = this.getIntent().getBooleanExtra("INVITECONTACT",
				false);

		mRedPackContact = this.getIntent().getBooleanExtra("REDPACKCONTACT",
				false);

		mBatchCollection = this.getIntent().getBooleanExtra("BATCHCOLLECTION",
				false);

		if (mBatchRemove) {

			mTitleTextView.setText("批量删除");

		} else if (mBatchCollection) {
			mTitleTextView.setText("收藏联系人");
		} else {
			mTitleTextView.setText("选择好友");
		}

		// Created before initViews because the batch-remove button label reads its size there.
		mSelectedContacts = new ArrayList();

		initViews();

		// Invite mode adds a right-nav select-all toggle, starts with nothing marked in the
		// adapter, and swaps in a new empty list; the listeners read this field at each click, so
		// they see the new list.
		if (mInviteContact) {
			showRightTxtBtn("全选");

			mAdapter.setAllSelected(mSelectAllState);
			mSelectedContacts = new ArrayList();
		}

		KcApplication.getInstance().addActivity(this);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		if (mAdapter != null) {
			mAdapter.setAllSelected((byte) -1);
		}
		getContentResolver().unregisterContentObserver(mSmsObserver);
		// Removes the overlay only when it was actually added to the window.
		if (mLetterOverlay != null && mLetterOverlay.getParent() != null) {
			mWindowManager.removeView(mLetterOverlay);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first closes a visible dial pad; only when the pad is already hidden does Back
		// reach the base class.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (hideDialPad()) {
				return true;
			} else {
				return super.onKeyDown(keyCode, event);
			}
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Shows a notice with the count from SmsSendState when an invite was sent, then resets
		// both static values so the notice appears only once.
		if (SmsSendState.inviteSent && SmsSendState.inviteCount > 0) {
			showMessageDialog("温馨提示", "您已给" + SmsSendState.inviteCount + "个好友发送了邀请短信，对方注册成功后，将马上给您赠送话费！", true);
		}
		SmsSendState.inviteCount = 0;
		SmsSendState.inviteSent = false;
	}
}
