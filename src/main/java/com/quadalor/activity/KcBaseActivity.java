/*
 * Base activity that most screens extend, building on KcBaseLibActivity with title-bar navigation
 * buttons, a timed notice banner, several dialog helpers, a single tracked progress dialog, and
 * three server-query helpers. Each query helper follows the same path: it drops any earlier
 * KcBroadcastReceiver, registers a new one filtered on a reply action, then hands KcCoreService
 * the request together with that action so the reply reaches handleKcBroadcast. The view fields
 * stay null until initTitleNavBar runs, so a subclass must call it after setting its content view
 * and before any nav-button, banner or title method. onCreate registers the banner receiver and
 * onDestroy unregisters it.
 */
package com.quadalor.activity;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quadalor.R;
import com.quadalor.activity.sildingscreen.KcWelcomeNewLoginActivity;
import com.quadalor.activity.sildingscreen.KcWelcomeNewRegisterActivity;
import com.quadalor.activity.ui.AlertBuilder;
import com.quadalor.activity.ui.AlertDialogWrapper;
import com.quadalor.base.PrefsUtil;
import com.quadalor.base.ToastHelper;
import com.quadalor.service.KcCoreService;
import com.quadalor.util.KcUtil;
import com.quadalor.util.Md5Util;
import com.umeng.analytics.MobclickAgent;

import java.util.Hashtable;

public class KcBaseActivity extends KcBaseLibActivity {
    public RelativeLayout small_title;
    public ToastHelper mToast;
    /**
     * 进度条窗口
     */
    protected ProgressDialog mProgressDialog;

    /**
     * Message code for hiding the notice banner; a char constant, so it compares as the int 1001
     * against Message.what.
     */
    private static final char MSG_CloseTips = 1001;
    /**
     * Title-bar containers and the notice banner panel, all looked up in initTitleNavBar and null
     * before it.
     */
    protected LinearLayout mBtnNavLeft, mBtnNavRight, userLeader;
    protected TextView mBtnNavLeftTv, mBtnNavRightTv, tipsContent;
    protected TextView mTitleTextView;

    /**
     * 导航left／right分割线
     */
    private ImageView mLeftLine, mRightLine;

    /**
     * Created with the instance, so it is never null; it is registered in onCreate and
     * unregistered in onDestroy for the same action.
     */
    private BroadcastReceiver closeuserLeader = new TipsReceiver(this);

    /**
     * Both listeners are built once and attached to the nav containers by the show*Nav/Txt
     * methods, so repeated calls reuse the same objects.
     */
    private View.OnClickListener leftNavBtnListener = new LeftNavClickListener(
            this);
    private View.OnClickListener rightNavBtnListener = new RightNavClickListener(
            this);

    /**
     * Static variant usable from any Context, with one positive button and a theme applied. Any
     * exception, such as a title id that does not resolve to a string, is caught and printed, so
     * the call shows nothing instead of failing.
     */
    public static void showMessageDialog(int title, String message, int theme,
                                         DialogInterface.OnClickListener listener, Context mContext,
                                         String buttontext) {
        try {
            AlertBuilder ab = new AlertBuilder(mContext);
            // The title is an int resource id resolved here through the given context's resources,
            // not through this activity.
            ab.setTitle(mContext.getResources().getString(title));
            ab.setMessage(message);
            ab.setPositiveButton(buttontext, listener);
            AlertDialogWrapper ad = ab.create();
            ad.applyTheme(theme);
            ad.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as the int-title variant but takes the title text directly; failures are likewise
     * caught and no dialog appears.
     */
    public static void showMessageDialog(String title, String message,
                                         int theme, DialogInterface.OnClickListener listener, Context mContext,
                                         String buttontext) {
        try {
            AlertBuilder ab = new AlertBuilder(mContext);
            ab.setTitle(title);
            ab.setMessage(message);
            ab.setPositiveButton(buttontext, listener);
            AlertDialogWrapper ad = ab.create();
            ad.applyTheme(theme);
            ad.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 左侧按钮动作，默认是关闭页面
     */
    protected void HandleLeftNavBtn() {
        // Default left-button action; subclasses override HandleLeftNavBtn to change it.
        finish();
    }

    /**
     * 右侧按钮动作，默认空
     */
    protected void HandleRightNavBtn() {

    }

    /**
     * 获取未中奖总额
     */
    protected final void bindAwardMoneyBroadcast() {
        // Clears any receiver still waiting from an earlier request, so only one reply action is
        // listened for at a time.
        unregisterKcBroadcast();
        IntentFilter intentFilter = new IntentFilter();
        // The same string is both the filter action and the reply action passed to sendRequest;
        // both must match or the reply is never received.
        String msgReturn = "com.kc.logic.search_award_money";
        intentFilter.addAction(msgReturn);

        kcBroadcastReceiver = new KcBroadcastReceiver();
        // The receiver is registered before the request is sent, so a fast reply cannot arrive
        // before anyone is listening.
        registerReceiver(kcBroadcastReceiver, intentFilter);

        // No extra parameters are passed; the last argument is passed through to KcCoreService
        // as-is.
        KcCoreService.sendRequest(KcBaseActivity.this.mContext, "bounty/award_money",
                null, msgReturn, "uid");
    }


    /**
     * 调用接口判断用户是否为首冲用户
     */
    protected final void bindIsFirstRechargeBroadcast() {
        unregisterKcBroadcast();
        //参数
        String uid = PrefsUtil.getString(mContext, "PREFS_ID_OF_KC");
        // The sign sent to the server is the MD5 of the stored user id read just above.
        String sign = Md5Util.md5String(uid);
        String phone = "";
        // A raw Hashtable, as the request API takes it; a Hashtable rejects null values, so sign
        // must not be null.
        Hashtable param = new Hashtable();
        param.put("sign", sign);
        param.put("phone", phone);

        IntentFilter intentFilter = new IntentFilter();
        String msgReturn = "com.kc.logic.search_is_first_recharge";
        intentFilter.addAction(msgReturn);

        kcBroadcastReceiver = new KcBroadcastReceiver();
        registerReceiver(kcBroadcastReceiver, intentFilter);

        // Unlike the other two queries, this one carries a parameter table.
        KcCoreService.sendRequest(KcBaseActivity.this.mContext, "order/is_first",
                param, msgReturn, "uid");
    }

    /**
     * 获取钱包余额
     */
    protected void bindLoadBalanceBroadcast() {
        // Not final, unlike the other two query helpers, so subclasses may override it.
        unregisterKcBroadcast();
        IntentFilter intentFilter = new IntentFilter();
        String msgReturn = "com.kc.logic.search_balance";
        intentFilter.addAction(msgReturn);

        kcBroadcastReceiver = new KcBroadcastReceiver();
        registerReceiver(kcBroadcastReceiver, intentFilter);

        KcCoreService.sendRequest(KcBaseActivity.this.mContext, "user/wallet", null,
                msgReturn, "uid");
    }

    /**
     * 关闭进度条窗口
     */
    public void dismissProgressDialog() {
        // Dismisses only a dialog that is still showing; the field is cleared either way, so a
        // second call does nothing.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        mProgressDialog = null;
    }

    /**
     * 跳转到奖金规则页面
     */
    protected final void goToRewardRules() {
        Intent intent = new Intent();
        // Extras read by KcHtmlActivity: a page bundled in the app assets and a title taken from
        // the string resources.
        intent.putExtra("flag", "true");
        intent.putExtra("url", "file:///android_asset/rules.html");
        intent.putExtra("title", getResources().getString(R.string.rules));
        intent.setClass(mContext, KcHtmlActivity.class);
        startActivity(intent);
    }

    /**
     * 进入新登陆页面 <br/>
     */
    protected void goToWelcomeNewLogin() {
        Intent intent = new Intent(mContext, KcWelcomeNewLoginActivity.class);
        startActivity(intent);
    }

    /**
     * 进入新注册页面
     */
    protected void goToWelcomeNewRegister() {
        // Logs an analytics event before opening the register screen.
        MobclickAgent.onEvent(mContext, "brUserRegPhoneClick");
        Intent intent = new Intent(mContext,
                KcWelcomeNewRegisterActivity.class);
        // Extra that the register screen can read to tell this entry point apart.
        intent.putExtra("mtRegister", true);
        startActivity(intent);
    }

    @Override
    protected void handleBaseMessage(Message msg) {
        // The parent's handling runs first; this class only adds the banner-close case.
        super.handleBaseMessage(msg);
        switch (msg.what) {
            // Posted by initTitleNavBar's banner counterpart, initTipsLayout, three seconds after
            // the banner is shown.
            case MSG_CloseTips:

                try {
                    // Hides the banner and restores the small title, then removes the notice that
                    // was on display so the next call to initTipsLayout shows the following one.
                    userLeader.setVisibility(View.GONE);
                    small_title.setVisibility(View.VISIBLE);
                    // The null and size checks stop an empty or missing list from throwing; with
                    // three notices, each close removes the first, leaving two.
                    if (KcUtil.pendingNotices != null
                            && KcUtil.pendingNotices.size() > 0) {
                        KcUtil.pendingNotices.remove(KcUtil.pendingNotices
                                .get(0));
                    }
                } catch (Exception e) {
                    // Catches failures such as the views being null because initTitleNavBar was
                    // never called.
                    e.printStackTrace();
                }
                break;
        }
    }

    protected void hideRightNavaBtn() {
        // INVISIBLE keeps the button's layout space, so the title does not shift; the click
        // listener on the container stays set.
        mBtnNavRightTv.setVisibility(View.INVISIBLE);
    }

    /**
     * 初始化提醒标题栏
     */
    public void initTipsLayout() {
        // Shows the first pending notice and hides the small title, or the reverse when no notices
        // are waiting.
        try {
            if (KcUtil.pendingNotices.size() > 0) {
                tipsContent.setText(KcUtil.pendingNotices.get(0).toString());
                userLeader.setVisibility(View.VISIBLE);
                small_title.setVisibility(View.GONE);
            } else {
                userLeader.setVisibility(View.GONE);
                small_title.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            // A null notice list or unbound views end here instead of crashing the screen.
            e.printStackTrace();
        }
        // Queued even when the try block failed or there were no notices, so handleBaseMessage
        // always runs about three seconds later and hides the banner.
        mBaseHandler.sendEmptyMessageDelayed(MSG_CloseTips, 3000L);
    }

    /**
     * Binds every title-bar and banner view; it must run after setContentView, since the lookups
     * return null until the layout holds these ids.
     */
    protected void initTitleNavBar() {
        mTitleTextView = (TextView) this.findViewById(R.id.title_center_tv);
        mBtnNavLeft = (LinearLayout) this.findViewById(R.id.title_left_lv);
        mBtnNavLeftTv = (TextView) this.findViewById(R.id.title_left_tv);
        mBtnNavRight = (LinearLayout) this.findViewById(R.id.title_right_lv);
        mBtnNavRightTv = (TextView) this.findViewById(R.id.title_right_tv);

        mLeftLine = (ImageView) this.findViewById(R.id.titlebar_line_left);
        mRightLine = (ImageView) this.findViewById(R.id.titlebar_line_right);
        // 提示面板
        small_title = (RelativeLayout) this
                .findViewById(R.id.home_small_title);
        userLeader = (LinearLayout) this
                .findViewById(R.id.userLeader);
        tipsContent = (TextView) this
                .findViewById(R.id.id_tips_content);

    }

    /**
     * 是否已经登录
     *
     * @return
     */
    public boolean isLogin() {
        // Login state comes only from stored preferences; no server call is made.
        return PrefsUtil.isLoggedIn(mContext);
    }

    /**
     * 是否已经登录，并有提示
     *
     * @param messageId
     * @return
     */
    public boolean isLogin(int messageId) {
        // Same check as isLogin(), but when not logged in it also shows a yes/no dialog whose yes
        // button leads to the login flow through NewLoginDialogListener.
        boolean isLogin = PrefsUtil.isLoggedIn(mContext);
        if (!isLogin) {
            // The title is the login string with a fixed prefix; messageId is the body text
            // resource.
            showYesNoDialog("MM" + getResources().getString(R.string.login),
                    messageId, new NewLoginDialogListener(this), null);
        }
        return isLogin;
    }

    /**
     * 检查是否安装某个应用
     *
     * @param pkgName PKGNAME
     * @return
     */
    protected final boolean isPkgInstalled(String pkgName) {
        // Starts as null so a missing package leaves it null and the method returns false.
        PackageInfo pi = null;
        try {
            PackageManager pm = getPackageManager();
            // Flags of 0 request only the basic package info, which is enough to prove the package
            // exists.
            pi = pm.getPackageInfo(pkgName, 0);

        } catch (PackageManager.NameNotFoundException e) {
            // The package not being installed throws here; the stack trace is printed and false is
            // returned.
            e.printStackTrace();
        }
        return pi != null;

    }

    /**
     * 是否已安装手机QQ
     *
     * @return
     */
    protected final boolean isSupportSSQ() {
        // Checks for the package name of the mobile QQ app.
        return isPkgInstalled("com.tencent.mobileqq");
    }

    /**
     * 加载显示窗口
     *
     * @param message
     */
    public void loadProgressDialog(String message) {
        // Dismisses any earlier dialog before replacing it, so at most one progress dialog is
        // tracked and dismissProgressDialog can close it.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
        mProgressDialog = new ProgressDialog(mContext);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setMessage(message);
        mProgressDialog.show();
    }

    /**
     * Same as loadProgressDialog(String) but sets whether the back key may cancel the dialog; a
     * cancelled dialog stays in the field until replaced or dismissed.
     */
    protected void loadProgressDialog(String message, boolean cancelable) {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
        mProgressDialog = new ProgressDialog(mContext);
        mProgressDialog.setCancelable(cancelable);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setMessage(message);
        mProgressDialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView; subclasses that call super.onCreate first and then set
        // their layout keep that order.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Every screen deriving from this class is locked to portrait.
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        mToast = new ToastHelper(this);
        /**
         * 添加动态广播，处理父类可以监听提醒的广播页面
         */
        IntentFilter closeuserLeaderfilter = new IntentFilter();
        closeuserLeaderfilter
                .addAction("com.dorveren.wldh.updatetipscontent");
        // Listens for the notice-update action for the whole life of the activity; this is undone
        // in onDestroy.
        registerReceiver(closeuserLeader, closeuserLeaderfilter);
        if (savedInstanceState != null) {
            // Runs only when restoring state that carries the HomeExit flag.
            if (savedInstanceState.getBoolean("HomeExit")) {

                // Reloads the call log when either the call groups or the contact items are empty;
                // if both are already filled nothing is reloaded.
                if (KcCoreService.callGroups.size() == 0
                        || KcCoreService.contactItems.size() == 0) {
                    KcUtil.startLoadCallLog(mContext);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The parent's onDestroy runs first and unregisters the request receivers; the banner
        // receiver is unregistered after it.
        super.onDestroy();
        if (closeuserLeader != null) {
            this.unregisterReceiver(closeuserLeader);
        }

    }

    protected void setEditTextTextSize(EditText mTextUp) {
        // The initial size is picked from the current content: 16 when the field is empty, 20 when
        // it already has text.
        if (mTextUp.getText().length() == 0) {
            mTextUp.setTextSize(16.0F);
        } else {
            mTextUp.setTextSize(20.0F);
        }
        // Adds a new watcher on every call, so calling this twice on the same field attaches two
        // watchers.
        mTextUp.addTextChangedListener(new EditTextWatcher(this,
                mTextUp));
    }

    protected void setLeftNavBg(int resId) {
        mBtnNavLeft.setBackgroundResource(resId);
    }

    protected void setRightNavBg(int resId) {
        mBtnNavRight.setBackgroundResource(resId);
    }

    protected void setTitleGone() {
        small_title.setVisibility(View.GONE);
    }

    protected void showLeftNavaBtn(int resId) {
        mBtnNavLeftTv.setVisibility(View.VISIBLE);
        // setCompoundDrawables draws a drawable only within its bounds, so the bounds are set to
        // its minimum size; without them it would not appear.
        Drawable drawable = getResources().getDrawable(resId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                drawable.getMinimumHeight());
        mBtnNavLeftTv.setCompoundDrawables(drawable, null, null, null);
        // Showing the button also shows its divider and attaches the shared listener, which calls
        // HandleLeftNavBtn.
        mLeftLine.setVisibility(View.VISIBLE);
        mBtnNavLeft.setOnClickListener(leftNavBtnListener);
    }

    protected void showLeftTxtBtn(String txt) {
        mBtnNavLeftTv.setVisibility(View.VISIBLE);
        mBtnNavLeftTv.setText(txt);
        mLeftLine.setVisibility(View.VISIBLE);
        // Text variant of the left button; any drawable set earlier by showLeftNavaBtn is kept.
        mBtnNavLeft.setOnClickListener(leftNavBtnListener);
    }


    /**
     * Both buttons use null listeners, so either one only closes the dialog.
     */
    protected void showMessageDialog(int title, String message) {
        AlertBuilder ab = new AlertBuilder(mContext);
        ab.setTitle(title);
        ab.setMessage(message);
        ab.setPositiveButton(
                getResources().getString(R.string.alert_dialog_yes),
                null);
        ab.setNegativeButton(
                getResources().getString(R.string.alert_dialog_no),
                null);
        AlertDialogWrapper ad = ab.create();
        ad.show();
    }

    protected void showMessageDialog(String title, String message) {
        AlertBuilder ab = new AlertBuilder(mContext);
        ab.setTitle(title);
        ab.setMessage(message);
        ab.setPositiveButton(
                getResources().getString(R.string.alert_dialog_yes),
                null);
        ab.setNegativeButton(
                getResources().getString(R.string.alert_dialog_no),
                null);
        AlertDialogWrapper ad = ab.create();
        ad.show();
    }

    /**
     * Only a positive button, and the caller decides whether back or an outside touch can close
     * the dialog.
     */
    protected void showMessageDialog(String title, String message,
                                     boolean cancelable) {
        AlertBuilder ab = new AlertBuilder(mContext);
        ab.setTitle(title);
        ab.setMessage(message);
        ab.setPositiveButton(
                getResources().getString(R.string.alert_dialog_yes),
                null);
        AlertDialogWrapper ad = ab.create();
        ad.setCancelable(cancelable);
        ad.show();
    }

    protected void showRightNavaBtn(int resId) {
        mBtnNavRightTv.setVisibility(View.VISIBLE);
        Drawable drawable = getResources().getDrawable(resId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                drawable.getMinimumHeight());
        // The icon is placed on the left of the right button's text, the same way as the left
        // button.
        mBtnNavRightTv.setCompoundDrawables(drawable, null, null, null);
        mRightLine.setVisibility(View.VISIBLE);
        // Attaches the shared listener, which calls HandleRightNavBtn, empty by default.
        mBtnNavRight.setOnClickListener(rightNavBtnListener);
    }

    protected void showRightTxtBtn(String txt) {
        mBtnNavRightTv.setVisibility(View.VISIBLE);
        mBtnNavRightTv.setText(txt);
        mRightLine.setVisibility(View.VISIBLE);
        mBtnNavRight.setOnClickListener(rightNavBtnListener);
    }



    /**
     * 显示软键盘
     *
     * @param v
     */
    protected final void showSoftInput(View v) {
        // The view is made focusable in both modes and focused first, since the input method only
        // opens for a view that holds focus.
        v.setFocusable(true);
        v.setFocusableInTouchMode(true);
        v.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED keeps the keyboard open until it is hidden explicitly, not just when focus
        // leaves.
        inputManager.showSoftInput(v, InputMethodManager.SHOW_FORCED);
    }

    /**
     * The overloads from here on differ only in whether title and message are resource ids or
     * strings; all use the yes/no resource labels, and a null listener just closes the dialog.
     */
    public void showYesNoDialog(int title, int message,
                                DialogInterface.OnClickListener okClick,
                                DialogInterface.OnClickListener cancelClick) {
        AlertBuilder ab = new AlertBuilder(mContext);
        ab.setTitle(title);
        ab.setMessage(message);
        ab.setPositiveButton(
                getResources().getString(R.string.alert_dialog_yes),
                okClick);
        ab.setNegativeButton(
                getResources().getString(R.string.alert_dialog_no),
                cancelClick);
        AlertDialogWrapper ad = ab.create();
        ad.show();
    }

    protected void showYesNoDialog(int title, String message,
                                   DialogInterface.OnClickListener okClick,
                                   DialogInterface.OnClickListener cancelClick) {
        AlertBuilder ab = new AlertBuilder(mContext);
        ab.setTitle(title);
        ab.setMessage(message);
        ab.setPositiveButton(
                getResources().getString(R.string.alert_dialog_yes),
                okClick);
        ab.setNegativeButton(
                getResources().getString(R.string.alert_dialog_no),
                cancelClick);
        AlertDialogWrapper ad = ab.create();
        ad.show();
    }

    protected void showYesNoDialog(String title, int message,
                                   DialogInterface.OnClickListener okClick,
                                   DialogInterface.OnClickListener cancelClick) {
        AlertBuilder ab = new AlertBuilder(mContext);
        ab.setTitle(title);
        ab.setMessage(message);
        ab.setPositiveButton(
                getResources().getString(R.string.alert_dialog_yes),
                okClick);
        ab.setNegativeButton(
                getResources().getString(R.string.alert_dialog_no),
                cancelClick);
        AlertDialogWrapper ad = ab.create();
        ad.show();
    }

    public void showYesNoDialog(String title, String message,
                                DialogInterface.OnClickListener okClick,
                                DialogInterface.OnClickListener cancelClick) {
        AlertBuilder ab = new AlertBuilder(mContext);
        ab.setTitle(title);
        ab.setMessage(message);
        ab.setPositiveButton(
                getResources().getString(R.string.alert_dialog_yes),
                okClick);
        ab.setNegativeButton(
                getResources().getString(R.string.alert_dialog_no),
                cancelClick);
        AlertDialogWrapper ad = ab.create();
        ad.show();
    }

    /**
     * Also takes a cancel listener, which runs when the dialog is closed with back or an outside
     * touch instead of a button.
     */
    protected void showYesNoDialog(String title, String message,
                                   DialogInterface.OnClickListener okClick,
                                   DialogInterface.OnClickListener cancelClick,
                                   DialogInterface.OnCancelListener cancelListener) {
        AlertBuilder ab = new AlertBuilder(mContext);
        ab.setTitle(title);
        ab.setMessage(message);
        ab.setPositiveButton(
                getResources().getString(R.string.alert_dialog_yes),
                okClick);
        ab.setNegativeButton(
                getResources().getString(R.string.alert_dialog_no),
                cancelClick);
        ab.setOnCancelListener(cancelListener);
        AlertDialogWrapper ad = ab.create();
        ad.show();
    }

    /**
     * Lets the caller set both button labels instead of the default yes/no strings.
     */
    public void showYesNoDialog(String title, String message, String okText,
                                String cancelText, DialogInterface.OnClickListener okClick,
                                DialogInterface.OnClickListener cancelClick) {
        AlertBuilder ab = new AlertBuilder(mContext);
        ab.setTitle(title);
        ab.setMessage(message);
        ab.setPositiveButton(okText, okClick);
        ab.setNegativeButton(cancelText, cancelClick);
        AlertDialogWrapper ad = ab.create();
        ad.show();
    }
}
