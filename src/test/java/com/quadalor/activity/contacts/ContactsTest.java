/*
 * Robolectric tests that seed an in-memory address book with three contacts, log in against a test
 * server, open the second tab of the main screen, and drive the contacts list, the details screen
 * and the multi-select screen through their views. setUp registers SystemContacts under the
 * contacts authority before any contact is added, so addContact's inserts and the app's queries
 * reach the same SQLite tables. Each insert and delete there notifies the contacts URI, which is
 * what makes the list reload. Most checks go through waitForRows, which polls until the list's
 * contact names match exactly, so no test depends on how long loading takes.
 */
package com.quadalor.activity.contacts;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.quadalor.AppConstants;
import com.quadalor.KC2011;
import com.quadalor.R;
import com.quadalor.Start;
import com.quadalor.activity.recommend.KcContactsSelectActivity;
import com.quadalor.util.KcUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.Server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Contacts: contacts put in the phone's address book show in the contacts tab under their
 * letters, are found by name and number, open their details, become favourites and are deleted
 * from the multi-select screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactsTest {

    /**
     * Created fresh in every setUp and stopped in tearDown; the account the tests log in with
     * lives on it.
     */
    Server server;
    Application app;
    KC2011 main;
    /**
     * The activity behind the second tab of main; list is its contact ListView, read by rows,
     * rowName and waitForRows.
     */
    KcContactsListActivity tab;
    ListView list;

    @Before
    public void setUp() throws Exception {
        // The server has to exist before createAccount and login, which both go through it.
        server = Start.server();
        app = RuntimeEnvironment.getApplication();
        // The provider must be registered before the addContact calls below, or their inserts
        // under the contacts authority would reach no provider.
        Robolectric.buildContentProvider(SystemContacts.class).create(ContactsContract.AUTHORITY);
        addContact("张伟", "13800001111", "02087654321");
        addContact("李娜", "13900002222");
        // The later keypad search for 0003333 must still find this contact, so this spaced form
        // checks that number matching copes with how the phone stores numbers.
        addContact("王芳", "137 0000 3333"); // as the phone formats it
        server.createAccount("13912345678", "mm2468");
        Start.login("13912345678", "mm2468");
        main = Start.main();
        // Tab index 1 is the contacts tab, the one the tests call 联系人.
        Start.tap(main.getTabWidget().getChildTabViewAt(1));
        tab = (KcContactsListActivity) Start.tab(main);
        list = (ListView) tab.findViewById(R.id.contact_list_main);
        // Setup only ends once the first load shows exactly these three names in this order, so
        // every test starts from a loaded list.
        waitForRows("张伟", "李娜", "王芳");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void listsContactsUnderTheirLettersAndSearches() throws Exception {
        // a longer address book, read again when it changes
        List<String> all = new ArrayList<String>(Arrays.asList("张伟", "李娜", "王芳"));
        // 'A' + i for i from 1 to 12 gives the letters B to M, so names run 赵B to 赵M, and numbers
        // run 13600001001 to 13600001012.
        for (int i = 1; i <= 12; i++) {
            addContact("赵" + (char) ('A' + i), "1360000" + (1000 + i));
            all.add("赵" + (char) ('A' + i));
        }
        // waitForRows compares order too, so the twelve new names are expected after the first
        // three, as they were inserted.
        waitForRows(all.toArray(new String[0]));
        // "W" on the letter bar brings 王芳 to the top of the list.
        View w = tab.findViewById(R.id.letter_viewer_W);
        // The touch lands in the middle of the W cell, measured from the cell's own left and top.
        touch(tab.findViewById(R.id.scroller_alphabets), w);
        Start.idle(300);
        assertEquals("W", tab.letterOverlay.getText().toString());
        assertEquals("王芳", rowName(list.getFirstVisiblePosition()));

        // a tap on the open 联系人 tab shows the search panel, hidden once the contacts load
        View contactsIndicator = main.getTabWidget().getChildTabViewAt(1);
        View panel = tab.findViewById(R.id.search_panel);
        assertEquals(View.GONE, panel.getVisibility());
        Start.tap(contactsIndicator);
        assertEquals(View.VISIBLE, panel.getVisibility());
        tab.searchInput.setText("李");
        waitForRows("李娜");
        // the tab's own keypad types a number
        tab.searchInput.setText("");
        int[] keys = { R.id.DigitZeroButton, R.id.DigitOneButton, R.id.DigitTwoButton, R.id.DigitThreeButton };
        // Each digit indexes keys directly, so the four keys for 0 to 3 are enough for a string
        // made only of 0s and 3s.
        for (char d : "0003333".toCharArray()) {
            tab.findViewById(keys[d - '0']).performClick();
        }
        assertEquals("0003333", tab.searchInput.getText().toString());
        waitForRows("王芳");
        // Seven deletes for the seven digits typed, which must leave the input empty and bring
        // back all fifteen names.
        for (int i = 0; i < 7; i++) {
            tab.findViewById(R.id.DigitDeleteButton).performClick();
        }
        assertEquals("", tab.searchInput.getText().toString());
        waitForRows(all.toArray(new String[0]));
        // A second tap on the already open tab hides the panel again.
        Start.tap(contactsIndicator);
        assertEquals(View.GONE, panel.getVisibility());

        // While the loader reads the address book again, the hint stands in place of the list.
        KcUtil.sendActionBroadcast(app, AppConstants.ACTION_CURRENT_LOAD_LIST);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(View.VISIBLE, tab.findViewById(R.id.contact_empty).getVisibility());
        assertEquals(app.getString(R.string.login_to_deal_hint), text(tab, R.id.contact_empty_hint));
    }

    @Test
    public void closedScreensReleaseWhatTheyRegistered() throws Exception {
        // The contacts tab closed before its letter overlay was set up drops its refresh receiver.
        Intent refresh = new Intent(AppConstants.ACTION_REFRESH_LIST);
        // Receivers already registered by the running tab, taken as the baseline.
        int receivers = shadowOf(app).getReceiversForIntent(refresh).size();
        // A second instance is built from the same intent as the current tab and parented to main,
        // like the tab it copies.
        ActivityController<KcContactsListActivity> closed = Robolectric.buildActivity(KcContactsListActivity.class,
                shadowOf(shadowOf(main.getTabHost()).getCurrentTabSpec()).getContentAsIntent());
        shadowOf(closed.get()).setParent(main);
        // The full lifecycle runs up to resume and is torn down at once; any receiver added on the
        // way must be gone again for the count to match.
        closed.create().start().postCreate(null).resume();
        closed.pause().stop().destroy();
        Start.idle(300);
        assertEquals(receivers, shadowOf(app).getReceiversForIntent(refresh).size());

        // The contact details screen stops watching the SMS box when it closes.
        Uri sms = Uri.parse("content://sms");
        clickRow(list, "张伟");
        ActivityController<KcContactDetailsActivity> details = Robolectric.buildActivity(
                KcContactDetailsActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        // While open, the details screen holds exactly one observer on the SMS box.
        assertEquals(1, shadowOf(app.getContentResolver()).getContentObservers(sms).size());
        details.pause().stop().destroy();
        assertEquals(0, shadowOf(app.getContentResolver()).getContentObservers(sms).size());
    }

    @Test
    public void detailsShowNumbersAndFavouriteJoinsFavourites() throws Exception {
        KcContactDetailsActivity details = openDetails("张伟");
        assertEquals("张伟", text(details, R.id.contact_details_name_id));
        List<String> numbers = Start.texts(details.findViewById(R.id.contact_details_listview_id));
        assertTrue(numbers.toString(), numbers.containsAll(Arrays.asList("13800001111", "02087654321")));
        // both tabs switch the panes
        details.findViewById(R.id.contact_details_talk_time_id).performClick();
        assertEquals(View.GONE, details.findViewById(R.id.contact_details_content).getVisibility());
        details.findViewById(R.id.contact_details_channel_num_id).performClick();
        assertEquals(View.VISIBLE, details.findViewById(R.id.contact_details_content).getVisibility());

        assertEquals("收藏联系人", text(details, R.id.label));
        details.findViewById(R.id.favoriteButton).performClick();
        Start.idle(300);
        assertEquals("取消收藏", text(details, R.id.label));
        details.finish();
        List<String> rows = rows();
        // Favourites come first under their own header, then the whole list under its header; only
        // the first six texts are checked.
        assertEquals(Arrays.asList("已收藏联系人", "张伟", "全部联系人", "张伟", "李娜", "王芳"), rows.subList(0, 6));
    }

    @Test
    public void multiSelectDeletesTwo() throws Exception {
        // Menu item 1 must open the select screen with BATCHREMOVE set, which puts it in delete
        // mode.
        shadowOf(tab).clickMenuItem(1);
        Intent started = shadowOf(main).getNextStartedActivity();
        assertTrue(started.getBooleanExtra("BATCHREMOVE", false));
        KcContactsSelectActivity select = (KcContactsSelectActivity) Start.launch(KcContactsSelectActivity.class, started);
        ListView choices = (ListView) select.findViewById(R.id.contact_list);
        Start.idle(300);
        clickRow(choices, "张伟");
        clickRow(choices, "王芳");
        Start.idle(200);
        TextView action = (TextView) select.findViewById(R.id.action_button_id);
        assertEquals("删除(2)", action.getText().toString());
        action.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_dialog_positive).performClick();
        // Polls up to 50 rounds of 200 ms for the deletion to finish and close the screen.
        for (int i = 0; i < 50 && !select.isFinishing(); i++) {
            Start.idle(200);
        }
        assertTrue(select.isFinishing());
        waitForRows("李娜");
        // Phone.CONTENT_URI maps to data/phones, so this counts phone rows in the view; 张伟's two
        // and 王芳's one are gone, leaving 李娜's single number.
        Cursor c = app.getContentResolver().query(Phone.CONTENT_URI, null, null, null, null);
        assertEquals(1, c.getCount());
        c.close();
    }

    @Test
    public void favouritesFromTheAddRowAreKeptAndRemoved() throws Exception {
        // the add-favourite row opens the multi-select screen in collect mode
        clickRow(list, "添加收藏");
        Intent started = shadowOf(main).getNextStartedActivity();
        KcContactsSelectActivity select = (KcContactsSelectActivity) Start.launch(KcContactsSelectActivity.class, started);
        assertTrue(Start.texts(select.getWindow().getDecorView()).contains("收藏联系人"));
        ListView choices = (ListView) select.findViewById(R.id.contact_list);
        clickRow(choices, "张伟");
        clickRow(choices, "李娜");
        Start.idle(200);
        select.findViewById(R.id.action_button_id).performClick();
        for (int i = 0; i < 50 && !select.isFinishing(); i++) {
            Start.idle(200);
        }
        assertTrue(select.isFinishing());
        Start.idle(300);
        // Both chosen contacts now head the list under the favourites header, ahead of the full
        // list.
        assertEquals(Arrays.asList("已收藏联系人", "张伟", "李娜", "全部联系人", "张伟"), rows().subList(0, 5));

        // the favourites are read back from their table when the address book changes
        addContact("陈静", "13500005555");
        // The new contact triggers a reload, and the favourites must survive it, still listed
        // ahead of the four contacts.
        waitForRows("张伟", "李娜", "张伟", "李娜", "王芳", "陈静");
        KcContactDetailsActivity details = openDetails("张伟");
        List<String> numbers = Start.texts(details.findViewById(R.id.contact_details_listview_id));
        assertTrue(numbers.toString(), numbers.containsAll(Arrays.asList("13800001111", "02087654321")));
        // its desktop shortcut calls its number
        details.findViewById(R.id.inviteButton).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_dialog_positive).performClick();
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // The shortcut is taken as the most recent broadcast sent by the app.
        Intent shortcut = sent.get(sent.size() - 1);
        assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", shortcut.getAction());
        // The number travels inside the intent nested in the shortcut, under SHORTCUTCALLNUMBER.
        assertEquals("13800001111", ((Intent) shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT))
                .getStringExtra("SHORTCUTCALLNUMBER"));

        // and removed from the details screen
        assertEquals("取消收藏", text(details, R.id.label));
        details.findViewById(R.id.favoriteButton).performClick();
        Start.idle(300);
        assertEquals("收藏联系人", text(details, R.id.label));
        details.finish();
        // Only 李娜 is left among the favourites after 张伟 is removed.
        waitForRows("李娜", "张伟", "李娜", "王芳", "陈静");
        // The favourites table must keep exactly one row, 李娜's.
        Cursor c = app.getContentResolver().query(Uri.parse("content://" + com.quadalor.AppConstants.CUSTOM_PROVIDER_AUTHORITY
                + "/common_contact_table"), null, null, null, null);
        assertEquals(1, c.getCount());
        c.close();
    }

    // ---------------------------------------------------------------- helpers

    static void addContact(String name, String... numbers) {
        // Inserts one raw contact with no account, then a name row, then one mobile phone row per
        // number; with no numbers the contact gets a name only and the phones view leaves it out.
        ContentResolver cr = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues v = new ContentValues();
        v.putNull(RawContacts.ACCOUNT_TYPE);
        v.putNull(RawContacts.ACCOUNT_NAME);
        // The row id is taken from the URI the provider returns, and the provider has set
        // contact_id to the same value.
        long id = ContentUris.parseId(cr.insert(RawContacts.CONTENT_URI, v));
        v = new ContentValues();
        v.put(Data.RAW_CONTACT_ID, id);
        v.put(Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE);
        v.put(StructuredName.DISPLAY_NAME, name);
        cr.insert(Data.CONTENT_URI, v);
        for (String number : numbers) {
            v = new ContentValues();
            v.put(Data.RAW_CONTACT_ID, id);
            v.put(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE);
            v.put(Phone.NUMBER, number);
            v.put(Phone.TYPE, Phone.TYPE_MOBILE);
            cr.insert(Data.CONTENT_URI, v);
        }
    }

    /** Taps the row and opens the details screen with the intent as a device hands it over, through a Parcel. */
    KcContactDetailsActivity openDetails(String name) throws Exception {
        clickRow(list, name);
        Intent started = shadowOf(main).getNextStartedActivity();
        // The intent is written to a Parcel and read back, so the details screen gets only extras
        // that survive parcelling, not the objects the list put in.
        Parcel p = Parcel.obtain();
        started.writeToParcel(p, 0);
        p.setDataPosition(0);
        Intent delivered = Intent.CREATOR.createFromParcel(p);
        p.recycle();
        // The unparcelled extras need the app's class loader to rebuild any of the app's own
        // classes stored in them.
        delivered.setExtrasClassLoader(KcContactDetailsActivity.class.getClassLoader());
        return (KcContactDetailsActivity) Start.launch(KcContactDetailsActivity.class, delivered);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Names and headers of the list rows, as shown. */
    List<String> rows() {
        List<String> out = new ArrayList<String>();
        // Positions skip header and footer views; each row is built fresh with getView, so rows
        // outside the visible area are read too, section headers included.
        for (int i = list.getHeaderViewsCount(); i < list.getCount() - list.getFooterViewsCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            out.addAll(Start.texts(row));
        }
        return out;
    }

    String rowName(int position) {
        // Builds the row at this adapter position fresh, so it works for any position, visible or
        // not.
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(R.id.contact_item_name)).getText().toString();
    }

    /** Waits until the contact rows (all but headers and the add-favourite row) are exactly these names. */
    void waitForRows(String... names) {
        List<String> want = Arrays.asList(names);
        List<String> got = null;
        // Up to 50 rounds of 200 ms; on timeout the last reading is shown against the wanted list
        // by the assertEquals below.
        for (int i = 0; i < 50; i++) {
            Start.idle(200);
            got = new ArrayList<String>();
            for (int p = list.getHeaderViewsCount(); p < list.getCount() - list.getFooterViewsCount(); p++) {
                String n = rowName(p);
                if (!n.equals("添加收藏")) {
                    got.add(n);
                }
            }
            // The list must also be visible, so a reload that shows the empty hint never counts as
            // a match.
            if (got.equals(want) && list.getVisibility() == View.VISIBLE) {
                return;
            }
        }
        assertEquals(want, got);
    }

    static void clickRow(ListView lv, String name) {
        // Only laid-out children are searched, so the row must be on screen; headers have no name
        // view and are skipped.
        for (int i = 0; i < lv.getChildCount(); i++) {
            View row = lv.getChildAt(i);
            TextView n = (TextView) row.findViewById(R.id.contact_item_name);
            if (n != null && n.getText().toString().equals(name)) {
                row.performClick();
                return;
            }
        }
        // The failure lists every text in the list to show what was there instead.
        throw new AssertionError("no row " + name + " among " + Start.texts(lv));
    }

    static void touch(View bar, View child) {
        // Down time and event time are the same, giving a single fresh ACTION_DOWN.
        long t = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN,
                child.getLeft() + child.getWidth() / 2f, child.getTop() + child.getHeight() / 2f, 0);
        bar.dispatchTouchEvent(e);
        e.recycle();
    }

    /**
     * The phone's address book, as far as the app uses it: raw contacts with a name row and phone
     * rows in data, read back through data/phones, deleted by contact_id.
     */
    public static class SystemContacts extends ContentProvider {
        /**
         * Codes 1, 2 and 3 stand for raw_contacts, data and data/phones; query, insert and delete
         * each branch on them.
         */
        static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
        static {
            MATCHER.addURI(ContactsContract.AUTHORITY, "raw_contacts", 1);
            MATCHER.addURI(ContactsContract.AUTHORITY, "data", 2);
            MATCHER.addURI(ContactsContract.AUTHORITY, "data/phones", 3);
        }
        SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            // A null name gives an in-memory database, so each test starts with an empty address
            // book.
            db = new SQLiteOpenHelper(getContext(), null, null, 1) {
                @Override
                public void onCreate(SQLiteDatabase d) {
                    d.execSQL("CREATE TABLE raw_contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT, contact_id INTEGER,"
                            + " account_name TEXT, account_type TEXT)");
                    d.execSQL("CREATE TABLE data (_id INTEGER PRIMARY KEY AUTOINCREMENT, raw_contact_id INTEGER,"
                            + " mimetype TEXT, data1 TEXT, data2 TEXT)");
                    // Each phone row is joined to the name row of the same raw contact; contact_id
                    // is the raw contact id, display_name also serves as sort_key, and data2 holds
                    // the phone type.
                    d.execSQL("CREATE VIEW phones AS SELECT p._id AS _id, p.raw_contact_id AS contact_id,"
                            + " n.data1 AS display_name, p.data1 AS data1, n.data1 AS sort_key, p.data2 AS data2"
                            + " FROM data p JOIN data n ON n.raw_contact_id = p.raw_contact_id AND n.mimetype = '"
                            + StructuredName.CONTENT_ITEM_TYPE + "' WHERE p.mimetype = '" + Phone.CONTENT_ITEM_TYPE + "'");
                }

                @Override
                public void onUpgrade(SQLiteDatabase d, int o, int n) {
                }
            }.getWritableDatabase();
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Only raw_contacts and data/phones can be read; the data URI and anything unmatched
            // give a null cursor.
            String table = MATCHER.match(uri) == 3 ? "phones" : MATCHER.match(uri) == 1 ? "raw_contacts" : null;
            return table == null ? null : db.query(table, projection, selection, args, null, null, order);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            int match = MATCHER.match(uri);
            // Every URI other than raw_contacts writes to the data table.
            long id = db.insert(match == 1 ? "raw_contacts" : "data", null, values);
            if (match == 1) {
                // contact_id is set to the new row's own id, so each raw contact is also its own
                // contact, which is how deletion by contact_id reaches it.
                db.execSQL("UPDATE raw_contacts SET contact_id = _id WHERE _id = " + id);
            }
            changed();
            return ContentUris.withAppendedId(uri, id);
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            if (MATCHER.match(uri) != 1) {
                return 0;
            }
            // Data rows go first, found through a subquery with the same selection; deleting the
            // raw contacts first would leave the subquery nothing to match.
            db.delete("data", "raw_contact_id IN (SELECT _id FROM raw_contacts WHERE " + selection + ")", args);
            int n = db.delete("raw_contacts", selection, args);
            changed();
            return n;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        private void changed() {
            // Always the contacts URI, whatever table changed, so one observer on it sees every
            // insert and delete.
            getContext().getContentResolver().notifyChange(ContactsContract.Contacts.CONTENT_URI, null);
        }
    }
}
