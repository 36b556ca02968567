/*
 * Shows the contact list: favorites placed before all contacts in one adapter, a header and footer
 * row, a search field fed by a digit keypad, and an A–Z bar that jumps to the first contact under
 * a letter. initViews builds the views and fills the adapter from KcCoreService's static lists, or
 * shows an empty layout. It also registers a refresh receiver and starts ContactsLoadTask. Handler
 * messages rebuild the list or show a login hint. Letter taps show a floating overlay that a
 * delayed runnable hides, and the static searchPanel and searchActive let other code toggle and
 * check the search state.
 */
package com.quadalor.activity.contacts;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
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

import com.quadalor.KC2011;
import com.quadalor.KcApplication;
import com.quadalor.R;
import com.quadalor.activity.recommend.KcContactsSelectActivity;
import com.quadalor.activity.ui.KcHomeActivity;
import com.quadalor.adapter.ContactsAdapter;
import com.quadalor.base.PrefsUtil;
import com.quadalor.base.db.provider.CommonContactProvider;
import com.quadalor.item.KcContactItem;
import com.quadalor.service.KcCoreService;
import com.quadalor.util.KcUtil;
import com.quadalor.util.SlideImageLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class KcContactsListActivity extends SlideImageLayout {
	public static final String TAG = "KcBaseLibListActivity";
	/**
	 * Handler codes: MSG_REFRESH rebuilds the list, MSG_EMPTY shows the login hint with no add
	 * button.
	 */
	static final int MSG_REFRESH = 0;
	static final int MSG_EMPTY = 1;
	private static final int MSG_ERROR = 3;
	private WindowManager windowManager;
	private ListView contactList = null;
	private ContactsAdapter contactAdapter = null;
	private LinearLayout emptyLayout;
	private TextView emptyHint;
	private Button emptyAddButton;
	TextView letterOverlay;
	String currentLetter = "A";
	private Button searchButton;
	private InputMethodManager inputManager;
	EditText searchInput;
	ImageView clearSearchButton;
	/**
	 * Static so that toggleSearchPanel and hideSearchPanel can reach it; it holds the panel of the
	 * last instance whose initViews ran.
	 */
	static LinearLayout searchPanel;
	View alphabetBar;
	public static KcHomeActivity adSlider;
	int sectionIndex;
	/**
	 * Static, so it outlives an instance; onCreate resets it to false.
	 */
	public static boolean searchActive = false;
	Handler hideHandler = new Handler();
	/**
	 * -100 means no letter is highlighted; any other value is the view id of the highlighted
	 * letter.
	 */
	int selectedLetterId = -100;
	/**
	 * The list's last scroll state, written by ContactsScrollListener; HideViewRunnable hides the
	 * overlay only when it is idle.
	 */
	int scrollState = 0;
	/**
	 * Parallel to letters: both have 28 entries, index 0 the search entry "*", index 1 "#", then A
	 * to Z.
	 */
	final int[] letterViewIds = new int[] { R.id.letter_viewer_search,
			R.id.letter_viewer, R.id.letter_viewer_A, R.id.letter_viewer_B,
			R.id.letter_viewer_C, R.id.letter_viewer_D, R.id.letter_viewer_E,
			R.id.letter_viewer_F, R.id.letter_viewer_G, R.id.letter_viewer_H,
			R.id.letter_viewer_I, R.id.letter_viewer_J, R.id.letter_viewer_K,
			R.id.letter_viewer_L, R.id.letter_viewer_M, R.id.letter_viewer_N,
			R.id.letter_viewer_O, R.id.letter_viewer_P, R.id.letter_viewer_Q,
			R.id.letter_viewer_R, R.id.letter_viewer_S, R.id.letter_viewer_T,
			R.id.letter_viewer_U, R.id.letter_viewer_V, R.id.letter_viewer_W,
			R.id.letter_viewer_X, R.id.letter_viewer_Y, R.id.letter_viewer_Z, };

	final String[] letters = new String[] { "*", "#", "A", "B", "C", "D", "E",
			"F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R",
			"S", "T", "U", "V", "W", "X", "Y", "Z" };

	/**
	 * Returns the index of the first item whose sortKey starts with letter, ignoring case, or -1.
	 * For sortKey "zhang" and letter "Z" the first character matches. Each item must be a
	 * KcContactItem with a non-empty sortKey.
	 */
	private int findLetterPosition(List list, String letter) {
		for (int i = 0, len = list.size(); i < len; i++) {
			String prefix = ((KcContactItem) list.get(i)).sortKey;
			if (letter.equalsIgnoreCase(prefix.charAt(0) + ""))
				return i;
		}
		return -1;
	}

	private BroadcastReceiver refreshReceiver = new ContactsRefreshReceiver(this);

	/**
	 * Feeds a key press to the search field as if typed, then scrolls the list to its first row.
	 * After a delete that empties the field, the adapter is told to redraw.
	 */
	void simulateKeyDown(int keyCode) {
		KeyEvent keyEvent = new KeyEvent(KeyEvent.ACTION_DOWN, keyCode);
		searchInput.onKeyDown(keyCode, keyEvent);
		contactList.setSelection(0);
		if (keyCode == KeyEvent.KEYCODE_DEL
				&& searchInput.getText().toString().length() <= 0) {
			contactAdapter.notifyDataSetChanged();
		}
	}

	void onLetterSelected(View v) {
		currentLetter = (String) v.getTag();
		// "*" scrolls to row 1 and returns the highlighted letter to the std colour, but keeps
		// selectedLetterId.
		if ("*".equals(currentLetter)) {
			contactList.setSelection(1);
			if (selectedLetterId != -100) {
				TextView preLetterView = (TextView) findViewById(selectedLetterId);
				preLetterView
						.setTextColor(getResources().getColor(R.color.std));
			}
		} else {
			// letterOverlay must already exist, created by showLetterOverlay, before any letter
			// other than "*" is chosen.
			letterOverlay.setText(currentLetter);
			letterOverlay.setVisibility(View.VISIBLE);
			// The first choice only colours the new letter; later choices first restore the
			// previous letter to std.
			if (selectedLetterId == -100) {
				selectedLetterId = v.getId();
				TextView preLetterView = (TextView) findViewById(selectedLetterId);
				preLetterView.setTextColor(getResources().getColor(
						R.color.letter_select));
			} else {
				TextView preLetterView = (TextView) findViewById(selectedLetterId);
				preLetterView
						.setTextColor(getResources().getColor(R.color.std));
				selectedLetterId = v.getId();
				preLetterView = (TextView) findViewById(selectedLetterId);
				preLetterView.setTextColor(getResources().getColor(
						R.color.letter_select));
			}
		}
		// Make the letter overlay view disappear after a short delay
		hideHandler.removeCallbacks(hideLetterTask);
		// Removing the pending task first restarts the 700 ms wait on every tap, so fast taps keep
		// the overlay up.
		hideHandler.postDelayed(hideLetterTask, 700);
		int section = findLetterPosition(KcCoreService.allContacts, currentLetter);
		if (section != -1) {
			// Row 0 is the header and the favorites come before all contacts, so the target row is
			// 1 + favorites + index; with no favorites the offset is still 1. For example, 5
			// favorites and the first "C" contact at index 12 give row 18.
			int count = KcCoreService.favoriteContacts.size() != 0 ? KcCoreService.favoriteContacts.size()
					: 1;

			contactList.setSelection(1 + count + section);

		}
	}

	private View.OnClickListener keypadClickListener = new KeypadClickListener(
			this);

	private HideViewRunnable hideLetterTask = new HideViewRunnable(this);

	/**
	 * A non-empty query sets searchActive and hands filtering to the adapter's filter. An empty
	 * query rebuilds the unfiltered list, favorites first, and passes the favorite count so the
	 * adapter knows where they end.
	 */
	void filterContacts(CharSequence chars) {
		if (chars.length() > 0) {
			searchActive = true;
			contactAdapter.getFilter().filter(chars);
		} else {
			searchActive = false;
			ArrayList list = new ArrayList();
			if (KcCoreService.favoriteContacts.size() == 0) {
				CommonContactProvider.loadContacts(mContext);
			}
			list.addAll(KcCoreService.favoriteContacts);
			list.addAll(KcCoreService.allContacts);
			contactAdapter.setItems(list, KcCoreService.favoriteContacts.size());
			contactList.setAdapter(contactAdapter);
			contactAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Needs searchPanel, which initViews sets; before that the static field is null. Showing the
	 * panel also logs a Umeng event.
	 */
	public static void toggleSearchPanel() {
		if (searchPanel.getVisibility() == View.GONE) {
			MobclickAgent.onEvent(KcApplication.getContext(),
					"efContactSearchTimes");
			searchPanel.setVisibility(View.VISIBLE);
		} else
			searchPanel.setVisibility(View.GONE);
	}

	/**
	 * Returns true only when the panel was visible and is now hidden; onKeyDown relies on this so
	 * back closes the panel before leaving.
	 */
	public static boolean hideSearchPanel() {
		boolean result = false;
		if (searchPanel.getVisibility() == View.VISIBLE) {
			searchPanel.setVisibility(View.GONE);
			result = true;
		}
		return result;
	}

	private void initViews() {
		contactList = (ListView) findViewById(R.id.contact_list_main);
		// The window manager comes from the parent activity, so this activity must run inside one;
		// showLetterOverlay adds its overlay through it.
		windowManager = (WindowManager) getParent().getSystemService(
				Context.WINDOW_SERVICE);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		FrameLayout header = (FrameLayout) inflater.inflate(
				R.layout.contacts_list_header, null);
		LinearLayout footer = (LinearLayout) inflater.inflate(
				R.layout.contacts_list_footer, null);
		contactList.setFocusable(false);
		// Header and footer are added before setAdapter, as ListView on older platform versions
		// requires.
		contactList.addHeaderView(header);
		contactList.addFooterView(footer);
		searchButton = (Button) findViewById(R.id.search_button);
		searchButton.setOnClickListener(new NoOpClickListener(this));
		searchInput = (EditText) findViewById(R.id.search_input);
		searchInput.addTextChangedListener(new SearchTextWatcher(this));
		clearSearchButton = (ImageView) findViewById(R.id.clear_search_button);
		clearSearchButton.setOnClickListener(new SearchClearClickListener(this));

		/*************** 遮盖层start ****************/
		emptyLayout = (LinearLayout) findViewById(R.id.contact_empty);
		emptyHint = (TextView) findViewById(R.id.contact_empty_hint);
		emptyAddButton = (Button) findViewById(R.id.addContactButton);
		emptyAddButton.setOnClickListener(new ContactsSyncClickListener(this));

		contactAdapter = new ContactsAdapter(mContext);
		// With contacts present, the list shows favorites then all contacts; otherwise the empty
		// layout replaces the list.
		if (KcCoreService.allContacts.size() > 0) {
			ArrayList list = new ArrayList();
			if (KcCoreService.favoriteContacts.size() == 0) {
				CommonContactProvider.loadContacts(mContext);
			}
			list.addAll(KcCoreService.favoriteContacts);
			list.addAll(KcCoreService.allContacts);
			contactAdapter.setItems(list, KcCoreService.favoriteContacts.size());
			contactList.setAdapter(contactAdapter);
			contactList.setVisibility(View.VISIBLE);
			emptyLayout.setVisibility(View.GONE);
		} else {
			contactList.setVisibility(View.GONE);
			emptyLayout.setVisibility(View.VISIBLE);
		}

		/*************** 遮盖层end ****************/

		searchPanel = (LinearLayout) findViewById(R.id.search_panel);
		bindKeypadClicks();
		findViewById(R.id.popup_close).setOnClickListener(
				new DismissPopupClickListener(this));
		contactList.setOnScrollListener(new ContactsScrollListener(this));
		// Each setOnClickListener replaces the last, so of the three listeners set on popup_close,
		// dismissPopupClickListener is the one left in effect.
		findViewById(R.id.popup_close).setOnClickListener(
				dismissPopupClickListener);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.dorveren.wldh.refreshlistaction");
		filter.addAction("com.dorveren.wldh.currentloadcontentlistaction");
		// Unregistered in onDestroy.
		registerReceiver(refreshReceiver, filter);// 注册广播接收器
		// 字母搜索
		initSearchInput();
		// Started last, after the adapter and the empty layout are in place.
		new ContactsLoadTask(this).execute();
	}

	/**
	 * The ten digits, delete and popup_close share one listener, while a long press on delete gets
	 * its own listener.
	 */
	private void bindKeypadClicks() {
		findViewById(R.id.DigitZeroButton).setOnClickListener(keypadClickListener);
		findViewById(R.id.DigitOneButton).setOnClickListener(keypadClickListener);
		findViewById(R.id.DigitTwoButton).setOnClickListener(keypadClickListener);
		findViewById(R.id.DigitThreeButton).setOnClickListener(keypadClickListener);
		findViewById(R.id.DigitFourButton).setOnClickListener(keypadClickListener);
		findViewById(R.id.DigitFiveButton).setOnClickListener(keypadClickListener);
		findViewById(R.id.DigitSixButton).setOnClickListener(keypadClickListener);
		findViewById(R.id.DigitSevenButton).setOnClickListener(keypadClickListener);
		findViewById(R.id.DigitEightButton).setOnClickListener(keypadClickListener);
		findViewById(R.id.DigitNineButton).setOnClickListener(keypadClickListener);
		findViewById(R.id.DigitDeleteButton).setOnClickListener(keypadClickListener);
		findViewById(R.id.popup_close).setOnClickListener(
				keypadClickListener);
		findViewById(R.id.DigitDeleteButton).setOnLongClickListener(
				new SearchClearLongClickListener(this));
	}

	private View.OnClickListener dismissPopupClickListener = new DismissPopupClickListener(
			this);

	/**
	 * Creates the overlay once and adds it as a separate window that takes no touches or focus, so
	 * taps still reach the views beneath; it starts invisible. If addView fails, the view stays
	 * set but unattached, which onDestroy checks through getParent.
	 */
	final void showLetterOverlay() {
		if (letterOverlay == null) {
			letterOverlay = (TextView) LayoutInflater.from(this).inflate(
					R.layout.letter_popup, null);
			letterOverlay.setVisibility(View.INVISIBLE);
			WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
					WindowManager.LayoutParams.WRAP_CONTENT,
					WindowManager.LayoutParams.WRAP_CONTENT,
					WindowManager.LayoutParams.TYPE_APPLICATION,
					WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
							| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
					PixelFormat.TRANSLUCENT);
			try {
				windowManager.addView(letterOverlay, lp);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * The touch listener is set first, then any soft keyboard is hidden for the search field's
	 * window.
	 */
	private void initSearchInput() {
		searchInput.setOnTouchListener(new SoftInputTouchListener(this));
		inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
	}

	@Override
	protected void HandleRightNavBtn() {
		super.HandleRightNavBtn();
		KcUtil.insertContact(mContext, "");
	}

	/**
	 * The child count is read once and passed to ChildHitTouchListener, so children added later
	 * are not counted.
	 */
	public void initAlphabetBar() {
		alphabetBar = findViewById(R.id.scroller_alphabets);
		final int len = ((LinearLayout) alphabetBar).getChildCount();
		alphabetBar.setOnTouchListener(new ChildHitTouchListener(this, len));
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent ev) {
		// Enter is consumed here and never dispatched; every other key goes through the base
		// class.
		int keyCode = ev.getKeyCode();
		boolean result = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_ENTER:
			break;
		default:
			result = super.dispatchKeyEvent(ev);
			break;
		}
		return result;
	}

	@Override
	protected void handleBaseMessage(Message msg) {
		super.handleBaseMessage(msg);
		switch (msg.what) {
		case MSG_REFRESH:
			// filterContacts("") already rebuilds the list; the steps below rebuild it again from
			// the same static lists after the search text is cleared.
			filterContacts("");
			// With no contacts, the empty layout shows the sync hint and the add button.
			if (KcCoreService.allContacts.size() <= 0) {
				contactList.setVisibility(View.GONE);
				emptyLayout.setVisibility(View.VISIBLE);
				emptyAddButton.setVisibility(View.VISIBLE);
				emptyHint.setText(R.string.sync_contacts_bottom_hint);
			} else {
				contactList.setVisibility(View.VISIBLE);
				emptyLayout.setVisibility(View.GONE);

			}
			searchInput.setText("");
			searchPanel.setVisibility(View.GONE);
			ArrayList list = new ArrayList();
			if (KcCoreService.favoriteContacts.size() == 0) {
				CommonContactProvider.loadContacts(mContext);
			}
			list.addAll(KcCoreService.favoriteContacts);
			list.addAll(KcCoreService.allContacts);
			contactAdapter.setItems(list, KcCoreService.favoriteContacts.size());
			contactAdapter.notifyDataSetChanged();

			break;
		case MSG_EMPTY:
			// Shows the login hint and hides the add button.
			contactList.setVisibility(View.GONE);
			emptyLayout.setVisibility(View.VISIBLE);
			emptyAddButton.setVisibility(View.GONE);
			emptyHint.setText(R.string.login_to_deal_hint);
			break;

		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.contact_list_main);
		initTitleNavBar();
		mTitleTextView.setText("通讯录");
		showRightNavaBtn(R.drawable.quadalor_title_bar_add_contacs);
		// Reset because the field is static and may still hold a previous instance's search state.
		searchActive = false;

		initViews();

		String adConfig = PrefsUtil.getString(mContext, "JKEY_AD_CONFIG_100001");
		// An empty ad config hides the flipper. Otherwise ads load, and the show flag is true only
		// for the exact value "yes", with "no" as the default.
		if ("".equals(adConfig)) {
			findViewById(R.id.flipper).setVisibility(View.GONE);
		} else {
			findViewById(R.id.flipper).setVisibility(View.VISIBLE);
			String showAdYN = PrefsUtil.getStringWithDefault(mContext, PrefsUtil.JKEY_SHOW_AD_YN,
					"no");
			boolean showAd = "yes".equals(showAdYN) ? true : false;
			loadAds(adConfig, "100001", showAd);
		}
		// KC2011.mContext must be a KcHomeActivity, or the cast throws.
		adSlider = (KcHomeActivity) KC2011.mContext;

		KcApplication.getInstance().addActivity(this);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// windowManager is nulled so the overlay removal never repeats. The overlay is removed only
		// when it was added.
		if (windowManager != null) {
			// 移除字母浮窗
			if (letterOverlay != null && letterOverlay.getParent() != null) {
				windowManager.removeView(letterOverlay);
			}
			windowManager = null;
		}
		if (refreshReceiver != null) {
			unregisterReceiver(refreshReceiver);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		// Back first closes an open search panel; only when the panel was already hidden does it
		// upload actions and exit the application. Back always returns true, so the base class
		// never sees it.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (!hideSearchPanel()) {
				KcUtil.uploadActions(mContext);
				KcApplication.getInstance().exit();
			}
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// Id 1 opens the selection screen in batch-remove mode and id 2 starts a new contact; both
		// ids come from onPrepareOptionsMenu.
		case 1:
			Intent chooseDialog = new Intent();
			chooseDialog.setClass(KcContactsListActivity.this,
					KcContactsSelectActivity.class);
			chooseDialog.putExtra("BATCHREMOVE", true);
			startActivity(chooseDialog);
			break;
		case 2:
			KcUtil.insertContact(mContext, "");
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// The menu is cleared and rebuilt each time it is prepared, so the two items never repeat.
		menu.clear();
		menu.add(0, 1, 0, "批量删除").setIcon(
				R.drawable.menu_delete);
		menu.add(0, 2, 0, "新建联系人").setIcon(
				R.drawable.menu_add_contact);
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Stops the home slider's auto slide while this list is in front; the Umeng onResume here
		// pairs with onPause.
		if (adSlider != null) {
			adSlider.setAutoSlide(false);
		}
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean("HomeExit", true);
	}

}
