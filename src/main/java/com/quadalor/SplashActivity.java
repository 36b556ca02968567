/*
 * Entry screen that routes each launch. Under the two accepted package names it sets port
 * defaults, then dials directly for shortcut or URI launches, or sends unregistered users to a
 * welcome screen. Otherwise it reads config.properties to decide whether to show the splash layout
 * with an ad banner. In both cases it posts a delayed message whose handler opens KC2011, passing
 * along any messagelink extra. Two background threads start once routing is done.
 */
package com.quadalor;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.os.Parcelable;
import android.view.View;
import android.view.Window;

import com.quadalor.base.ActionManager;
import com.quadalor.base.PrefsUtil;
import com.quadalor.util.DialUtil;
import com.quadalor.util.SlideImageLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.Properties;

public class SplashActivity extends SlideImageLayout {

    private String messageLink;

    private final int goMainWhat = 1;

    private void setupAdBanner() {
        // An empty stored ad config hides the banner; otherwise the two side images are hidden and
        // the banner loads the ad slot whose id matches the key suffix.
        String configxml = PrefsUtil.getString(mContext, "JKEY_AD_CONFIG_303801");
        if ("".equals(configxml)) {
            findViewById(R.id.splash_image_banner_layout).setVisibility(View.GONE);
        } else {
            findViewById(R.id.splahs_image_left).setVisibility(View.GONE);
            findViewById(R.id.splahs_image_right).setVisibility(View.GONE);
            findViewById(R.id.splash_image_banner_layout).setVisibility(View.VISIBLE);
            loadAds(configxml, "303801", false);
        }
    }

    public void createShortcut() {
        Intent shortcut = new Intent(
                "com.android.launcher.action.INSTALL_SHORTCUT");
        // duplicate=false asks the launcher not to add a second icon when one already exists.
        shortcut.putExtra("duplicate", false);

        shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(R.string.app_name));
        Parcelable icon = Intent.ShortcutIconResource.fromContext(
                getApplicationContext(), R.drawable.icon);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);

        Intent intent = new Intent(getApplicationContext(), SplashActivity.class);
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);

        shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
        sendBroadcast(shortcut);
    }

    public void scheduleEnter(int millisec) {
        // Every route to the main screen goes through this delayed message, which
        // handleBaseMessage handles.
        mBaseHandler.sendEmptyMessageDelayed(goMainWhat, millisec);
    }

    public void loadConfigAndStart() {
        try {
            Properties props = new Properties();
            props.load(this.getAssets().open("config.properties"));
            String displaysplash = props.getProperty("displaysplash", "no");

            // A missing key counts as "no". "yes" shows the splash layout and ad for 3000 ms;
            // otherwise, or when the asset can't be read, the main screen follows after 100 ms.
            if ("yes".equals(displaysplash)) {
                setContentView(R.layout.splash);
                setupAdBanner();
                scheduleEnter(3000);
            } else {
                scheduleEnter(100);
            }
        } catch (Exception e) {
            e.printStackTrace();
            scheduleEnter(100);
        }

    }

    @Override
    protected void handleBaseMessage(Message msg) {
        super.handleBaseMessage(msg);

        switch (msg.what) {
            case goMainWhat:
                Intent intent = new Intent();
                // A pending link is forwarded so that KC2011.onCreate opens it after building the
                // tabs; finish removes the splash from the back stack.
                intent.setClass(mContext, KC2011.class);
                if (null != messageLink && messageLink.length() > 0) {
                    intent.putExtra("messagelink", messageLink);
                }
                startActivity(intent);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //开启异常统计
        MobclickAgent.onError(this);

        // 去掉默认标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        String packageName = getApplication().getPackageName();

        // All setup is limited to these two package names; under any other package onCreate sets
        // no content and schedules no transition.
        if (packageName.equals("com.dorveren") ||
                packageName.equals("com.dorveren.wldh")) {
            ActionManager.getInstance(mContext).setPortCode(AppConstants.DEFAULT_PORT_CODE);//默认端口号
            ActionManager.getInstance(mContext).setPrefetchNumber(AppConstants.DEFAULT_PREFETCH_NUMBER);//存入空字串到预取号

            // A user who chose to skip registration and isn't registered goes to the new-login
            // welcome screen instead.
            if (PrefsUtil.getBoolean(mContext, PrefsUtil.KEY_SKIP_REGISTER, false) && !PrefsUtil.isRegistered(mContext)) {
                // 跳过注册
                goToWelcomeNewLogin();
                finish();
            } else {
                Intent callIntent = getIntent();
                if (null != callIntent) {
                    // A call-shortcut launch carries the number in extras; the call is placed and
                    // the splash closes without opening the main screen.
                    String quickCallNum = callIntent.getStringExtra("SHORTCUTCALLNUMBER");
                    if (quickCallNum != null && !"".equals(quickCallNum)) {
                        String callName = callIntent.getStringExtra("SHORTCUTCALLNAME");
                        String callLocal = callIntent.getStringExtra("SHORTCUTCALLLOCAL");
                        DialUtil.dialNumber(callName, quickCallNum, callLocal, mContext);
                        finish();
                        return;
                    }

                    Uri data = callIntent.getData();
                    if (null != data) {
                        String url = data.toString();
                        // Strips encoded spaces and the encoded +86 or + prefix, then drops a
                        // four-character scheme such as "tel:". Example: "tel:%2B8613800000000"
                        // becomes "tel:13800000000", then "13800000000". If any "%" is left, the
                        // number isn't dialed and startup continues.
                        String number = url.replaceAll("%20", "").replaceAll("%2B86", "").replaceAll("%2B", "");
                        String callNum = number.substring(4);
                        if (callNum.indexOf("%") == -1) {
                            DialUtil.dialNumber("", callNum, "", mContext);
                            finish();
                            return;
                        }
                    }
                }

                // Unregistered users normally go to the register welcome screen, but a pending
                // message link still leads to the main screen so the link can be opened.
                messageLink = callIntent.getStringExtra("messagelink");
                if (!PrefsUtil.isRegistered(mContext)) {
                    if (null != messageLink && messageLink.length() > 0) {
                        loadConfigAndStart();
                    } else {
                        goToWelcomeNewRegister();
                        finish();
                    }
                } else {
                    loadConfigAndStart();
                }

                // The activity is registered for KcApplication.exit, and both threads start
                // whichever branch ran above, including the one that has already called finish.
                KcApplication.getInstance().addActivity(this);

                (new AccessPointCheckThread(mContext)).start();

                (new Thread(new SplashInitTask(this))).start();
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the call in onPause, so the analytics agent sees each time the screen is
        // active.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
