/*
 * A base activity that sets up a Umeng social sharing service and offers one final protected
 * method per share target. Each method reads its share text from preferences and falls back to
 * AppConstants.INVITE_SHARE_TEXT when the value is missing or empty. It then puts a content object
 * for its target into shareService and shares it, passing postListener. onCreate builds
 * shareService, so it must run before any share method. The three toast methods can be overridden
 * by subclasses. Pause, resume and back-key events are reported to Umeng analytics.
 */
package com.quadalor.activity.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.quadalor.activity.KcBaseActivity;
import com.quadalor.AppConstants;
import com.quadalor.base.Logger;
import com.quadalor.base.PrefsUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.CircleShareContent;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.SmsShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.WeiXinShareContent;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.SinaSsoHandler;

public class UmengShareSdkActivity extends KcBaseActivity {

    /**
     * Field initialisers run at construction, so context is simply this activity, and postListener
     * also receives this activity.
     */
    protected Context context = UmengShareSdkActivity.this;
    protected UMSocialService shareService;
    protected SocializeListeners.SnsPostListener postListener = new SharePostListener(
            this);

    private void initSocialService() {
        // The service is looked up under the descriptor com.umeng.share. The Sina SSO handler and
        // QQ and QZone support are registered on its config before any share call.
        shareService = UMServiceFactory.getUMSocialService(
                "com.umeng.share", RequestType.SOCIAL);

        shareService.getConfig().setSsoHandler(new SinaSsoHandler());
        shareService.getConfig().supportQQPlatform(this, "YOUR_QQ_APP_ID");
        shareService.getConfig().setSsoHandler(new QZoneSsoHandler(this));
    }

    protected final void placeholderShare() {

    }

    /**
     * 分享至新浪微博
     */
    protected final void shareToSina() {
        // The stored text is used when present. The default argument covers a missing key, and the
        // isEmpty check below covers a stored empty value, so both cases end up with
        // INVITE_SHARE_TEXT.
        String shareContent = PrefsUtil.getString(context,
                "weibo_share_content",
                AppConstants.INVITE_SHARE_TEXT);

        if (TextUtils.isEmpty(shareContent)) {
            shareContent = AppConstants.INVITE_SHARE_TEXT;
        }
        
        SinaShareContent sinaContent = new SinaShareContent();
        sinaContent.setShareContent(shareContent);
        shareService.setShareMedia(sinaContent);
        SinaShareContent copyContent = new SinaShareContent();
        copyContent.setShareContent(shareContent);
        shareService.setShareMedia(copyContent);
        
        // Sina is sent with postShare, while the other targets use directShare.
        shareService.postShare(context, SHARE_MEDIA.SINA, postListener);
    }

    /**
     * 打开短信分享
     */
    protected final void shareBySms() {
        String shareContent = PrefsUtil.getString(context,
                "friend_invite", AppConstants.INVITE_SHARE_TEXT);
        // The text is logged before the empty check, so an empty stored value shows up in the log
        // as empty.
        Log.i("LOG", "shareContent : " + shareContent);
        if (TextUtils.isEmpty(shareContent)) {
            shareContent = AppConstants.INVITE_SHARE_TEXT;
        }
        SmsShareContent sms = new SmsShareContent();
        sms.setShareContent(shareContent);

        shareService.setShareMedia(sms);
        shareService.directShare(context, SHARE_MEDIA.SMS, postListener);
    }

    /**
     * 分享至微信好友
     */
    protected final void shareToWeixin() {
        String shareContent = PrefsUtil.getString(context,
                "weixin_share_content",
                AppConstants.INVITE_SHARE_TEXT);
        if (TextUtils.isEmpty(shareContent)) {
            shareContent = AppConstants.INVITE_SHARE_TEXT;
        }
        Logger.info("LOG", "weixin shareContent : " + shareContent);

        WeiXinShareContent weixinContent = new WeiXinShareContent();
        weixinContent.setShareContent(shareContent);
        weixinContent.setTitle(AppConstants.SHARE_TITLE);
        shareService.setShareMedia(weixinContent);

        // The WeChat platform is configured on every call with the current text and title, and the
        // text is also set on the service itself, so a changed preference takes effect on the next
        // share.
        shareService.getConfig().supportWXPlatform(
                context, "YOUR_WEIXIN_APP_ID", shareContent)
                .setWXTitle(AppConstants.SHARE_TITLE);
        shareService.setShareContent(shareContent);
        shareService.directShare(context, SHARE_MEDIA.WEIXIN, postListener);

    }

    /**
     * 分享至微信朋友圈
     */
    protected final void shareToWeixinCircle() {

        String shareContent = PrefsUtil.getString(context,
                "weixinquan_share_content",
                AppConstants.INVITE_SHARE_TEXT);
        if (TextUtils.isEmpty(shareContent)) {
            shareContent = AppConstants.INVITE_SHARE_TEXT;
        }

        Logger.info("LOG", "weixinCircle shareContent : " + shareContent);
        CircleShareContent circleContent = new CircleShareContent();
        circleContent.setShareContent(shareContent);
        circleContent.setTitle(AppConstants.SHARE_TITLE);
        shareService.setShareMedia(circleContent);
        // The circle setup mirrors the WeChat one but uses supportWXCirclePlatform and
        // setCircleTitle, and it does not call setShareContent on the service.
        shareService.getConfig()
                .supportWXCirclePlatform(context, "YOUR_WEIXIN_APP_ID", shareContent)
                .setCircleTitle(AppConstants.SHARE_TITLE);

        shareService.directShare(context, SHARE_MEDIA.WEIXIN_CIRCLE,
                postListener);
    }

    /**
     * 分享至QQ
     */
    protected final void shareToQQ() {
        // isSupportSSQ comes from the base activity. When it returns false, a toast says QQ is
        // missing or too old and nothing is shared.
        if (!isSupportSSQ()) {
            mToast.show(
                    "您没安装手机QQ或已装的QQ版本不支持QQ定向分享功能", Toast.LENGTH_SHORT);
            return;
        }
        String shareContent = PrefsUtil.getString(context,
                "qqdx_share_content", AppConstants.INVITE_SHARE_TEXT);
        if (TextUtils.isEmpty(shareContent)) {
            shareContent = AppConstants.INVITE_SHARE_TEXT;
        }
        String shareImageLocalUrl = PrefsUtil.getString(context,
                "qqdx_share_image_local_url");

        QQShareContent shareToQQContent = new QQShareContent();
        shareToQQContent.setShareContent(shareContent);
        shareToQQContent.setTitle(AppConstants.SHARE_TITLE);
        // The target URL joins SHARE_BASE_URL, "/g" and the stored PREFS_ID_OF_KC value; for
        // example, an id of 123 gives SHARE_BASE_URL followed by /g123.
        shareToQQContent.setTargetUrl(AppConstants.SHARE_BASE_URL + "/g"
                + PrefsUtil.getString(context, "PREFS_ID_OF_KC"));
        // An image is attached only when a local image path is stored; otherwise the QQ share
        // carries just the text, title and target URL.
        if (!TextUtils.isEmpty(shareImageLocalUrl)) {
            UMImage shareImageFile =
                    new UMImage(context, shareImageLocalUrl);
            shareToQQContent.setShareImage(shareImageFile);
        }

        shareService.setShareMedia(shareToQQContent);

        shareService.directShare(context, SHARE_MEDIA.QQ, postListener);
    }

    //开始分享
    protected void showShareStartToast() {
        // This toast and the two below use the base activity's mToast and can be overridden by
        // subclasses to change the feedback.
        mToast.show("开始分享", Toast.LENGTH_SHORT);
    }

    //分享成功
    protected void showShareSuccessToast() {
        mToast.show("分享完成", Toast.LENGTH_SHORT);
    }

    //分享失败
    protected void showShareFailToast() {
        mToast.show("分享失败", Toast.LENGTH_SHORT);
    }

    @Override
    public void onCreate(Bundle mSavedInstance) {
        super.onCreate(mSavedInstance);
        // requestWindowFeature has to come before any content view is set.
        // FLAG_FORCE_NOT_FULLSCREEN keeps the status bar visible.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

        // shareService is created here, so no share method may be called before onCreate.
        initSocialService();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Each back press is counted as the buUserRegback event and then handled normally by the
        // superclass.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            MobclickAgent.onEvent(context, "buUserRegback");

        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        // MobclickAgent.onPause here and onResume below are paired, so analytics sees every pause
        // and resume of this activity.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
