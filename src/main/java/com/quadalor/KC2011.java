/*
 * Main tabbed screen. onCreate builds five tabs that host their own activities, registers for the
 * system-message broadcast and requests the message list, opens a forwarded message link, and may
 * queue an upgrade dialog. The server reply arrives in handleBroadcast, which stores offer and
 * payment data and batches unread messages into one handler message. handleBaseMessage then marks
 * those ids read and shows a top-panel dialog. Read ids live in one comma-separated preference
 * string shared by isSysMsgRead and setReadSysMsgId. The tab host is static, so selectTab works
 * without an instance.
 */
package com.quadalor;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;

import com.quadalor.activity.KcBaseLibTabActivity;
import com.quadalor.activity.contacts.KcContactsListActivity;
import com.quadalor.activity.recharge.KcRechargeMain;
import com.quadalor.activity.ui.KcDialActivity;
import com.quadalor.activity.ui.KcHomeActivity;
import com.quadalor.activity.ui.KcMyMmActivity;
import com.quadalor.activity.ui.KcStrategyActivity;
import com.quadalor.activity.ui.TopPanelDialog;
import com.quadalor.base.Logger;
import com.quadalor.base.PrefsUtil;
import com.quadalor.json.me.JSONArray;
import com.quadalor.json.me.JSONObject;
import com.quadalor.service.KcCoreService;
import com.quadalor.util.AppConfig;
import com.quadalor.util.KcUtil;

import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Properties;

/**
 * 主界面
 */
public class KC2011 extends KcBaseLibTabActivity implements KcHomeActivity {

    /**
     * Set at the start of onCreate and holds the most recently created instance of this activity.
     */
    public static Context mContext;

    public static final String TAB_DIAL = "dial";

    public static final String TAB_RECHARGE = "recharge";

    public static final String TAB_CONTACT = "contact";

    public static final String TAB_MYMM = "mymm";

    public static final String TAB_STRATEGY = "strategy";

    private final static String logTag = "KcActivityMain";

    /**
     * Assigned in onCreate; until then selectTab does nothing.
     */
    private static TabHost tabHost = null;

    public static View dialTab = null;

    public static View contactTab = null;

    /**
     * Indexed by the title argument each tab gets in initTabs: dial, contacts, recharge, mymm,
     * strategy. Tabs are added in a different order, so only indices 0 and 1 match tab-host
     * positions.
     */
    public static String[] tabTitles = {"拨号", "联系人", "充值", "发现", "设置"};

    public static boolean hasShownNotice = false;

    // tab栏
    LinearLayout tabBarLayout;
    TabWidget tabWidget;
    private ImageView tabIcon;
    private ImageButton menuButton;
    private LinearLayout moreLayout;

    private LayoutInflater inflater = null;

    /**
     * Tab-host indices of dial and contacts; both tabs are added first, so these equal their
     * positions.
     */
    private final int firstIndex = 0;
    private final int secondIndex = 1;

    /**
     * Stays "valid" until onDestroy; handleBaseMessage checks it so that a delayed message
     * arriving after destruction shows no dialog.
     */
    String lifecycleState = "valid";

    ContentResolver contentResolver;

    private String messageLink;

    /**
     * The index follows the add order in initTabs: 0 dial, 1 contacts, 2 mymm, 3 recharge, 4
     * strategy.
     */
    public static final void selectTab(int index) {
        if (tabHost != null) {
            tabHost.setCurrentTab(index);
        }
    }

    /**
     * 设置tabhost的内容
     */
    private void styleTab(View tabView, int imageOff, int imageOn,
                          CharSequence title) {
        // 设置tab的颜色不同
        ImageView imageView = (ImageView) tabView.findViewById(R.id.content);

        // 定义一个背景 背景的内部颜色根据状态的不同而改变
        StateListDrawable drawable = new StateListDrawable();

        // tab选中时候，背景图片
        drawable.addState(new int[]{android.R.attr.state_selected},
                getResources().getDrawable(imageOn));
        // tab不选中时候，背景图片
        drawable.addState(new int[]{}, getResources().getDrawable(imageOff));
        // States were added selected-first because a StateListDrawable uses the first set that
        // matches, and the empty set matches every state.
        imageView.setBackgroundDrawable(drawable);
    }

    /**
     * 处理URL action
     *
     * @param action
     * @param url
     */
    private void handleAction(String action, String url) {
        // "in" hands the url to KcUtil.handleUrl inside the app; "out" opens it with an external
        // viewer, and a missing viewer is only logged. Any other action does nothing.
        if (action.equals("in")) {
            KcUtil.handleUrl(url, context, 0, null);
        } else if (action.equals("out")) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Static route to the private handleAction for code that holds a KC2011 reference.
     */
    static void handleRedirect(KC2011 activity, String action, String url) {
        activity.handleAction(action, url);
    }

    @Override
    protected void handleBroadcast(Context context, Intent intent) {
        super.handleBroadcast(context, intent);
        // The extra carries the JSON reply to the config/sysmsg request sent in
        // initSysMsgReceiver. Any parse or read failure is caught at the end and only logged,
        // which abandons the remaining entries.
        String init_info = intent.getStringExtra("msg");

        try {
            JSONObject obj = new JSONObject(init_info);

            // Only result 0 is processed; any other value leaves all stored data untouched.
            int result = Integer.valueOf(obj.getString("result"));

            switch (result) {
                case 0:
                    Object favou_info = obj.get("favourable_info");
                    if (favou_info != null) {
                        // Old data is cleared before the new data is saved, so a present key
                        // replaces it wholly, while an absent key keeps the previous data.
                        KcUtil.clearFavourableInfo(this.context);
                        KcUtil.saveFavourableInfo(this.context, favou_info.toString());
                    }
                    Object pay_info = obj.get("pay_info");
                    if (pay_info != null) {
                        KcUtil.clearPayInfo(this.context);
                        KcUtil.savePayInfo(this.context, pay_info.toString());
                    }
                    // 系统消息数据
                    Object flag_obj = obj.get("flag");
                    if (flag_obj != null)
                        PrefsUtil.putString(this.context, "appserver_sysmsg__flag", flag_obj.toString());

                    JSONArray jArry = obj.getJSONArray("syslist");
                    if (jArry != null) {
                        String content_str = null;
                        String id_str = null;
                        String url_str = null;
                        String title_str = null;
                        String btn_text_str = null;
                        String target_str = null;
                        String type_str = null;
                        String tmp_content_str = "";
                        String tmp_id_str = "";

                        int len = jArry.length();
                        int i = 0;
                        // A null element ends the loop early. Only content and id are reset for
                        // each entry. Title, url, target, type and button text keep the value from
                        // the last entry that had them, and those values are what the dialog
                        // receives.
                        while (i < len) {
                            Object o = jArry.get(i);
                            if (o == null)
                                break;
                            i++;
                            JSONObject objChild = (JSONObject) o;
                            content_str = null;
                            id_str = null;

                            Object temp = objChild.get("content");
                            if (temp != null)
                                content_str = temp.toString();

                            temp = objChild.get("title");
                            if (temp != null)
                                title_str = temp.toString();

                            temp = objChild.get("redirect_target");
                            if (temp != null)
                                target_str = temp.toString();

                            temp = objChild.get("redirect_type");
                            if (temp != null)
                                type_str = temp.toString();

                            temp = objChild.get("url");
                            if (temp != null)
                                url_str = URLDecoder.decode(temp.toString());

                            temp = objChild.get("redirect_btn_text");
                            if (temp != null)
                                btn_text_str = temp.toString();

                            temp = objChild.get("id");
                            if (temp != null)
                                id_str = temp.toString();

                            // 系统消息；最后一条已读或没有内容时，发出前面累加的
                            boolean unread = content_str != null && id_str != null
                                    && !isSysMsgRead(id_str);
                            // Reached for an unread entry, or at the last entry when earlier
                            // entries were batched. Example with three unread entries a, b, c: a
                            // and b only append their content (joined by newlines) and ids (joined
                            // by commas) and continue; c appends too, and one message is posted
                            // with ids "a,b,c". If c were already read, the batch "a,b" would
                            // still be sent at the end.
                            if (unread || (i == len && tmp_id_str.length() > 0)) {
                                Properties props = new Properties();
                                // The asset is reread for each qualifying entry. With
                                // needshownotice=no, every entry is skipped, so nothing is batched
                                // or posted.
                                props.load(this.getAssets().open("config.properties"));
                                AppConfig.needShowNotice = props.getProperty("needshownotice", "yes");
                                if (AppConfig.needShowNotice.equals("no"))//是否显示通知，no不显示，yes显示
                                    continue;
                                // 未到最后一条时只累加内容和id
                                if (i < len) {
                                    if (tmp_content_str.length() > 1)
                                        tmp_content_str = tmp_content_str
                                                + "\n" + content_str;
                                    else
                                        tmp_content_str = content_str;

                                    if (tmp_id_str.length() > 0)
                                        tmp_id_str = tmp_id_str + ","
                                                + id_str;
                                    else
                                        tmp_id_str = id_str;
                                    continue;
                                }
                                // At the last entry only an unread one is appended; a read last
                                // entry leaves the batch as accumulated.
                                if (unread) {
                                    if (tmp_content_str.length() > 1)
                                        tmp_content_str = tmp_content_str
                                                + "\n" + content_str;
                                    else
                                        tmp_content_str = content_str;

                                    if (tmp_id_str.length() > 0)
                                        tmp_id_str = tmp_id_str + ","
                                                + id_str;
                                    else
                                        tmp_id_str = id_str;
                                }

                                Message message = new Message();
                                Bundle bundle = new Bundle();
                                bundle.putString("id", tmp_id_str);
                                bundle.putString("context", tmp_content_str);
                                bundle.putString("title", title_str);
                                bundle.putString("url", url_str);
                                bundle.putString("redirect_target",
                                        target_str);
                                bundle.putString("redirect_type", type_str);
                                bundle.putString("redirect_btn_text",
                                        btn_text_str);
                                message.setData(bundle);
                                message.what = 1;
                                // Only the last entry reaches this point, so each broadcast posts
                                // at most one message; case 1 of handleBaseMessage shows it 500 ms
                                // later.
                                handler.sendMessageDelayed(message, 500);
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void handleBaseMessage(Message msg) {
        super.handleBaseMessage(msg);

        switch (msg.what) {
            case 0:
                // Queued from onCreate; the dialog text is the stored upgrade info, and the three
                // listeners receive this activity.
                showFullDialog("MM" + getResources().getString(R.string.update_title),
                        PrefsUtil.getString(context, "JKey_UpgradeInfo"),
                        new UpgradeDownloadClickListener(this),
                        new UpgradeDialogClickListener(this),
                        new UpgradeDialogCancelListener(this));
                break;
            case 1:
                // Skipped after onDestroy so that no dialog opens on a destroyed activity.
                if ("valid".equals(lifecycleState)) {
                    String content_str = (String) msg.getData().get("context");
                    String id_str = (String) msg.getData().get("id");

                    if (content_str != null && this != null) {
                        // Every id in the batch is marked read before the dialog shows, so a later
                        // broadcast won't repeat them whatever the user does with the dialog.
                        if (id_str.indexOf(",") != -1) {
                            String[] full_id_str = id_str.split(",");
                            for (int m = 0; m < full_id_str.length; m++) {
                                setReadSysMsgId(full_id_str[m]);
                            }
                        } else {
                            setReadSysMsgId(id_str);
                        }

                        TopPanelDialog dialog = new TopPanelDialog(context);
                        dialog.setMessageText(content_str);
                        dialog.setConfirmText(msg.getData().getString("redirect_btn_text"));

                        String type = msg.getData().getString("redirect_type");
                        String target = msg.getData().getString("redirect_target");
                        String url = msg.getData().getString("url");

                        // A non-empty url takes precedence over redirect_target as the argument
                        // passed, along with the redirect type, to the confirm listener.
                        String params = target;
                        if (url != null && url.length() > 0) {
                            params = url;
                        }

                        Logger.info(logTag, "redirect_type = " + type + ", redirect_target = " + params);
                        dialog.setConfirmListener(new SysMsgConfirmClickListener(this, type, params, dialog));
                        dialog.show();
                    }
                }

                break;
            default:
                break;
        }
    }

    /**
     * Appends the id to the comma-separated ReadSysMsgID preference unless it is already there;
     * for example "" becomes "a", then "a,b".
     */
    public void setReadSysMsgId(String msg) {
        if (!isSysMsgRead(msg)) {
            String idStr = PrefsUtil.getString(context, "ReadSysMsgID");
            PrefsUtil.putString(context, "ReadSysMsgID", idStr.length() == 0 ? msg : idStr + "," + msg);
        }
    }

    @Override
    public void setAutoSlide(boolean autoSlide) {
        // 主界面没有广告轮播
    }

    @Override
    public void setTabsHidden(boolean isHid) {
        try {
            // Hiding keeps only tab 0 (dial) visible and shows the separate tab bar layout;
            // unhiding reverses both. Indices 1 to 4 assume all five tabs exist, and any exception
            // is only logged.
            if (isHid && tabWidget != null && tabBarLayout != null) {
                tabWidget.getChildTabViewAt(1).setVisibility(View.INVISIBLE);
                tabWidget.getChildTabViewAt(2).setVisibility(View.INVISIBLE);
                tabWidget.getChildTabViewAt(3).setVisibility(View.INVISIBLE);
                tabWidget.getChildTabViewAt(4).setVisibility(View.INVISIBLE);
                tabBarLayout.setVisibility(View.VISIBLE);
            } else if (!isHid && tabWidget != null && tabBarLayout != null) {
                tabWidget.getChildTabViewAt(1).setVisibility(View.VISIBLE);
                tabWidget.getChildTabViewAt(2).setVisibility(View.VISIBLE);
                tabWidget.getChildTabViewAt(3).setVisibility(View.VISIBLE);
                tabWidget.getChildTabViewAt(4).setVisibility(View.VISIBLE);
                tabBarLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 判断升级提醒的次数
    @SuppressLint("SimpleDateFormat")
    public boolean needUpgradeTip() {
        // An empty stored count means one tip per day.
        String str_times = PrefsUtil.getString(context, "jkey_upgradetipsnumber");
        // 未下发提醒次数时每天提醒一次
        int tipsnumber = str_times.length() == 0 ? 1 : Integer.parseInt(str_times);
        String curday = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        String saved_day = PrefsUtil.getString(context, "jkey_upgrade_day");
        int len = saved_day.length();

        // On the first run today's date is stored, so the comparison below sees the same day and
        // reads the saved counter.
        if (len == 0) {
            saved_day = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            PrefsUtil.putString(context, "jkey_upgrade_day", saved_day);
        }
        int currentTimes = 0;

        // 日期不同的时候清空次数
        if (!curday.equals(saved_day)) {
            // A new day stores the new date and resets the counter to 0 before this call is
            // counted.
            String upgradeday = new SimpleDateFormat("yyyy-MM-dd")
                    .format(new Date());
            PrefsUtil.putString(context, "jkey_upgrade_day", upgradeday);
            PrefsUtil.putInt(context, "jkey_upgradecurrenttipsnumber", 0);
            currentTimes = 0;
        } else {
            currentTimes = PrefsUtil.getInt(context, "jkey_upgradecurrenttipsnumber");
        }
        // Example with a count of 2: the first two calls of a day raise the counter to 1 and then
        // 2 and return true; the third returns false until the date changes.
        if (currentTimes < tipsnumber) {
            currentTimes += 1;
            PrefsUtil.putInt(context, "jkey_upgradecurrenttipsnumber", currentTimes);

            return true;
        } else {
            return false;
        }
    }

    /**
     * 判断系统消息是否已读
     */
    public boolean isSysMsgRead(String id) {
        String idStr = PrefsUtil.getString(context, "ReadSysMsgID");
        // Both the list and the id are wrapped in commas so that only whole entries match: with
        // "a,b,c", "b" finds ",b," but "bc" finds nothing.
        if (("," + idStr + ",").indexOf("," + id + ",") != -1)
            return true;
        else
            return false;
    }

    // 注册系统消息广播接收
    public void initSysMsgReceiver() {
        unregisterBroadcast();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.kc.logic.sysmsg");
        receiver = new KcBroadcastReceiver();
        // 只收本应用发的系统消息广播
        registerReceiver(receiver, filter, "com.dorveren.wldh.permission.SYSMSG", null);

        Hashtable<String, String> params = new Hashtable<String, String>();
        String flag = PrefsUtil.getString(context, "appserver_sysmsg__flag");
        params.put("flag", flag);
        // The action name given here is the one the receiver above filters on; handleBroadcast
        // reads the reply from its "msg" extra.
        KcCoreService.sendRequestAsync(context,
                "config/sysmsg",
                params,
                "com.kc.logic.sysmsg",
                "auto");
    }

    /**
     * tabHost and tabIcon must already be set, as onCreate ensures. Dial and contacts are added
     * first, then mymm, recharge and strategy, which fixes the tab indices 0 to 4.
     */
    public void initTabs(int layoutId) {
        inflater = LayoutInflater.from(context);

        tabIcon.setImageDrawable(getResources().getDrawable(R.drawable.tab_button_dial));

        // tab按钮
        View dialBtnView = inflater.inflate(layoutId, null);
        dialTab = dialBtnView;
        styleTab(dialBtnView, R.drawable.tab_button_dial_off,
                R.drawable.tab_button_dial, tabTitles[firstIndex]);
        Intent dialIntent = new Intent(this, KcDialActivity.class);
        TabHost.TabSpec dialSpec = tabHost.newTabSpec(TAB_DIAL);
        dialSpec.setIndicator(dialBtnView);
        dialSpec.setContent(dialIntent);
        dialBtnView.setOnTouchListener(new TabTouchListener(this));

        View contactBtnView = inflater.inflate(layoutId, null);
        contactTab = contactBtnView;
        styleTab(contactBtnView, R.drawable.tab_button_contact_off,
                R.drawable.tab_button_contact, tabTitles[secondIndex]);
        Intent contactIntent = new Intent(KC2011.this,
                KcContactsListActivity.class);
        TabHost.TabSpec contactSpec = tabHost.newTabSpec(TAB_CONTACT);
        contactSpec.setIndicator(contactBtnView);
        contactSpec.setContent(contactIntent);

        tabHost.addTab(dialSpec);
        tabHost.addTab(contactSpec);
        contactBtnView.setOnTouchListener(new ContactsTouchListener(this));

        View rechargeBtnView = inflater.inflate(layoutId, null);
        styleTab(rechargeBtnView, R.drawable.tab_button_recharge_off,
                R.drawable.tab_button_recharge, tabTitles[2]);
        Intent rechargeIntent = new Intent(this, KcRechargeMain.class);
        TabHost.TabSpec rechargeSpec = tabHost.newTabSpec(TAB_RECHARGE);
        rechargeSpec.setIndicator(rechargeBtnView);
        rechargeSpec.setContent(rechargeIntent);

        View mymmBtnView = inflater.inflate(layoutId, null);
        styleTab(mymmBtnView, R.drawable.tab_button_mymm_off,
                R.drawable.tab_button_mymm, tabTitles[3]);
        Intent mymmIntent = new Intent(this, KcMyMmActivity.class);
        TabHost.TabSpec mymmSpec = tabHost.newTabSpec(TAB_MYMM);
        mymmSpec.setIndicator(mymmBtnView);
        mymmSpec.setContent(mymmIntent);

        View strategyBtnView = inflater.inflate(layoutId, null);
        styleTab(strategyBtnView, R.drawable.tab_button_strategy_off,
                R.drawable.tab_button_strategy, tabTitles[4]);
        Intent strategyIntent = new Intent(this, KcStrategyActivity.class);
        TabHost.TabSpec strategySpec = tabHost.newTabSpec(TAB_STRATEGY);
        strategySpec.setIndicator(strategyBtnView);
        strategySpec.setContent(strategyIntent);

        tabHost.addTab(mymmSpec);
        tabHost.addTab(rechargeSpec);
        tabHost.addTab(strategySpec);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        mContext = KC2011.this;
        super.onCreate(savedInstanceState);
        // 去掉默认标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // The no-title request above must come before this call, because Android rejects window
        // features requested after the content is set.
        setContentView(R.layout.tab_main);

        Intent intent = getIntent();

        tabBarLayout = (LinearLayout) findViewById(R.id.tabBarLayout);
        tabIcon = (ImageView) findViewById(R.id.tabitem_icon);
        menuButton = (ImageButton) findViewById(R.id.menu_button);
        moreLayout = (LinearLayout) findViewById(R.id.more_bar);

        menuButton.setOnClickListener(new DialButtonClickListener(this));

        moreLayout.setOnClickListener(new TabResetClickListener(this));

        tabHost = getTabHost();
        tabWidget = getTabWidget();
        initTabs(R.layout.ui_tab_item);

        tabHost.setOnTabChangedListener(new TabChangeListener(this));

        // Every tab indicator gets the same selector background, applied only after all the tabs
        // exist.
        for (int i = 0; i < tabWidget.getTabCount(); i++) {
            View view = tabWidget.getChildAt(i);
            view.setBackgroundResource(R.drawable.bar_cell_selecter);
        }

        tabHost.setCurrentTab(firstIndex);

        contentResolver = getContentResolver();

        initSysMsgReceiver();

        // A link forwarded by SplashActivity is opened only after the tabs are ready.
        messageLink = intent.getStringExtra("messagelink");
        if (null != messageLink && messageLink.length() > 0) {
            KcUtil.handleUrl(messageLink, context, 0, null);
        }

        KcApplication.getInstance().addActivity(this);

        // Message 0 is queued only when the stored upgrade url is longer than five characters and
        // the mode isn't manual. needUpgradeTip is evaluated last, so it uses up a daily tip only
        // when the other two conditions pass.
        if (PrefsUtil.getString(context, "JKey_UpgradeUrl").length() > 5
                && !PrefsUtil.getString(context, "JKey_UpgradeMandatory").equals("manual")
                && needUpgradeTip()) {
            handler.sendEmptyMessage(0);
        }

        KcUtil.startBackgroundTask(context);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // handleBaseMessage reads this flag and drops a pending message 1 after destruction.
        lifecycleState = "invalid";

    }

    @Override
    protected void onRestart() {
        super.onRestart();

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();

    }

}
