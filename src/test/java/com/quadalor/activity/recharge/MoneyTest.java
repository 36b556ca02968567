/*
 * Runs the recharge screens end to end under Robolectric against a local Server that each test
 * starts fresh and stops afterwards. Robolectric only records the activities the app starts, so
 * launchStarted pops each recorded intent, checks its class and launches that screen with the same
 * intent. Tabs are reached by tapping KC2011's tab widget and reading the current tab's activity.
 * Network answers arrive asynchronously, so bounded loops of Start.idle wait for text, balances or
 * preferences to change before asserting. The billing paid flag is global and is set inside a
 * test, so tearDown must reset it before the next test runs.
 */
package com.quadalor.activity.recharge;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.quadalor.AppConstants;
import com.quadalor.KC2011;
import com.quadalor.R;
import com.quadalor.Start;
import com.quadalor.activity.service.KcFavourableActivity;
import com.quadalor.activity.service.KcSearchBalanceActivity;
import com.quadalor.activity.service.KcSettingActivity;
import com.quadalor.activity.ui.KcInviteFriendsActivity;
import com.quadalor.activity.ui.KcMyRewardsActivity;
import com.quadalor.activity.ui.KcPrivacyPwdSettingActivity;
import com.quadalor.base.PrefsUtil;
import com.quadalor.util.ImageDownloader;
import com.quadalor.util.KcUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

import billing.PaymentProvider;
import standin.Server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Money: a logged-in user sees the balance the stand-in holds, picks a package on the
 * recharge tab and a pay type; the billing stand-in answers unpaid (balance unchanged), then, set paid
 * by the test, the success path runs and the server credits the package to the account paid for; recharge for others refuses numbers that differ or are not
 * mobile numbers; offers and rewards show what the stand-in holds; a recharged user may set a privacy
 * password; the invite share reports its result.
 */
@RunWith(RobolectricTestRunner.class)
public class MoneyTest {

    /**
     * The same credentials create the account in setUp and log in through logInAndStart, so the
     * two must stay equal.
     */
    private static final String PHONE = "13800138000";
    private static final String PASSWORD = "123456";

    /**
     * A new server per test, from setUp; tearDown stops it.
     */
    private Server server;
    private Application app;
    /**
     * The account id returned by createAccount; it is compared with the shown account text and
     * used for every balance query.
     */
    private String uid;

    @Before
    public void setUp() throws Exception {
        server = Start.server();
        app = RuntimeEnvironment.getApplication();
        // The account must exist before any screen logs in.
        uid = server.createAccount(PHONE, PASSWORD);
    }

    @After
    public void tearDown() {
        // setPaidForTest is a static switch, so without this reset a test that set it paid would
        // make later tests' payments succeed.
        PaymentProvider.setPaidForTest(false);
        server.stop();
    }

    @Test
    public void balancePackagePayTypeUnpaidThenPaid() throws Exception {
        // Server balances are in hundredths of a yuan: 5000 plus the 300 register gift is the 5300
        // asserted below and reads as "53.00元".
        server.setBalance(uid, 5000);
        // Amount "500" in the same unit is shown as 5元; the empty last argument is the activation
        // condition, shown as 充值0元激活.
        server.addCoupon(uid, "新人券", "500", ""); // no activation condition
        KC2011 main = logInAndStart();
        // Index 3 is the recharge tab; Start.tab returns the activity the tab host is showing.
        Start.tap(main.getTabWidget().getChildTabViewAt(3));
        KcRechargeMain recharge = (KcRechargeMain) Start.tab(main);

        // 查询余额: the stand-in's 50元 + the 3元 register gift
        recharge.findViewById(R.id.title_right_lv).performClick();
        // Fails unless the title button started the balance screen.
        Activity balance = launchStarted(KcSearchBalanceActivity.class);
        TextView balanceText = (TextView) balance.findViewById(R.id.balance_text);
        // The balance query is asynchronous; this waits at most 100 × 100 ms for the text, and if
        // it never comes the assertion below shows the empty text.
        for (int i = 0; i < 100 && balanceText.getText().length() == 0; i++) {
            Start.idle(100);
        }
        assertEquals("53.00元", balanceText.getText().toString());
        assertEquals(uid, ((TextView) balance.findViewById(R.id.account_text)).getText().toString());
        assertEquals("新人券(未使用)", ((TextView) balance.findViewById(R.id.coupon_name_text)).getText().toString());
        balance.findViewById(R.id.coupon_layout).performClick();
        // The coupon detail screen gets its lines as the "mInfoData" string list extra; only the
        // first line is checked.
        String coupon = shadowOf(app).getNextStartedActivity().getStringArrayListExtra("mInfoData").get(0);
        assertTrue(coupon, coupon.startsWith("优惠券金额：5元") && coupon.endsWith("充值0元激活"));

        // A package on the recharge tab opens the pay types of that package.
        // The goods of config/goods in sort order; the recommended one has the hot price background.
        ListView goods = (ListView) recharge.findViewById(R.id.goods_list);
        // Four goods are expected from config/goods.
        assertEquals(4, goods.getAdapter().getCount());
        // Passing a null convertView makes the adapter inflate a fresh row, so rows are checked
        // without the list being laid out.
        View first = goods.getAdapter().getView(0, null, goods);
        assertEquals("[100, 100元, 充100元送10元]", Start.texts(first).toString());
        // getCreatedFromResId tells which drawable resource a background was built from: row 0 is
        // the recommended one, row 1 is not.
        assertEquals(R.drawable.recharge_price_bg_hot,
                shadowOf(first.findViewById(R.id.packagePrice).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.recharge_price_bg,
                shadowOf(goods.getAdapter().getView(1, null, goods).findViewById(R.id.packagePrice).getBackground()).getCreatedFromResId());
        // The click goes to a row view made by the adapter and not attached to the list, so the
        // pay-type screen must start from the row's own click handling.
        goods.getAdapter().getView(0, null, goods).findViewById(R.id.packageItem).performClick();
        KcRechargePayTypes payTypes = (KcRechargePayTypes) launchStarted(KcRechargePayTypes.class);
        String goodsText = ((TextView) payTypes.findViewById(R.id.pay_goods_text)).getText().toString();
        assertTrue(goodsText, goodsText.startsWith("套餐：") && goodsText.contains("元"));
        ListView types = (ListView) payTypes.findViewById(R.id.pay_type_list);
        // Only a nonzero count is checked, because the types come from config/app.
        assertTrue("pay types from config/app", types.getAdapter().getCount() > 0);

        // Unpaid: the user is told so and the balance stays as it was.
        types.performItemClick(null, 0, 0);
        // The unpaid answer comes as a dialog; its texts are gathered from the window's decor
        // view.
        Dialog told = ShadowDialog.getLatestDialog();
        assertTrue(Start.texts(told.getWindow().getDecorView()).contains(payTypes.getString(R.string.recharge_pay_unfinished)));
        // Unpaid does not close the pay-type screen.
        assertFalse(payTypes.isFinishing());
        // Still 5000 + 300: an unpaid order credits nothing.
        assertEquals(5300, server.balance(uid));
        told.dismiss();

        // For others: 为他人充值 -> price row -> package list; picking closes the list.
        payTypes.findViewById(R.id.pay_for_others).performClick();
        // The 为他人充值 button started the recharge-for-others screen.
        Activity others = launchStarted(KcRechargeOthersActivity.class);
        others.findViewById(R.id.rl_price).performClick();
        // Opening the package list finishes the others screen, so it must be started again after a
        // package is picked.
        assertTrue(others.isFinishing());
        Activity list = launchStarted(KcRechargeSelectPackageActivity.class);
        ListView packages = (ListView) list.findViewById(R.id.select_package_list);
        // Row 1 is the package later seen crediting 5000, that is 50元.
        packages.getAdapter().getView(1, null, packages).findViewById(R.id.packageItem).performClick();
        // The looper must run for the package list to receive the done broadcast.
        Start.idle(200);
        assertTrue("ACTION_RECHARGE_DONE closes the package list", list.isFinishing());
        // The pick started a new others screen, which takes the place of the one that finished.
        others = launchStarted(KcRechargeOthersActivity.class);

        // Two numbers that differ are refused.
        ((TextView) others.findViewById(R.id.et_input_number)).setText("13912345678");
        ((TextView) others.findViewById(R.id.et_confirm_number)).setText("13912345679");
        // The two fields differ by their last digit.
        others.findViewById(R.id.original_recharge_btn).performClick();
        assertEquals(others.getString(R.string.recharge_others_number_mismatch), ShadowToast.getTextOfLatestToast());
        // A null next intent means nothing was started: the refusal stops at the toast.
        assertEquals(null, shadowOf(app).getNextStartedActivity());

        // Matching: the pay types for that number; the stand-in set paid, the success path runs and the
        // account bound to that number gets the 50元 package.
        String other = server.createAccount("13912345678", "654321");
        ((TextView) others.findViewById(R.id.et_confirm_number)).setText("13912345678");
        // Both fields now hold 13912345678.
        others.findViewById(R.id.original_recharge_btn).performClick();
        KcRechargePayTypes forOther = (KcRechargePayTypes) launchStarted(KcRechargePayTypes.class);
        // The pay-type screen opened for another number shows that number in its goods text.
        assertTrue(((TextView) forOther.findViewById(R.id.pay_goods_text)).getText().toString().contains("13912345678"));
        PaymentProvider.setPaidForTest(true);
        // The broadcast count before paying, used to prove that a new broadcast follows the
        // payment.
        int broadcasts = shadowOf(app).getBroadcastIntents().size();
        ((ListView) forOther.findViewById(R.id.pay_type_list)).performItemClick(null, 0, 0);
        Start.idle(200);
        assertEquals(forOther.getString(R.string.recharge_pay_success), ShadowToast.getTextOfLatestToast());
        assertTrue(forOther.isFinishing());
        // The last broadcast sent is ACTION_RECHARGE_DONE, the one the package list closes on.
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals(KcRechargeSelectPackageActivity.ACTION_RECHARGE_DONE, sent.get(sent.size() - 1).getAction());
        assertTrue(sent.size() > broadcasts);
        // The other account starts at 300 from its register gift; this waits up to 50 × 100 ms for
        // the credit, and 300 + 5000 = 5300 shows the 50元 package.
        for (int i = 0; i < 50 && server.balance(other) == 300; i++) {
            Start.idle(100);
        }
        assertEquals(5300, server.balance(other));
        // The paying user's balance is unchanged: the credit goes to the number paid for.
        assertEquals(5300, server.balance(uid));

        // Paid (set by the test) for the user: the order credits the package's 100元; my-MM -> 余额 shows it.
        types.performItemClick(null, 0, 0);
        // types is still the list of the user's first pay-type screen; with the paid flag still
        // set, the success toast comes at once.
        assertEquals(payTypes.getString(R.string.recharge_pay_success), ShadowToast.getTextOfLatestToast());
        // Waits for the credit of the 100元 package: 5300 + 10000 = 15300.
        for (int i = 0; i < 50 && server.balance(uid) == 5300; i++) {
            Start.idle(100);
        }
        // Index 2 is the my-MM tab, whose account item opens the balance screen.
        Start.tap(main.getTabWidget().getChildTabViewAt(2));
        Start.tab(main).findViewById(R.id.my_account_item).performClick();
        balanceText = (TextView) launchStarted(KcSearchBalanceActivity.class).findViewById(R.id.balance_text);
        for (int i = 0; i < 100 && balanceText.getText().length() == 0; i++) {
            Start.idle(100);
        }
        // 15300 hundredths read as "153.00元".
        assertEquals("153.00元", balanceText.getText().toString());
    }

    @Test
    public void rechargeBannerIsCachedOnlyWhole() throws Exception {
        // external storage without the cache folder or its parents yet
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The file the banner is cached to, under ImageDownloader's savePath.
        File cached = new File(new ImageDownloader().savePath + "banner.gif");
        // Download URLs on the test server's HTTP port under the app's service path; the "cut"
        // path below breaks off partway.
        String files = "http://" + Server.HOST + ":" + server.httpPort() + "/" + AppConstants.SERVICE_PATH + "/mm/download/";
        // The server hands out this banner URL, and the app stores it in the "bannerimageurl"
        // preference.
        server.setBannerImage(files + "banner.gif");
        KcRechargeMain recharge = rechargeTabWithBanner(logInAndStart(), files + "banner.gif");
        // Waits up to 5 s for the cached file to appear.
        for (int i = 0; i < 50 && !cached.exists(); i++) {
            Start.idle(100);
        }
        // The whole 64 KiB file was saved.
        assertEquals(64 * 1024, cached.length());
        assertEquals(View.VISIBLE, recharge.bannerGifView.getVisibility());

        // a new banner whose download breaks off halfway leaves no part of it to show next time
        server.setBannerImage(files + "cut/banner.gif");
        // Start.main() starts the app again so it fetches the new banner URL.
        rechargeTabWithBanner(Start.main(), files + "cut/banner.gif");
        // A fixed wait, because the expected outcome is a missing file and there is nothing to
        // poll for.
        Start.idle(1500);
        // Neither the earlier whole banner nor the partial new one is left in the cache.
        assertFalse(cached.exists());
    }

    /**
     * Waits up to 50 × 100 ms until the app has stored url under "bannerimageurl", then opens tab
     * 3, so the recharge screen is created after the new URL is known.
     */
    private KcRechargeMain rechargeTabWithBanner(KC2011 main, String url) throws Exception {
        for (int i = 0; i < 50 && !url.equals(PrefsUtil.getString(app, "bannerimageurl")); i++) {
            Start.idle(100);
        }
        Start.tap(main.getTabWidget().getChildTabViewAt(3));
        return (KcRechargeMain) Start.tab(main);
    }

    @Test
    public void rechargeForOthersRules() {
        // Started directly with the extras the package list would pass.
        Intent intent = new Intent(app, KcRechargeOthersActivity.class);
        intent.putExtra("goodsid", "1002");
        intent.putExtra("mPrice", "1050");
        intent.putExtra("mPakDesc", "充10.5元");
        Activity others = Start.launch(KcRechargeOthersActivity.class, intent);
        // mPrice "1050" in hundredths becomes 10.50, shown as "10.5".
        assertEquals("10.5", ((TextView) others.findViewById(R.id.tv_price)).getText().toString());

        // The same number twice, but not a mobile number: refused.
        for (String number : new String[] { "02087654321", "12345" }) {
            ((TextView) others.findViewById(R.id.et_input_number)).setText(number);
            ((TextView) others.findViewById(R.id.et_confirm_number)).setText(number);
            // Both fields agree, so only the mobile-number check can refuse these.
            others.findViewById(R.id.original_recharge_btn).performClick();
            // The number is the failure message, so a failing run shows which input passed.
            assertEquals(number, others.getString(R.string.str_toast_phone_num_unlegal), ShadowToast.getTextOfLatestToast());
            assertEquals(null, shadowOf(app).getNextStartedActivity());
        }
        // Spaces typed in the number are ignored.
        ((TextView) others.findViewById(R.id.et_input_number)).setText("139 1234 5678");
        ((TextView) others.findViewById(R.id.et_confirm_number)).setText("13912345678");
        // With its spaces removed, "139 1234 5678" equals the confirm field and passes both
        // checks.
        others.findViewById(R.id.original_recharge_btn).performClick();
        Intent pay = shadowOf(app).getNextStartedActivity();
        assertEquals(KcRechargePayTypes.class.getName(), pay.getComponent().getClassName());
        // The pay-type screen gets the number without spaces, and mPrice is passed through
        // unchanged.
        assertEquals("13912345678", pay.getStringExtra(KcRechargePayTypes.EXTRA_RECHARGE_NUMBER));
        assertEquals("1050", pay.getStringExtra("mPrice"));
    }

    @Test
    public void inviteShareReportsItsResult() throws Exception {
        // A login is needed so the invite text carries this account's uid.
        logInAndStart();
        Activity invite = Start.launch(KcInviteFriendsActivity.class, new Intent());

        // SMS: the invite text goes out through an SMS intent and the share completes.
        invite.findViewById(R.id.promo_share_option_1).performClick();
        // The SMS share starts a compose intent with an empty smsto: recipient, so the user
        // chooses whom to send it to.
        Intent sms = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals(Uri.parse("smsto:"), sms.getData());
        String text = sms.getStringExtra("sms_body");
        assertTrue(text, text.endsWith("/a" + uid)); // the friend_invite text of config/tpl
        assertEquals("分享完成", ShadowToast.getTextOfLatestToast());

        // Weibo: no app on this device takes the share, so it fails.
        invite.findViewById(R.id.promo_share_option_2).performClick();
        // No activity handles the Weibo share here, so only the failure toast appears.
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
        // The failed share starts nothing.
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void offersAndRewards() throws Exception {
        KC2011 main = logInAndStart();
        // Offers (link 301): the favourable_info of config/sysmsg; 开通 leads to the recharge tab.
        KcUtil.handleUrl("301", main, 0, null);
        Activity offers = launchStarted(KcFavourableActivity.class);
        assertEquals("充值100元送10元，充值越多送得越多",
                ((TextView) offers.findViewById(R.id.info_window_two_buttons_text)).getText().toString());
        // Button one finishes the offers screen and starts KC2011 again.
        offers.findViewById(R.id.info_window_button_one).performClick();
        assertTrue(offers.isFinishing());
        assertEquals(KC2011.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // The running main instance has switched to tab 3, the recharge tab.
        assertEquals(3, main.getTabHost().getCurrentTab());

        // Rewards: the likes to collect from config/app; bounty/award_money holds the 3元 register reward.
        Start.tap(main.getTabWidget().getChildTabViewAt(2));
        // The rewards item on the my-MM tab opens the rewards screen.
        Start.tab(main).findViewById(R.id.my_rewards_item).performClick();
        Activity rewards = launchStarted(KcMyRewardsActivity.class);
        String praise = ((TextView) rewards.findViewById(R.id.kc_reward_praise_txt)).getText().toString();
        assertTrue("config/app's rewards_praise_num: " + praise, praise.contains("集满21个赞"));
        TextView status = (TextView) rewards.findViewById(R.id.kc_reward_status_txt);
        // 查询中... shows while the reward query runs; this waits up to 10 s for it to change.
        for (int i = 0; i < 100 && "查询中...".equals(status.getText().toString()); i++) {
            Start.idle(100);
        }
        // The register reward is shown with one decimal, "3.0元", unlike the balance's two.
        assertEquals("3.0元", status.getText().toString());
    }

    @Test
    public void privacyPasswordOnceRecharged() throws Exception {
        server.setBalance(uid, 5000); // a recharge: order/is_first answers "1"
        // Logs in without starting the main screen; the settings screen is launched directly.
        Start.login(PHONE, PASSWORD);
        Activity settings = Start.launch(KcSettingActivity.class, new Intent());
        // Opening settings shows a hint dialog, which must be closed before the privacy icon is
        // tapped.
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_dialog_negative).performClick(); // the password hint
        settings.findViewById(R.id.kc_privacy_icon).performClick();
        Intent next = null;
        // The screen starts only after an asynchronous check, so this takes the next started
        // intent, waiting up to 5 s; the class is checked below.
        for (int i = 0; i < 50 && next == null; i++) {
            Start.idle(100);
            next = shadowOf(app).getNextStartedActivity();
        }
        assertEquals(KcPrivacyPwdSettingActivity.class.getName(), next.getComponent().getClassName());
        Activity setup = Start.launch(KcPrivacyPwdSettingActivity.class, next);
        // Each row is password, confirmation and expected toast: too short, then not matching,
        // then accepted.
        String[][] tries = { { "12", "12", setup.getString(R.string.set_pwd_least_limit) },
                { "1234", "1243", "密码不一致，请重新输入！" }, { "1234", "1234", "设置成功" } };
        for (String[] t : tries) {
            ((TextView) setup.findViewById(R.id.pwd_setting_edt)).setText(t[0]);
            ((TextView) setup.findViewById(R.id.pwd_confirm_edt)).setText(t[1]);
            setup.findViewById(R.id.pwd_confirm_btn).performClick();
            assertEquals(t[2], ShadowToast.getTextOfLatestToast());
        }
        // Only the accepted password finishes the setup screen.
        assertTrue(setup.isFinishing());

        // Set, the switch shows on; tapping it offers to change or cancel; cancelling asks the password.
        settings = Start.launch(KcSettingActivity.class, new Intent());
        ImageView icon = (ImageView) settings.findViewById(R.id.kc_privacy_icon);
        // cloud_position_on is the icon drawable that shows a password is set.
        assertEquals(R.drawable.cloud_position_on, shadowOf(icon.getDrawable()).getCreatedFromResId());
        icon.performClick();
        // The dialog's second button is the cancel choice.
        ShadowDialog.getLatestDialog().findViewById(R.id.second_button).performClick();
        // The cancel choice opens the same screen class, this time to check the password.
        Activity verify = launchStarted(KcPrivacyPwdSettingActivity.class);
        ((TextView) verify.findViewById(R.id.pwd_setting_edt)).setText("1234");
        // Only the first field is filled, since here the screen checks the stored password.
        verify.findViewById(R.id.pwd_confirm_btn).performClick();
        assertEquals("清除密码成功", ShadowToast.getTextOfLatestToast());
        // Clearing leaves an empty string in the "jkey_privacy_password" preference.
        assertEquals("", PrefsUtil.getString(app, "jkey_privacy_password"));
    }

    /** Logs in on the app's login screen, then starts the app from its launcher up to KC2011. */
    private KC2011 logInAndStart() throws Exception {
        Start.login(PHONE, PASSWORD);
        // Follows the app's start to the main screen, whose tabs the tests tap.
        return Start.main();
    }

    /** Launches the screen the app has just started, as the host does. */
    private Activity launchStarted(Class<? extends Activity> cls) {
        // Pops the oldest start intent Robolectric recorded; each call consumes one.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull(next);
        // Fails if a different screen was started, so a wrong navigation is reported here.
        assertEquals(cls.getName(), next.getComponent().getClassName());
        // Launching with the recorded intent gives the screen the extras the app put on it.
        return Start.launch(cls, next);
    }
}
