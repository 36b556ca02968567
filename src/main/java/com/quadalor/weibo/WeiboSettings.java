/*
 * Keeps the sharing state for Sina Weibo, Tencent Weibo ("txwb") and Qzone, and starts the share,
 * auth and follow flows that use it. Most values are stored per platform and per user id, under
 * keys built as platform name + field key + getKcId(), so clearing a token after an auth error
 * affects only that user. isBound reads the stored token and open id, and the Tencent share
 * methods return early when it is false. Results reach the rest of the app as broadcast intents
 * sent through broadcastAction.
 */
package com.quadalor.weibo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.os.Environment;
import android.widget.Toast;

import com.quadalor.R;
import com.quadalor.AppConstants;
import com.quadalor.KcApplication;
import com.quadalor.base.NetworkUtil;
import com.quadalor.base.PrefsUtil;
import com.quadalor.weibo.tencentutil.TencentApi;
import com.quadalor.weibo.tencentutil.TencentAuthView;

/**
 * Process-wide holder of the sharing settings, stored in the SharedPreferences file
 * PREFS_ABOUT_QUADALOR, plus the helpers that start the shares.
 */
public class WeiboSettings{
	
	/**
	 * Request code for the activities started here with startActivityForResult, so the caller's
	 * onActivityResult can tell their results apart.
	 */
	public static final int REQUEST_CODE = 1;
	private String prefsName = "PREFS_ABOUT_QUADALOR";
	/**
	 * Keys below are combined as platform + key + getKcId(); e.g. "sina" + "token" + id "42" gives
	 * "sinatoken42".
	 */
	private String tokenKey = "token";
	private String expiresInKey = "expires_in";
	private String remindInKey = "remind_in";
	private String uidKey = "uid";
	private String openIdKey = "open_id";
	private String openKeyName = "open_key";
	private String bindingHintKey = "binding_hint";
	private String screenNameKey = "screen_name";
	private String nameConKey = "name_con";
	/**
	 * weiboConKey and imageUrlKey are used without the user id, so their values are shared by
	 * every id.
	 */
	private String weiboConKey = "weibo_con";	
	private String imageFileName = "weibofx.jpg";
	private String imageUrlKey = "image_Url";
	
	private Context context;
	/**
	 * Single shared instance, created on the first getInstance call and kept for the rest of the
	 * process.
	 */
	public static WeiboSettings instance = null;
	
	private WeiboSettings(){
		context = KcApplication.getContext();
	}
	
	public static WeiboSettings getInstance(){
		if (instance == null) {
			instance = new WeiboSettings();
		}
		return instance;
	}
	
	/**
	 * Opens the share web view through an implicit intent action; CLEAR_TOP removes any activities
	 * above an existing instance in the task, and the result comes back with REQUEST_CODE.
	 */
	public void startShareWebView(Activity activity){	
		Intent intent = new Intent();
		intent.setAction("com.dorveren.intent.action.SHARE_WEIBO_webView");			
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivityForResult(intent, REQUEST_CODE);
	}
	
	/**
	 * Starts TencentAuthView only for "txwb" or "qzone" and only when that platform is not yet
	 * bound; any other name, or an already bound platform, does nothing.
	 */
	public void startTencentAuth(Activity activity, String weiboName){
		if("txwb".equals(weiboName)){
			if (!isBound("txwb")) {
				Intent intent = new Intent(context, TencentAuthView.class);
				intent.putExtra("weiboName", weiboName);
				activity.startActivityForResult(intent, REQUEST_CODE);
			}
		}else if("qzone".equals(weiboName)){
			if (!isBound("qzone")) {
				Intent intent = new Intent(context, TencentAuthView.class);
				intent.putExtra("weiboName", weiboName);
				activity.startActivityForResult(intent, REQUEST_CODE);
			}
		}		
	}
	
	/**
	 * Binding hints default to true, so WEIBO_DISAPPEAR is broadcast only after all three
	 * platforms have stored false.
	 */
	public void notifyWeiboDisappeared(){
		boolean sinaBH = getBindingHint("sina");
		boolean txwbBH = getBindingHint("txwb");
		boolean qzoneBH = getBindingHint("qzone");
		if (!sinaBH && !txwbBH && !qzoneBH) {
			broadcastAction("android.intent.action.WEIBO_DISAPPEAR");
		}
	}
	
	/**
	 * Without network it only shows a toast. Otherwise it launches the SHARE_WEIBO activity with
	 * an "AboutBusiness" array of "sina", "sina" and the text; NEW_TASK lets the start succeed
	 * from a Context that is not an Activity.
	 */
	public void shareToSina(){
		if (!NetworkUtil.isNetworkAvailable(context)) {
			Toast.makeText(context, AppConstants.NETWORK_UNAVAILABLE_MSG, Toast.LENGTH_SHORT).show();
		}else {
			// Falls back to the default share URL when no text is saved; "/b" and the user id are
			// appended, e.g. id "42" gives text + "/b42".
			String str = getWeiboCon();
			if ("".equals(str)) {
				str = AppConstants.DEFAULT_SHARE_URL;
			}	
			Intent intent = new Intent();
			intent.putExtra("AboutBusiness", new String[] { "sina", "sina", str + "/b" + PrefsUtil.getString(context, "PREFS_ID_OF_KC")});
			intent.setAction("com.dorveren.intent.action.SHARE_WEIBO");
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);				
		}		
	} 
	
	/**
	 * Returns without sharing unless Qzone is bound. content must not be null: non-empty content
	 * is shared as given and turns on the outcome broadcasts, while "" builds the default text
	 * with no broadcast.
	 */
	public void shareToQzone(Activity activity, String content){
		if (!isBound("qzone")) {
			return;
		}
		
		boolean isToast = false;		
		if (!"".equals(content)) {
			isToast = true;
		}else {
			// Saved text + "/t" + user id, or the default share URL + "/t" + id when no text is
			// saved; e.g. with nothing saved and id "42" the summary is the default URL plus
			// "/t42".
			content = getWeiboCon() + "/t" + PrefsUtil.getString(context, "PREFS_ID_OF_KC");
			if("".equals(getWeiboCon())){
				content = AppConstants.DEFAULT_SHARE_URL + "/t" + PrefsUtil.getString(context, "PREFS_ID_OF_KC");
			}
		}
		
		Bundle params = new Bundle();
		params.putString("title", "MM" + context.getResources().getString(R.string.mmsc_fxyx));			
		params.putString("url", WeiboShareActivity.shareUrl);
		params.putString("summary", content.replace("http://", ""));
		params.putString("site", "MM" + context.getResources().getString(R.string.mmsc_fxyx));
		params.putString("fromurl", WeiboShareActivity.shareUrl);			
		TencentApi tencentApi = TencentApi.getInstance();
		tencentApi.shareContent("qzone", params, new QzoneShareCallback(this, activity, isToast));
	}
	
	/**
	 * Returns without sharing unless txwb is bound. Empty content is replaced by the same "/t"
	 * default text as in shareToQzone; isToast comes from the caller and decides whether
	 * TencentShareCallback broadcasts the outcome.
	 */
	public void shareToTxwb(String weiboContent, final boolean isToast){		
		if (!isBound("txwb")) {
			return;
		}
		if("".equals(weiboContent)) {
			weiboContent = getWeiboCon() + "/t" + PrefsUtil.getString(context, "PREFS_ID_OF_KC");
			if("".equals(getWeiboCon())){
				weiboContent = AppConstants.DEFAULT_SHARE_URL + "/t" + PrefsUtil.getString(context, "PREFS_ID_OF_KC");
			}
		}
		// With isUploaded false, buildPictureBundle leaves out the image path, so only the content
		// key reaches publishWeibo.
		String imagePath = getImageFilePath();
		Bundle params = buildPictureBundle(false, imagePath, weiboContent);
		
		TencentApi tencentApi = TencentApi.getInstance();
		tencentApi.publishWeibo(params, false, new TencentShareCallback(this, isToast));
		
	}
	
	/**
	 * Picks a message by Tencent error code, starting from the unknown-error text; 0 means a
	 * network problem, and -106, -122 and 111 get duplicate-content, rate-limit and
	 * authorization-failed messages.
	 */
	public void showShareError(int errorCode, int statusCode){//分享出错
		String str = context.getResources().getString(R.string.mmsc_share_unknownError);
		if (errorCode == 0) {
			str = context.getResources().getString(R.string.mmsc_share_networkAnomaly);
		}else if (errorCode == 100014||errorCode == 100015) {
			saveToken("txwb", "");
			saveOpenId("txwb", "");
			saveScreenName("txwb", "");
			saveBindingHint("txwb", true);
			saveToken("qzone", "");
			saveOpenId("qzone", "");
			saveScreenName("qzone", "");
			saveBindingHint("qzone", true);
		}else if(errorCode == -106){
			str = "不能重复发布相同的内容!";
		}else if(errorCode == -122){
			str = "发送频率过高，请稍后再试!";
		}else if(errorCode == 111){
			str = "授权失败!";
		}
		
		// The toast is shown for every error code, prefixed with the Qzone name.
		if ("qzone".equals("qzone")) {			
			Toast.makeText(context, "QQ空间" + str, Toast.LENGTH_SHORT).show();
		}
	}
	
	public void showQzoneLoginFailed(){		
		Toast.makeText(context, "QQ登录失败", Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * Maps Sina error codes to messages, starting from the unknown-error text; 20017, 20019 and
	 * 10024 get similar-content, identical-content and rate-limit messages.
	 */
	public void showSinaError(Activity activity, int errorCode, boolean isToast){//分享出错
		String str = context.getResources().getString(R.string.mmsc_share_unknownError);
		// 21315 and 21327 mean the token expired: every stored Sina login field is cleared and the
		// binding hint is reset to true.
		if (errorCode == 21315 || errorCode == 21327) {
			saveToken("sina", "");
			saveExpiresIn("sina", "");
			saveRemindIn("sina", "");
			saveUid("sina", "");
			saveScreenName("sina", "");
			saveBindingHint("sina", true);
			str = "Token已经过期!";
		}else if(errorCode == 20017){
			str = "不能连续发送相似的内容!";
		}else if(errorCode == 20019){
			str = "不能连续发送完全相同的内容!";	
		}else if(errorCode == 10024){
			str = "发送微博频率太高，请稍后再试!";
		}
		
		// isToast only controls the toast; the clearing above happens either way.
		if (isToast) {
			Toast.makeText(context, "新浪" + str, Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Asks Tencent to follow the account named in the "name" parameter; the result is dropped
	 * through EmptyTencentCallback.
	 */
	public void followTxwbAccount(){
		Bundle params = new Bundle();
		params.putString("name", "example_account");
		TencentApi tencentApi = TencentApi.getInstance();		
		tencentApi.addFriend(params, new EmptyTencentCallback(this));
	}
	
	public void broadcastAction(String action){
		Intent intent = new Intent(action);
		context.sendBroadcast(intent);
	}
	
	/**
	 * Returns null unless richtype is "topic". For a topic the bundle holds con, and it adds
	 * richtype "1" and the image URL only when an image URL is saved.
	 */
	public Bundle buildTopicBundle(String richtype, String richval, String con){
		Bundle bundle = null;
		if ("topic".equals(richtype)) {
			bundle = new Bundle();
			bundle.putString("con", con);
			if (!"".equals(getImageUrl())) {
				bundle.putString("richtype", "1");
				bundle.putString("richval", getImageUrl());
			}			
		}
		return bundle;
	}
	
	/**
	 * content is always set; pic is set to imagePath only when isUploaded is true.
	 */
	public Bundle buildPictureBundle(boolean isUploaded, String imagePath, String content) {
	    Bundle params = new Bundle();
	    params.putString("content", content);
	    if (isUploaded) {
	        params.putString("pic", imagePath);
	    }
	    return params;
	}
	
	/**
	 * User id read through PrefsUtil; every per-user key ends with it, so a different id reads and
	 * writes a separate set of values.
	 */
	public String getKcId(){
		return PrefsUtil.getString(context, "PREFS_ID_OF_KC");
	}
	
	/**
	 * Bound means both the token and the open id for this platform and user are non-empty; saving
	 * "" into either makes it false.
	 */
	public boolean isBound(String weiboName){
		String token = getToken(weiboName);
		String openId = getOpenId(weiboName);
		return ((token != null) && (openId != null)) && (!token.equals("")) && (!openId.equals(""));
	}
	
	/**
	 * Defaults to true when nothing has been saved for this platform and user.
	 */
	public boolean getBindingHint(String weiboName){
		return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getBoolean(weiboName + bindingHintKey + getKcId(), true);
	}
	
	public String getNameCon(){//从本地SharedPreferences中读取字符串
		SharedPreferences preferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		return preferences.getString(nameConKey + getKcId(), "");
	}
	
	/**
	 * Not keyed by user id, unlike getNameCon; returns "" when nothing is saved, which the share
	 * methods treat as a cue to use the default URL.
	 */
	public String getWeiboCon(){//从本地SharedPreferences中读取字符串
		SharedPreferences preferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		return preferences.getString(weiboConKey, "");
	}
	
	public String getToken(String weiboName){//从本地SharedPreferences中读取字符串
		SharedPreferences preferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		return preferences.getString(weiboName + tokenKey + getKcId(), "");
	}
	
	public String getOpenId(String weiboName){
		SharedPreferences preferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		return preferences.getString(weiboName + openIdKey + getKcId(), "");
	}
	
	public String getOpenKey(String weiboName){
		SharedPreferences preferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		return preferences.getString(weiboName + openKeyName + getKcId(), "");
	}
	
	public String getScreenName(String weiboName){
		SharedPreferences preferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		return preferences.getString(weiboName + screenNameKey + getKcId(), "");
	}
	
	public String getUid(String weiboName){
		SharedPreferences preferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		return preferences.getString(weiboName + uidKey + getKcId(), "");
	}
	
	public String getRemindIn(String weiboName){
		SharedPreferences preferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		return preferences.getString(weiboName + remindInKey + getKcId(), "");
	}
	
	public String getExpiresIn(String weiboName){
		SharedPreferences preferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		return preferences.getString(weiboName + expiresInKey + getKcId(), "");
	}
		
	/**
	 * With external storage mounted the path is the external directory + "/AboutYX/weibofx.jpg";
	 * otherwise it is the data directory + "/data/" + package name + "/weibofx.jpg". Any exception
	 * leaves the result "". The file is not checked for existence.
	 */
	public String getImageFilePath(){
		String imageFilePath = "";		
		try {
	        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
	        	imageFilePath = Environment.getExternalStorageDirectory().getPath() + "/AboutYX/" + imageFileName;
	        }else{
	        	imageFilePath =  Environment.getDataDirectory() + "/data/" + context.getPackageName() + "/" + imageFileName;
	        }	    	
		} catch (Exception e) {}
		
		return imageFilePath;		
	}
		
	public String getImageUrl(){
		SharedPreferences preferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		return preferences.getString(imageUrlKey, "");
	}
	
	/**
	 * Each save method writes one key with commit, which writes synchronously on the calling
	 * thread and returns whether the write succeeded.
	 */
	public boolean saveBindingHint(String weiboName, boolean value){
		SharedPreferences preferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		Editor editor = preferences.edit();
		editor.putBoolean(weiboName + bindingHintKey + getKcId(), value);
		return editor.commit();
	}
	
	public boolean saveNameCon(String nameCon){
		SharedPreferences preferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		Editor editor = preferences.edit();
		editor.putString(nameConKey + getKcId(), nameCon);
		return editor.commit();
	}
	
	public boolean saveWeiboCon(String weiboCon){
		SharedPreferences preferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		Editor editor = preferences.edit();
		editor.putString(weiboConKey, weiboCon);
		return editor.commit();
	}
	
	public boolean saveToken(String weiboName, String token){
		SharedPreferences preferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		Editor editor = preferences.edit();
		editor.putString(weiboName + tokenKey + getKcId(), token);
		return editor.commit();
	}
	
	public boolean saveOpenId(String weiboName, String value){
		SharedPreferences preferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		Editor editor = preferences.edit();
		editor.putString(weiboName + openIdKey + getKcId(), value);
		return editor.commit();
	}
	
	public boolean saveOpenKey(String weiboName, String value){
		SharedPreferences preferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		Editor editor = preferences.edit();
		editor.putString(weiboName + openKeyName + getKcId(), value);
		return editor.commit();
	}
	
	public boolean saveScreenName(String weiboName, String value){
		SharedPreferences preferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		Editor editor = preferences.edit();
		editor.putString(weiboName + screenNameKey + getKcId(), value);
		return editor.commit();		
	}
	
	public boolean saveUid(String weiboName, String value){
		SharedPreferences preferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		Editor editor = preferences.edit();
		editor.putString(weiboName + uidKey + getKcId(), value);
		return editor.commit();
	}
	
	public boolean saveRemindIn(String weiboName, String value){
		SharedPreferences preferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		Editor editor = preferences.edit();
		editor.putString(weiboName + remindInKey + getKcId(), value);
		return editor.commit();
	}
	
	public boolean saveExpiresIn(String weiboName, String value){
		SharedPreferences preferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		Editor editor = preferences.edit();
		editor.putString(weiboName + expiresInKey + getKcId(), value);
		return editor.commit();
	}
	
	/**
	 * Stores the time as text under the same key that saveRemindIn uses, so getRemindIn reads it
	 * back.
	 */
	public boolean saveRemindInMillis(String weiboName, long value){
		SharedPreferences preferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		Editor editor = preferences.edit();
		editor.putString(weiboName + remindInKey + getKcId(), String.valueOf(value));
		return editor.commit();
	}
	
	public boolean saveImageUrl(String value){
		SharedPreferences preferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		Editor editor = preferences.edit();
		editor.putString(imageUrlKey, value);
		return editor.commit();
	}
		
}
