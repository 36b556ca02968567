/*
 * Static helpers for a dialer-style app: stock confirmation dialogs, bitmap conversions,
 * search-result highlighting, phone number checks, preference-backed settings, contact editing,
 * and requests sent through KcCoreService. Notices live in shared static lists. notices mirrors
 * the rows of the content provider's notice table, and sortedNotices is a sorted copy that
 * sortNotices rebuilds. Each method that changes notices also writes the provider and then sends
 * the two notice broadcast actions. Links from notices enter through handleUrl, which records an
 * action and hands page codes to navigateTo. Codes that require a login pass through
 * checkNetworkOrShow before their activity starts.
 */
package com.quadalor.util;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.OperationApplicationException;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.Spanned;

import com.quadalor.AppConstants;
import com.quadalor.ContactSearchQueries;
import com.quadalor.KC2011;
import com.quadalor.KcApplication;
import com.quadalor.R;
import com.quadalor.activity.KcHtmlActivity;
import com.quadalor.activity.recharge.KcRechargePayTypes;
import com.quadalor.activity.service.KcAboutActivity;
import com.quadalor.activity.service.KcCallDisplayActivity;
import com.quadalor.activity.service.KcDialSettingActivity;
import com.quadalor.activity.service.KcFavourableActivity;
import com.quadalor.activity.service.KcFindPwdActivity;
import com.quadalor.activity.service.KcLoginActivity;
import com.quadalor.activity.service.KcNoticeMsgActivity;
import com.quadalor.activity.service.KcPersonalActivity;
import com.quadalor.activity.service.KcRegisterActivity;
import com.quadalor.activity.service.KcSearchBalanceActivity;
import com.quadalor.activity.service.KcUpdatePwdActivity;
import com.quadalor.activity.service.KcUpgradeActivity;
import com.quadalor.activity.sildingscreen.KcWelcomeBindPhoneActivity;
import com.quadalor.activity.sildingscreen.KcWelcomeNewRegisterActivity;
import com.quadalor.activity.ui.AlertBuilder;
import com.quadalor.activity.ui.AlertDialogWrapper;
import com.quadalor.activity.ui.KcInviteFriendsActivity;
import com.quadalor.base.Logger;
import com.quadalor.base.LoginClient;
import com.quadalor.base.NetworkUtil;
import com.quadalor.base.PrefsUtil;
import com.quadalor.base.db.provider.ActionDb;
import com.quadalor.base.db.provider.CommonContactProvider;
import com.quadalor.item.KcContactItem;
import com.quadalor.item.NoticeItem;
import com.quadalor.json.me.JSONObject;
import com.quadalor.connection.ConnectParams;
import com.quadalor.service.KcCoreService;
import com.umeng.fb.FeedbackAgent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;

import web.util.codec.SiteUrls;

/**
 * Holds only static members; the public constructor creates no state, and every notice-related
 * method shares the three static lists declared below.
 */
@SuppressLint("SimpleDateFormat")
public class KcUtil {
  /**
   * Matching modes for highlightText: MODE_PLAIN and MODE_ONE share one branch,
   * MODE_KEYPAD_LETTERS and MODE_TEXT each have their own, and MODE_FOUR has no branch, so it
   * yields null.
   */
  private static final int MODE_PLAIN = 0;
  private static final int MODE_ONE = 1;
  private static final int MODE_KEYPAD_LETTERS = 2;
  private static final int MODE_TEXT = 3;
  private static final int MODE_FOUR = 4;
  public static final String TAG = "KcUtil";
  /**
   * Filled once when the class loads, by parsing the string SDK level from Build.VERSION.
   */
  public static int sdkVersion;
  /**
   * In-memory copy of the notice rows, in the order they were loaded or added; addNotice,
   * loadNotices, markNoticeRead, removeNotice and clearNotices all modify it.
   */
  public static ArrayList notices;
  /**
   * Sorted snapshot of notices produced by NoticeComparator; it changes only when sortNotices
   * runs, so direct edits to notices don't show here until the next sort.
   */
  public static ArrayList sortedNotices;
  public static ArrayList pendingNotices;

  static {
    // Build.VERSION.SDK is a string, so it is parsed here; a non-numeric value would make class
    // initialisation fail.
    KcUtil.sdkVersion = Integer.parseInt(Build.VERSION.SDK);
    KcUtil.notices = new ArrayList();
    KcUtil.sortedNotices = new ArrayList();
    KcUtil.pendingNotices = new ArrayList();
  }

  public KcUtil() {
    super();
  }

  /**
   * Shows a two-button dialog whose title and message both come from resource ids, using fixed
   * labels for the positive and negative buttons; either listener may be null.
   */
  protected static void showConfirmDialog(int titleId, int msgId, DialogInterface.OnClickListener okListener, DialogInterface.OnClickListener cancelListener, Context mContext) {
    AlertBuilder builder = new AlertBuilder(mContext);
    builder.setTitle(titleId);
    builder.setMessage(msgId);
    builder.setPositiveButton("确定", okListener);
    builder.setNegativeButton("取消", cancelListener);
    builder.create().show();
  }

    /**
     * Same layout as showConfirmDialog, but the title is resolved from a resource id while the
     * message is taken as a ready string.
     */
    public static void showTwoButtonDialog(int titleId, String message, int iconId, DialogInterface.OnClickListener okListener, DialogInterface.OnClickListener cancelListener, Context mContext) {
        AlertBuilder builder;
        builder = new AlertBuilder(mContext);
        builder.setTitle(mContext.getResources().getString(titleId));
        builder.setMessage(message);
        builder.setPositiveButton("确定", okListener);
        builder.setNegativeButton("取消", cancelListener);
        builder.create().show();
    }

  /**
   * Single-button dialog whose button text comes from btString; the cancel listener fires when the
   * dialog is dismissed without the button. Any exception, such as an unknown resource id, is
   * printed and no dialog appears.
   */
  public static void showDialogWithCancel(int titleId, String message, int iconId, DialogInterface.OnClickListener okListener, Context mContext, String btString, DialogInterface.OnCancelListener cancelListener) {
    try {
        AlertBuilder builder;
        builder = new AlertBuilder(mContext);
        builder.setTitle(mContext.getResources().getString(titleId));
        builder.setMessage(message);
        builder.setPositiveButton(btString, okListener);
        builder.setOnCancelListener(cancelListener);
        // The icon is set on the created wrapper rather than on the builder, so it is applied
        // after create and before show.
        AlertDialogWrapper dialog = builder.create();
        dialog.setIcon(iconId);
        dialog.show();
    } catch (Exception e) {
        e.printStackTrace();
    }

  }

  /**
   * Like showTwoButtonDialog, but both button labels come from the caller, and failures are caught
   * and printed instead of reaching the caller.
   */
  public static void showCustomButtonDialog(int titleId, String message, int iconId, DialogInterface.OnClickListener okListener, DialogInterface.OnClickListener cancelListener, Context mContext, String positiveText, String negativeText) {
      try {
          AlertBuilder builder;
          builder = new AlertBuilder(mContext);
          builder.setTitle(mContext.getResources().getString(titleId));
          builder.setMessage(message);
          builder.setPositiveButton(positiveText, okListener);
          builder.setNegativeButton(negativeText, cancelListener);
          builder.create().show();
      } catch (Exception e) {
          e.printStackTrace();
      }

  }

  /**
   * Inserts the notice into the provider, then reads back the newest _id so the in-memory item
   * carries the provider's id. That id is what markNoticeRead and removeNotice later match on.
   */
  public static void addNotice(Context mContext, NoticeItem notice) {
    Uri uri = Uri.parse("content://"+AppConstants.CUSTOM_PROVIDER_AUTHORITY+"/notice");
    ContentValues values = new ContentValues();
    values.put("messageid",notice.messageId);
    values.put("messagebody",notice.messageBody);
    values.put("messagetype",notice.messageType);
    values.put("messagetitle",notice.messageTitle);
    values.put("messagetime",notice.messageTime);
    values.put("messagelink",notice.messageLink);
    values.put("messagebuttontext",notice.messageButtonText);
    values.put("messagelinktype",notice.messageLinkType);

    ContentResolver resolver = mContext.getContentResolver();
    resolver.insert(uri,values);
    // Must run after the insert: it fetches the highest _id, which is the row just added as long
    // as no other insert happens in between.
    notice.id = KcUtil.queryLastNoticeId(mContext,uri);
    KcUtil.notices.add(notice);
    // Re-sorting keeps sortedNotices in step with notices before the broadcasts go out.
    KcUtil.sortNotices();
    KcUtil.broadcastNoticeUpdate(mContext);
  }

  /**
   * Sends two separate broadcasts with no extras, one for showing notices and one for the notice
   * count; every notice mutation in this class ends with this call.
   */
  private static void broadcastNoticeUpdate(Context mContext) {
    android.content.Intent dorveren_intent = new android.content.Intent();
    dorveren_intent.setAction("com.dorveren.wldh.shownotice");
    mContext.sendBroadcast(dorveren_intent);
    android.content.Intent dorveren_intent1 = new android.content.Intent();
    dorveren_intent1.setAction("com.dorveren.wldh.updatenoticenum");
    mContext.sendBroadcast(dorveren_intent1);
  }

  /**
   * Broadcasts a bare intent carrying only the given action string.
   */
  public static void sendActionBroadcast(Context context, String action) {
    Intent intent = new Intent(action);
    context.sendBroadcast(intent);
  }

  /**
   * Only asks for confirmation; the shortcut is handled by ShortcutClickListener when the user
   * presses the positive button, and cancel does nothing.
   */
  public static void createShortcut(Context mContext, String info, String phoneName, String phoneNumber) {
    Logger.info("coder", "------createShortCut--------");
    showStringDialog("MM"+mContext.getResources().getString(R.string.eliao_txt),
          R.string.e_creat_shortcut,new ShortcutClickListener(info, mContext,phoneNumber,phoneName), null, mContext);
  }

  /**
   * Variant of showConfirmDialog that takes the title as a ready string instead of a resource id.
   */
  protected static void showStringDialog(String title, int msgId, DialogInterface.OnClickListener okListener, DialogInterface.OnClickListener cancelListener, Context mContext) {
    AlertBuilder builder = new AlertBuilder(mContext);
    builder.setTitle(title);
    builder.setMessage(msgId);
    builder.setPositiveButton("确定", okListener);
    builder.setNegativeButton("取消", cancelListener);
    builder.create().show();
  }

  /**
   * Renders the drawable at its intrinsic size. Opaque drawables get RGB_565, which has no alpha
   * and uses half the memory; all others get ARGB_8888 to keep transparency. Intrinsic width and
   * height must be positive, because createBitmap rejects zero or negative sizes.
   */
  public static Bitmap drawableToBitmap(Drawable drawable) {
    Bitmap bitmap = null;

    if (drawable.getOpacity() != PixelFormat.OPAQUE) {
        bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
    } else {
        bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.RGB_565);
    }
    Canvas canvas = new Canvas(bitmap);
    // Bounds have to be set before draw, otherwise the drawable paints into whatever bounds it
    // already had.
    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
    drawable.draw(canvas);
    return bitmap;
}
    /**
     * 描述：以图片创建一个圆角图片.
     *
     * @param bitmap 原始图片
     * @param pixels 圆角的弧度
     * @return 圆角图片
     */
    public static Bitmap toRoundedCorner(Bitmap bitmap, int pixels) {
        // 创建一个重新定义大小的图片

        Bitmap bg = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
                Bitmap.Config.ARGB_8888);

        // 创建一个 Canvas（画布)
        Canvas canvas = new Canvas(bg);

        // 创建空画笔
        Paint paint = new Paint();
         // One rectangle covering the whole source serves as both the source and destination rect,
         // so the image is copied 1:1 with no scaling.
         Rect rec =new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        RectF rect = new RectF(rec);
        float roundPx = pixels;
        paint.setAntiAlias(true);
        // Clears the new bitmap to fully transparent, so the corners cut off by the rounded shape
        // stay see-through.
        canvas.drawARGB(0, 0, 0, 0);
        // Only the alpha of this colour matters. The rounded rectangle acts as a mask and is fully
        // replaced by the image in the next draw.
        paint.setColor(0xff424242);
        canvas.drawRoundRect(rect, roundPx, roundPx, paint);
        // 图片在什么模式下显示

        PorterDuffXfermode mode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
        // With SRC_IN the bitmap is kept only where the mask already has alpha, which clips it to
        // the rounded rectangle; roundPx is used as both the x and y radius.
        paint.setXfermode(mode);
        canvas.drawBitmap(bitmap,rec, rec, paint);
        return bg;
    }

  /**
   * Returns null for null or empty input without calling the decoder; otherwise the decoder's
   * result, which is null if the bytes aren't a supported image.
   */
  public static Bitmap bytesToBitmap(byte[] bytes) {
    Bitmap bitmap = null;
    if (bytes != null && bytes.length != 0)
      bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    return bitmap;
  }

  /**
   * PNG is lossless, so the quality value 100 has no effect; a null bitmap gives null rather than
   * an empty array.
   */
  public static byte[] bitmapToBytes(Bitmap bitmap) {
    byte[] bytes = null;
    if (bitmap != null) {
      ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
      bytes = byteArrayOutputStream.toByteArray();
    }
    return bytes;
  }

  /**
   * Writes the bitmap as PNG bytes to f. Uri.fromFile runs after the try block, so a Uri comes
   * back whenever both arguments are non-null, whatever happened during the write; null comes back
   * only when an argument is null.
   */
  public static Uri saveBitmap(Bitmap bitmap, File f) {
    Uri uri = null;
    if (bitmap != null && f != null) {
      try {
        FileOutputStream fileoutputstream = new FileOutputStream(f);
        fileoutputstream.write(bitmapToBytes(bitmap));
        fileoutputstream.flush();
        fileoutputstream.close();
      } catch (FileNotFoundException filenotfoundexception) {
        filenotfoundexception.printStackTrace();
      } catch (IOException ioexception) {
        ioexception.printStackTrace();
      }
      uri = Uri.fromFile(f);
    }
    return uri;
  }



  /**
   * Builds styled text that marks the matched part of a contact search result. Any exception
   * inside a branch, such as an index out of range or a bad regex, returns null, and so does an
   * unknown mode.
   */
  public static Spanned highlightText(String content, String indexStr, String real, String displayContent, int matchingMode) {
      switch (matchingMode) {
      case MODE_PLAIN:
      case MODE_ONE:
          try {
              // Finds real inside displayContent and cuts the same range from content, so content
              // and displayContent must line up character for character.
              int index=displayContent.indexOf(real);
              char []realChars=content.substring(index, index+real.length()).toCharArray();
              int count=0;
              StringBuffer result=new StringBuffer();
              char []ds=indexStr.toCharArray();
              // Walks indexStr and bolds each character that equals the next unmatched character
              // of realChars, in order. Example: indexStr "zhangsan" with realChars "zs" bolds the
              // z at 0 and the s at 5; every other character is copied plain.
              for(int i=0;i<indexStr.length();i++){
                  if(count<realChars.length&&ds[i]==realChars[count]){
                      count++;
                      result.append("<b><font color=#eb411c>"+ds[i]+"</font></b>");
                  }else{
                      result.append(ds[i]);
                  }
              }
              return Html.fromHtml(result.toString());
          } catch (Exception e) {
              return null;
          }
      case MODE_KEYPAD_LETTERS:
          try {
              StringBuffer result=new StringBuffer();
              try{
              for(int i=0;i<real.length();i++){
                  // Turns each digit into a character class of its keypad letters. Subtracting '2'
                  // makes '2' index 0, so '0' and '1' give negative indexes; that is where the
                  // loop ends.
                  result.append("["+ContactSearchQueries.keypadLetters[real.charAt(i) -'2']+"]");
              }
              }catch (Exception e) {
                // stops at the first character without keypad letters
              }
              // The classes joined together become one regex group, and only its first match in
              // content is wrapped. With no letter classes the group is empty and matches at
              // position 0.
              content=content.replaceFirst("("+result+")", "<b><font color=#eb411c>$1</font></b>");
              return Html.fromHtml(content);
          } catch (Exception e) {
              return null;
          }
      case MODE_TEXT:
          try {
              // real is used directly as a regex; a character that is special in regex syntax can
              // change the match or throw, which this branch turns into null.
              content=content.replaceFirst("("+real+")", "<font color=#eb411c>$1</font>");
              return Html.fromHtml(content);
          } catch (Exception e) {
              return null;
          }
       default:
           break;
      }
      return null;
  }

  /**
   * The password is sent only as its MD5 hash, next to the network type name and device model; the
   * JSON reply from LoginClient is returned unchanged.
   */
  public static JSONObject requestLogin(String userId, String password, Context context) {
    String netMode = ConnectParams.getNetworkTypeName();
    Hashtable params = new Hashtable();
    params.put("account", userId);
    params.put("passwd", Md5Util.md5String(password));
    params.put("netmode", netMode);
    params.put("ptype", Build.MODEL);
    return LoginClient.login(context, params);
  }

  /**
   * Needs the phone-state permission; the platform may return null or an empty string when the SIM
   * does not store the line number.
   */
  public static String getPhoneNumber(Context context) {
    TelephonyManager tManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    return tManager.getLine1Number();
  }

  /**
   * Returns the _id of the newest row as a string, or "" when the context or cursor is null, the
   * table is empty, or the query throws.
   */
  public static String queryLastNoticeId(Context context, Uri uri) {
    String id = "";
    Cursor cursor = null;
    try {
        if (context != null) {
            cursor = context.getContentResolver().query(uri, null,
                null, null, "_id desc limit 1");
            if (cursor == null) {
                return "";
            }
            cursor.moveToFirst();
            // Loops until the position reaches getCount; with one row it reads that row once, and
            // on an empty cursor the loop body never runs, so id stays "".
            for (; cursor.getPosition() != cursor.getCount(); cursor.moveToNext()) {
                id = cursor.getString(cursor.getColumnIndex("_id"));
            }
        }
    } catch (Exception e) {
        e.printStackTrace();
    } finally {
        if (cursor != null)
            cursor.close();
    }
    return id;
  }

  /**
   * Compares the timestamp's calendar date with today and yesterday in the device time zone.
   * Either match gives that day's label plus HH:mm; any other date falls through to the yyyy-MM-dd
   * branch.
   */
  public static String formatTimestamp(Long timestamp) {
    Logger.info("KcUtil", "timestamp=" + timestamp + "=");
    String str = "";
    Calendar cd = Calendar.getInstance();
    String today = new SimpleDateFormat("yyyy-MM-dd")
        .format(cd.getTime());
    // The calendar is moved back one day only after today's string has been taken from it.
    cd.add(Calendar.DATE, -1);
    String yesterday = new SimpleDateFormat("yyyy-MM-dd")
        .format(cd.getTime());
    String dateStr = new SimpleDateFormat("yyyy-MM-dd")
        .format(new Date(timestamp.longValue()));
    if (dateStr.equals(today))
      str = "今天 "
          + new SimpleDateFormat("HH:mm")
              .format(new Date(timestamp.longValue()));
    else if (dateStr.equals(yesterday))
      str = "昨天 "
          + new SimpleDateFormat("HH:mm")
              .format(new Date(timestamp.longValue()));
    else {
      str = new SimpleDateFormat("yyyy-MM-dd")
          .format(new Date(timestamp.longValue()));
      if ('0' == str.charAt(3))
        str = (new StringBuilder(String.valueOf(str.substring(0, 3)))).append(
            str.substring(4)).toString();
      if ('0' == str.charAt(0))
        str = str.substring(1);
    }
    return str;
  }

  /**
   * Every call starts a new unpooled thread running ValidateLoginTask; repeated calls run several
   * instances at the same time.
   */
  public static void startBackgroundTask(Context context) {
    (new Thread(new ValidateLoginTask(context))).start();
  }

  /**
   * Sorts a copy before clearing sortedNotices, so a comparator exception leaves the previous
   * sorted list in place.
   */
  public static void sortNotices() {
    ArrayList tmpArray = new ArrayList();
    tmpArray.addAll(notices);
    Collections.sort(tmpArray, new NoticeComparator());
    sortedNotices.clear();
    sortedNotices.addAll(tmpArray);
  }

  /**
   * Starts KcCoreService and passes the load-notice action string in the "action" extra of the
   * service intent.
   */
  static void loadNoticesService(Context mContext) {
    Intent intent = new Intent(mContext, KcCoreService.class);
    Bundle bundle = new Bundle();
    bundle.putString("action", "com.kc.logic.loadnotice");
    intent.putExtras(bundle);
    mContext.startService(intent);
  }

  private static boolean isValidPhoneNumber(String phoneNum) {
    String digitPattern = "[0-9]*";
    // Empty strings and strings longer than 24 characters are rejected first; the rest must be
    // digits only. Example: "13800138000" is accepted, "138-0013" is not.
    return "".equals(phoneNum) || phoneNum.length() > 24 ? false : phoneNum.matches(digitPattern);
  }

  /**
   * True when the string contains the digit 2 anywhere.
   */
  public static boolean containsTwo(String s) {
    return s.indexOf("2") >= 0;
  }

  /**
   * Starts KcCoreService with the auto-register action string in the "action" extra.
   */
  public static void startAutoRegister(Context context) {
    Intent intent = new Intent(context, KcCoreService.class);
    Bundle bundle = new Bundle();
    bundle.putString("action", "com.kc.logic.autoregister");
    intent.putExtras(bundle);
    context.startService(intent);
  }

  /**
   * Uploads every stored action in one "act" parameter; when ActionDb returns null nothing is
   * sent.
   */
  public static void uploadActions(Context ctx) {
      Hashtable params;
      params = new Hashtable();
      String allActions = ActionDb.getAllActions(ctx);
      if (allActions == null) {
          return;
      }
      params.put("act", allActions);
      KcCoreService.sendRequestAsync(ctx, "statistic/act_upload",
          params, "com.kc.logic.countaction", "auto");
  }

  /**
   * Each call starts a new thread running UpgradeTask.
   */
  public static void syncNoticesInBackground(Context context) {
    (new Thread(new UpgradeTask(context))).start();
  }

  /**
   * Sends a heartbeat unless the date stored under report_on_active_day equals today's yyyy-MM-dd
   * string; an empty stored value always sends.
   */
  public static void reportDailyActive(Context context) {
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    String reportDate = PrefsUtil.getString(context, "report_on_active_day");
    String todayStr = simpleDateFormat.format(new Date());
    if (reportDate.length() != 0 && reportDate.equals(todayStr)) {
    } else {
      reportHeartbeat(context);
    }
  }

  /**
   * Sends the stored template flag together with the MD5 of the stored password to the config
   * endpoint, asynchronously.
   */
  public static void uploadTemplateConfig(Context context) {
    Hashtable tempHash = new Hashtable();
    String tempStr = PrefsUtil.getString(context, "APPSERVER_TEMPLATE_CONFIG");
    tempHash.put("flag", tempStr);
    String pwd = PrefsUtil.getString(context, "PREFS_PASSWORD_OF_KC");
    String md5pwd = Md5Util.md5String(pwd);
    tempHash.put("pwd", md5pwd);
    KcCoreService.sendRequestAsync(context, "config/tpl", tempHash,
        "com.eliao.action.appserver_template_config", "uid");
  }

  /**
   * Clears the in-memory notices, deletes every provider row, then broadcasts; a null context does
   * nothing.
   */
  public static void clearNotices(Context context) {
    Uri uri = Uri.parse("content://"+AppConstants.CUSTOM_PROVIDER_AUTHORITY+"/notice");
    if (context != null) {
        notices.clear();
        ContentResolver resolver = context.getContentResolver();
        resolver.delete(uri,null,null);
        broadcastNoticeUpdate(context);
    }
  }

  /**
   * Rebuilds notices from the provider, newest _id first, then sorts and broadcasts. The load
   * broadcast goes out before the query runs. An exception part way through keeps the items read
   * so far.
   */
  public static void loadNotices(Context context, Uri uri) {
    if (context != null) {
      notices.clear();
      Intent intent = new Intent();
      intent.setAction("com.dorveren.wldh.loadnotice");
      context.sendBroadcast(intent);
      Cursor cursor = null;
      try {
        cursor = context.getContentResolver().query(uri, null, null, null, "_id desc");
        if (cursor == null) {
          return;
        }
        cursor.moveToFirst();
        // Moves forward until the position equals getCount, one NoticeItem per row; column names
        // must match those written by addNotice.
        while (cursor.getPosition() != cursor.getCount()) {
          NoticeItem notice = new NoticeItem();
          notice.messageId = cursor.getString(cursor.getColumnIndex("messageid"));
          notice.messageBody = cursor.getString(cursor.getColumnIndex("messagebody"));
          notice.messageType = cursor.getString(cursor.getColumnIndex("messagetype"));
          notice.messageButtonText = cursor.getString(cursor.getColumnIndex("messagebuttontext"));
          notice.messageLink = cursor.getString(cursor.getColumnIndex("messagelink"));
          notice.messageLinkType = cursor.getString(cursor.getColumnIndex("messagelinktype"));
          notice.messageTitle = cursor.getString(cursor.getColumnIndex("messagetitle"));
          notice.messageTime = cursor.getString(cursor.getColumnIndex("messagetime"));
          notice.id = cursor.getString(cursor.getColumnIndex("_id"));
          notices.add(notice);
          cursor.moveToNext();
          Logger.info("KcUtil", "kcNoticeItem.messagetype = " + notice.messageType);
        }
      } catch (Exception e) {
        e.printStackTrace();
      } finally {
        if (cursor != null)
          cursor.close();
      }
      sortNotices();
      broadcastNoticeUpdate(context);
    }
  }

  /**
   * Marking as read means setting messagetype to "1", both on every matching in-memory item and on
   * the provider row with that _id.
   */
  public static void markNoticeRead(Context context, String id) {
    Uri uri = Uri.parse("content://"+AppConstants.CUSTOM_PROVIDER_AUTHORITY+"/notice");
    if (context != null) {
      for (int i = 0; i < notices.size(); i++) {
          if (((NoticeItem) notices.get(i)).id.equals(id))
          {
              ((NoticeItem) notices.get(i)).messageType = "1";
          }
      }
      ContentValues values = new ContentValues();
      values.put("messagetype","1");
      Logger.info("KcUtil", "--------------------------------------");
      ContentResolver resolver = context.getContentResolver();
      resolver.update(uri, values, "_id=?", new String[]{id});
      broadcastNoticeUpdate(context);
    }
  }

  /**
   * Reports device model and network type to the heartbeat endpoint asynchronously.
   */
  public static void reportHeartbeat(Context context) {
    Hashtable tempHash = new Hashtable();
    String phoneType = Build.MODEL;
    String netMode = ConnectParams.getNetworkTypeName();
    tempHash.put("ptype", phoneType);
    tempHash.put("netmode", netMode);
    KcCoreService.sendRequestAsync(context, "statistic/heartbeat",
        tempHash, "com.kc_reportactive", "auto");
  }

  /**
   * Removes matching items from the in-memory list, then deletes the provider row whose _id equals
   * id, and broadcasts.
   */
  public static void removeNotice(Context context, String id) {
    Uri uri = Uri.parse("content://"+AppConstants.CUSTOM_PROVIDER_AUTHORITY+"/notice");
    if (context!=null) {
      for(int i=0;i<notices.size();i++){
          Logger.info("KcUtil", "notice_id = " + id + ", notice_id = " + ((NoticeItem) notices.get(i)).id);
          if (((NoticeItem) notices.get(i)).id.equals(id)) {
            notices.remove(i);
          }
      }
      ContentResolver resolver = context.getContentResolver();
      resolver.delete(uri,"_id=?",new String[]{id});
      broadcastNoticeUpdate(context);
    }
  }

  /**
   * Starts KcCoreService with the load-call-log action string in the "action" extra.
   */
  public static void startLoadCallLog(Context mContext) {
    Intent intent = new Intent(mContext, KcCoreService.class);
    Bundle bundle = new Bundle();
    bundle.putString("action", "com.kc.logic.loadcalllog");
    intent.putExtras(bundle);
    mContext.startService(intent);
  }

  /**
   * Returns the input unchanged when it passes isValidPhoneNumber, otherwise null; the context is
   * not used in the check.
   */
  public static String getValidPhoneNumber(Context context, String tempStr) {
    Logger.info("KcUtil", "Entering KcUtil.getValidPhoneNumber(Context context,String tempStr)...");
    if (!isValidPhoneNumber(tempStr))
        return null;
    return tempStr;
  }

  /**
   * The gift-info request goes out only while RegAwardSwitch is true, which is also the default
   * when the preference is missing.
   */
  public static void requestRegisterGift(Context context) {
    boolean regAwardSwitch = PrefsUtil.getBoolean(context, "RegAwardSwitch", true);
    if (regAwardSwitch) {
        KcCoreService.sendRequestAsync(context, "user/giftpkg_leftime", null, "com.kc.getregistergiftinfo", "uid");
    }
  }


  /**
   * Stores today's yyyy-MM-dd only when InstallTime is null or empty, so the first recorded date
   * is never overwritten here.
   */
  public static void recordInstallTime(Context context) {
    String sysTime = PrefsUtil.getString(context, "InstallTime");
    if(sysTime==null || sysTime.equals("")){
    	 Date date=new Date(System.currentTimeMillis());
    	 SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
    	 String time = sdf.format(date);
    	 PrefsUtil.putString(context,"InstallTime", time);
    }
  }

  /**
   * Returns "" when the version name is null or empty, or when the package lookup throws.
   */
  public static String getVersionName(Context context) {
    String versionName = "";
    try {
        PackageManager pm = context.getPackageManager();
        PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
        versionName = pi.versionName;
        if ((versionName == null) || (versionName.length() <= 0)) {
            return "";
        }
    } catch (Exception ex) {
        Logger.error("VersionInfo", "Exception", ex);
    }
    return versionName;
  }

  /**
   * Sorts a number into one of three result strings after stripping '-' and '+'. Example:
   * "+86-13800138000" becomes "13800138000", which has no leading 0 and at least 9 digits, so it
   * is a mobile number.
   */
  public static String classifyPhoneNumber(String phoneNum) {
        String number = phoneNum.replace("-", "");
        number = number.replace("+", "");
        String is_phone_number = "is_phone_number";
        String is_mobile_phone_number = "is_mobile_phone_number";
        String invalid_phone_number = "invalid_phone_number";
        String startphonenumberpattern = "^86.*";
        String phonenumberpattern = "^(0){1}[0-9]*$";
        // Each alternative is five characters long, which is why one fixed five-character cut
        // below works for all of them; matches needs the whole string, so every alternative
        // anchors at the start.
        String mobileorfixpattern = "^12593.*|17951.*|17909.*|17911.*";

        if (number.matches(startphonenumberpattern))
            number = number.substring("86".length());
        if (number.matches(mobileorfixpattern))
            number = number.substring("12593".length());
        // A leading 0 marks a fixed line. Example: "01012345678" has 11 digits and fits
        // [0-9]{8,12}. Longer or shorter 0-prefixed numbers are handed to PhoneUtil.isFixedPhone.
        if (number.matches(phonenumberpattern)) {
            if (number.matches("[0-9]{8,12}")) {
                Logger.verbose("KcUtil", "isFixedPhone5");
                return is_phone_number;
            } else if (PhoneUtil.isFixedPhone(number)) {
                return is_phone_number;
            } else {
                Logger.verbose("KcUtil", "isFixedPhone6");
                return invalid_phone_number;
            }
        } else {
            Logger.verbose("KcUtil", "isFixedPhone7");
            // Numbers without a leading 0 count as mobile purely by length: 9 or more characters,
            // no other check.
            if (number.length() >= 9) {
                return is_mobile_phone_number;
            } else {
                return invalid_phone_number;
            }
        }
  }

  /**
   * Reads the "content" key of the pay preferences file, defaulting to "".
   */
  public static String getPayInfo(Context mContext) {
    Logger.info("KcUtil", "Entering KcUtil.getFavourableInfo(Context context)...");
    SharedPreferences sharedPreferences = mContext.getSharedPreferences(AppConfig.payPrefsName, Context.MODE_PRIVATE);
    return sharedPreferences.getString("content","");
  }

  /**
   * Reads the "content" key of the favourable preferences file, defaulting to "".
   */
  public static String getFavourableInfo(Context mContext) {
    Logger.info("KcUtil", "Entering KcUtil.getFavourableInfo(Context context)...");
    SharedPreferences sharedPreferences = mContext.getSharedPreferences(AppConfig.favourablePrefsName, Context.MODE_PRIVATE);
    return sharedPreferences.getString("content","");
  }

  /**
   * Overwrites the single "content" value in the favourable preferences file; commit writes
   * synchronously.
   */
  public static void saveFavourableInfo(Context mContext, String content) {
    Logger.info("KcUtil", "Entering UserInfo.saveFavourableInfo(Context context, String content)...");
    SharedPreferences sharedPreferences = mContext.getSharedPreferences(AppConfig.favourablePrefsName, Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = sharedPreferences.edit();
    editor.putString("content", content);
    editor.commit();
  }

  /**
   * Removes the favourable "content" key, so getFavourableInfo returns "" afterwards.
   */
  public static void clearFavourableInfo(Context mContext) {
    Logger.info("KcUtil", "Entering UserInfo.removeFavourableInfo()...");

    SharedPreferences sharedPreferences = mContext.getSharedPreferences(AppConfig.favourablePrefsName, Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = sharedPreferences.edit();
    editor.remove("content");
    editor.commit();
  }

  /**
   * Overwrites the single "content" value in the pay preferences file; commit writes
   * synchronously.
   */
  public static void savePayInfo(Context mContext, String content) {
    Logger.info("KcUtil", "Entering UserInfo.savePayInfo(Context mContext, String string)...");
    SharedPreferences sharedPreferences = mContext.getSharedPreferences(AppConfig.payPrefsName, Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = sharedPreferences.edit();
    editor.putString("content", content);
    editor.commit();
  }

  /**
   * Removes the pay "content" key, so getPayInfo returns "" afterwards.
   */
  public static void clearPayInfo(Context mContext) {
    Logger.info("KcUtil", "Entering KcUtil.removePayInfo(Context mContext)...");
    SharedPreferences sharedPreferences = mContext.getSharedPreferences(AppConfig.payPrefsName, Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = sharedPreferences.edit();
    editor.remove("content");
    editor.commit();
  }

  /**
   * Synchronous registration request that sends the phone number, the TCP session id from
   * KcCoreService as device_id, and the device model; run it off the main thread.
   */
  public static JSONObject requestRegister(Context context, String phone_number) {
        String device_id = KcCoreService.getTcpSid(context);
        Hashtable params = new Hashtable();
        params.put("phone", phone_number);
        params.put("device_id",device_id);
        params.put("ptype", Build.MODEL);
        return KcCoreService.sendRequest(context, "account/reg", params, "key");
  }

  /**
   * Sends a synchronous "user/wallet" request with no parameters and returns its JSON.
   */
  public static JSONObject getWalletInfo(String phonenumber, String password,
                                         Context context) {
      return KcCoreService.sendRequest(context, "user/wallet", null, "uid");
  }

  /**
   * Opens the system insert-contact screen with the number prefilled; when no activity handles the
   * intent the error is printed and nothing else happens.
   */
  public static void insertContact(Context context, String number) {
    Intent intent = new Intent(Intent.ACTION_INSERT);
    Uri uri = ContactsContract.Contacts.CONTENT_URI;
    intent.setData(uri);
    intent.putExtra(ContactsContract.Intents.Insert.PHONE, number);
    try {
      context.startActivity(intent);
    } catch (ActivityNotFoundException e) {
      e.printStackTrace();
      return;
    }
  }

  /**
   * Opens insert-or-edit with the number as the phone extra; setType replaces the type each time,
   * so the last call decides the type that is sent.
   */
  public static void insertOrEditContact(Context context, String number) {
    Intent intent = new Intent(
        Intent.ACTION_INSERT_OR_EDIT);
    intent.setType("vnd.android.cursor.item/person");
    intent.setType("vnd.android.cursor.item/contact");
    intent.setType("vnd.android.cursor.item/raw_contact");
    intent.putExtra(ContactsContract.Intents.Insert.PHONE, number);
    try {
      context.startActivity(intent);
    } catch (ActivityNotFoundException e) {
      e.printStackTrace();
      return;
    }
  }

  /**
   * Opens the contacts edit screen for the contact id appended to the contacts URI; a null id only
   * logs.
   */
  public static void editContact(Context context, String rawid) {
    if (rawid == null){
      Logger.info("Error", "updateContact id is null");
      return;
    } else {
      context.startActivity(new Intent("android.intent.action.EDIT",
        Uri.parse((new StringBuilder(
          "content://com.android.contacts/contacts/"))
          .append(rawid).toString())));
    }
  }

  /**
   * Deletes contacts in batches of at most 100 operations. Example: 250 contacts run as batches of
   * 100, 100 and 50. Each contact with an id is removed through CommonContactProvider and also by
   * a batched RawContacts delete on contact_id. Handler gets 400 when nothing failed and 300
   * otherwise, with the matching boolean.
   */
  public static boolean deleteContacts(Context context, Handler handler, ArrayList contactList) {
	 int n1=100;
	  int n0= contactList.size();
	  int pos=0;
	  int failcount = 0;
		for(;pos< n0 ;){
			ArrayList operations = new ArrayList(n1);
			for(int i=0;i<n1;i++){
				if(pos>= n0){
					break;
				}
				KcContactItem contact = (KcContactItem) contactList.get(pos) ;
				// pos advances in both branches, so a contact without an id cannot stall the loop.
				if(contact.contactId!=null && contact.contactId.length()>0){
					CommonContactProvider.deleteContact(contact.contactId, null,
							context);
					ContentProviderOperation.Builder builder = ContentProviderOperation.newDelete(ContactsContract.RawContacts.CONTENT_URI);
			        builder.withSelection(
			          (new StringBuilder(
			            "contact_id = ?"))
			            .toString(),
			            new String[] { contact.contactId });
			        pos++;
					operations.add(builder.build());
				}else{
					// 没有联系人id的删不了，跳过并记为失败
					pos++;
					failcount++;
				}
			}
			try{
				if(operations.size()>0){
					ContentResolver resolver = context.getContentResolver();
					ContentProviderResult[] results = resolver.applyBatch(ContactsContract.AUTHORITY,operations);
					
					if(results!=null && results.length!=0){
						for(int i=0;i<results.length;i++){
							// A result counts as a failure when it is null or its count is 0,
							// meaning no raw contact row was deleted for that entry.
							if(results[i]==null || results[i].count == 0){
								failcount++;
							}
						}
					}
				}
			}catch (RemoteException e) {
		      e.printStackTrace();
		    } catch (OperationApplicationException e) {
		      e.printStackTrace();
		    }
		}
	    
		if(failcount==0){
			handler
			.sendEmptyMessage(400);
			return true;
		}else{
			handler
			.sendEmptyMessage(300);
			return false;
		}
	
  }

  /**
   * Records the click when procID and position are set, URL-decodes the link, and routes it. A
   * link without the internal scheme goes to navigateTo, or starts the app through its action when
   * no activity is open. Internal links carry JSON after "inline?param=" or "sdk?param=". Any
   * exception, including bad JSON, is printed and ignored.
   */
  public static void handleUrl(String linkUrl, Context mContext, int procID, String position) {
    if(procID!=0 && position!=null){
        ActionDb.insertAction(procID,position,System.currentTimeMillis()/1000+"","0",mContext);
    }
    try{
        linkUrl = URLDecoder.decode(linkUrl);
        Logger.info("DGK","url = "+linkUrl);
        if (linkUrl.indexOf("mmadspace://") == -1) {
            if(KcApplication.getInstance().getActivitySize()==0){
                Intent intent = new Intent(
                    AppConstants.ACTION_DORVEREN_APP);
                intent.putExtra("messagelink", linkUrl);
                mContext.startActivity(intent);
            }else{
                navigateTo(linkUrl, true,false,mContext, null);
            }
        } else {
            // The scheme is removed and the rest decoded a second time, so the JSON parameter may
            // arrive encoded twice.
            String internalUrl = URLDecoder.decode(linkUrl.replace("mmadspace://", ""));
            if(internalUrl.startsWith("inline")){
                JSONObject jsonObject = new JSONObject(internalUrl.replace("inline?param=", ""));
                // The "page" value of the inline JSON is treated as a page code, and the whole
                // object is passed on for codes that read extra fields, such as 2002.
                navigateTo(jsonObject.getString("page"), true, false, mContext, jsonObject);
            }else if(internalUrl.startsWith("sdk")){
                JSONObject jsonObject = new JSONObject(internalUrl.replace("sdk?param=",""));
                Enumeration enumeration = jsonObject.keys();
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // The "action" key becomes the broadcast action; every other key is copied as a
                // string extra. packagename is added last, so it replaces any packagename key in
                // the JSON.
                while(enumeration.hasMoreElements()){
                    String key = (String) enumeration.nextElement();
                    String value = jsonObject.getString(key);
                    if(key.equals("action")){
                        intent.setAction(value);
                    }else{
                        bundle.putString(key, value);
                    }
                }
                bundle.putString("packagename", mContext.getPackageName());
                intent.putExtras(bundle);
                mContext.sendBroadcast(intent);
            }
        }
    }catch (Exception e) {
        e.printStackTrace();
    }

  }

  /**
   * @param linkUrl 跳转目标代码
   * @param isStart 是否需要跳转
   */
  public static void navigateTo(String linkUrl, boolean isStart, boolean isDuiHuanMa, Context mContext, JSONObject jsonObject) {
    // Maps page codes to screens; most screens accept a short code and a longer one. The five tab
    // codes bring up KC2011 only when isStart is true, then select a tab index that doesn't follow
    // the code order: 100 gives 1, 200 gives 3, 300 gives 2, 400 gives 4. Unknown codes do
    // nothing.
    if (linkUrl.equals("000") || linkUrl.equals("001")
        || linkUrl.equals("0000") || linkUrl.equals("0001")) {
        if(isStart){
            Intent intent = new Intent(mContext,
                KC2011.class);
            mContext.startActivity(intent);
        }
        KC2011.selectTab(0);
    } else if (linkUrl.equals("100") || linkUrl.equals("1000")) {
      if(isStart){
          Intent intent = new Intent(mContext,
              KC2011.class);
          mContext.startActivity(intent);
      }
      KC2011.selectTab(1);
    } else if (linkUrl.equals("200") || linkUrl.equals("2000")) {
      if(isStart){
          Intent intent = new Intent(mContext,
              KC2011.class);
          mContext.startActivity(intent);
      }
      KC2011.selectTab(3);
    } else if (linkUrl.equals("300") || linkUrl.equals("3000")) {
      if(isStart){
          Intent intent = new Intent(mContext,
              KC2011.class);
          mContext.startActivity(intent);
      }
      KC2011.selectTab(2);
    }else if (linkUrl.equals("400") || linkUrl.equals("3011")) {
      if (isStart) {
          Intent intent = new Intent(mContext,
              KC2011.class);
          mContext.startActivity(intent);
      }
      KC2011.selectTab(4);
    }else if(linkUrl.equals("3002")){
            mContext.startActivity(new Intent(mContext,
                    KcInviteFriendsActivity.class));
    }else if(linkUrl.equals("3009")){
            mContext.startActivity(new Intent(mContext,
                    KcPersonalActivity.class));
    }else if(linkUrl.equals("3033")){
            mContext.startActivity(new Intent(mContext,
                    KcAboutActivity.class));
    }else if(linkUrl.equals("3029")){
        mContext.startActivity(new Intent(mContext,
            KcDialSettingActivity.class));
    }else if (linkUrl.equals("301") || linkUrl.equals("3001")) {
        mContext.startActivity(new Intent(mContext,
                KcFavourableActivity.class));
    } else if (linkUrl.equals("306") || linkUrl.equals("3010")) {
        mContext.startActivity(new Intent(mContext,
                KcNoticeMsgActivity.class));
    } else if (linkUrl.equals("401") || linkUrl.equals("3012")) {
            Intent intent = new Intent(mContext,
                    KcRegisterActivity.class);
            mContext.startActivity(intent);
    } else if (linkUrl.equals("402") || linkUrl.equals("3013")) {
      Intent intent = new Intent(mContext,
          KcLoginActivity.class);
      mContext.startActivity(intent);
    } else if (linkUrl.equals("403") || linkUrl.equals("3014")) {
        // Bind-phone, balance, password change and caller display open only after
        // checkNetworkOrShow returns true.
        if (checkNetworkOrShow(R.string.kc_vip_bind_numebr, mContext)) {
            Intent intent = new Intent(mContext,
                    KcWelcomeBindPhoneActivity.class);
            mContext.startActivity(intent);
        }
    } else if (linkUrl.equals("405") || linkUrl.equals("3016")) {
      if (checkNetworkOrShow(R.string.kc_vip_query_balance, mContext)) {
        Intent intent = new Intent(mContext,
            KcSearchBalanceActivity.class);
        mContext.startActivity(intent);
      }
    } else if (linkUrl.equals("3005")) {
        Intent intent = new Intent();
        String time = PrefsUtil.getString(mContext, "VipValidtime");
        String url;
        // A non-empty VipValidtime selects the VIP page and the account title; an empty one
        // selects the non-VIP page and the VIP description title.
        if (time.length() > 0) {
            url = "file:///android_asset/vip.html";
        } else {
            url = "file:///android_asset/notvip.html";
        }
        intent.putExtra("flag", "true");
        intent.putExtra("url", url);
        if (time.length() > 0) {
            intent.putExtra("title", mContext.getResources().getString(R.string.kc_account_desc));
        } else {
            intent.putExtra("title", mContext.getResources().getString(R.string.kc_vip_desc));
        }
        intent.setClass(mContext, KcHtmlActivity.class);
        mContext.startActivity(intent);
    } else if (linkUrl.equals("404") || linkUrl.equals("3015")) {
        // A server-supplied price URL stored in preferences takes precedence; the bundled asset
        // page is used only when none is stored.
        String url = PrefsUtil.getString(mContext, PrefsUtil.KEY_PRICE_URL);
        if (url == null || url.length() == 0) {
                url = "file:///android_asset/price.html";
        }
        Intent intent = new Intent();
        intent.putExtra("flag", "true");
        intent.putExtra("url", url);
        intent.putExtra("title", "资费说明");
        intent.setClass(mContext, KcHtmlActivity.class);
        mContext.startActivity(intent);
    } else if (linkUrl.equals("407") || linkUrl.equals("3018")) {
      Intent intent = new Intent(mContext, KcAboutActivity.class);
      mContext.startActivity(intent);
    } else if (linkUrl.equals("408") || linkUrl.equals("3019")) {
        String url = "file:///android_asset/help.html";
        Intent intent = new Intent();
        intent.putExtra("flag", "false");
        intent.putExtra("url", url);
        intent.putExtra("title", mContext.getResources().getString(R.string.activity_about_help));
        intent.setClass(mContext, KcHtmlActivity.class);
        mContext.startActivity(intent);

    } else if (linkUrl.equals("409") || linkUrl.equals("3020")) {
      Intent intent = new Intent(mContext,
              KcUpgradeActivity.class);
      mContext.startActivity(intent);
    } else if (linkUrl.equals("406") || linkUrl.equals("3017")) {
      String id = PrefsUtil.getString(mContext,
          "PREFS_ID_OF_KC");
      String pwd = PrefsUtil.getString(mContext,
          "PREFS_PASSWORD_OF_KC");
      // The auto-login link carries the user id, the MD5 of the stored password, the encoded
      // target, and a key equal to MD5 of id + hashed password + target.
      String targetUrl = SiteUrls.encode("index.php");
      pwd = Md5Util.md5String(pwd);
      String url = (new StringBuilder(
          "http://wap.dialer-portal.example/index.php?autoLogin/index/userId/"))
          .append(id).append("/pwd/").append(pwd)
          .append("/targetUrl/").append(targetUrl)
          .append("/key/")
          .append(Md5Util.md5String((new StringBuilder(
              String.valueOf(id))).append(pwd).append(
              targetUrl).toString())).toString();
      Intent intent = new Intent();
      intent.putExtra("flag", "false");
      intent.putExtra("url", url);
      intent.putExtra("title", "MM官网");
      intent.setClass(mContext, KcHtmlActivity.class);
      mContext.startActivity(intent);
    } else if (linkUrl.equals("410") || linkUrl.equals("3021")) {
      Intent intent = new Intent();
      intent.setClass(mContext,
              KcFindPwdActivity.class);
      mContext.startActivity(intent);
    } else if (linkUrl.equals("411") || linkUrl.equals("3022")) {
        if (checkNetworkOrShow(R.string.kc_ch_password, mContext)) {
            Intent intent = new Intent();
            intent.setClass(mContext,
                    KcUpdatePwdActivity.class);
            mContext.startActivity(intent);
        }
    } else if (linkUrl.equals("412") || linkUrl.equals("3023")) {
            // A recharge URL stored in preferences takes precedence over the bundled asset page.
            String url = PrefsUtil.getString(mContext,PrefsUtil.KEY_RECHARGE_URL);
            if (url == null || url.length() == 0) {
                    url = "file:///android_asset/recharge.html";
            }
        Intent intent = new Intent();
        intent.putExtra("flag", "true");
        intent.putExtra("url", url);
        intent.putExtra("title", "充值说明");
        intent.setClass(mContext, KcHtmlActivity.class);
        mContext.startActivity(intent);
    } else if (linkUrl.equals("2002")) {
            /* 充值界面 */
            Intent intent = new Intent();
            intent.putExtra("brandid", "mm");
            // Code 2002 reads goodsId, goodsValue, goodsName and goodsDes from jsonObject, so it
            // needs the JSON passed from handleUrl's inline route; with null it throws.
            intent.putExtra("goodsid", jsonObject.getString("goodsId"));
            try{
                // goodsValue is multiplied by 100 and sent as a string. Example: "30" gives
                // "3000". A non-integer value is printed and mPrice is left out.
                intent.putExtra("mPrice", (String.valueOf(Integer.parseInt(jsonObject.getString("goodsValue"))*100)));
            }catch (Exception e) {
                e.printStackTrace();
            }
            intent.putExtra("mPakDesc", jsonObject.getString("goodsName"));
            intent.putExtra("mPromotion", jsonObject.getString("goodsDes"));
            intent.setClass(mContext, KcRechargePayTypes.class);
            mContext.startActivity(intent);
    } else if (linkUrl.equals("4001")) {
        /*反馈*/
        FeedbackAgent agent = new FeedbackAgent(mContext);
        agent.startFeedbackActivity();
    } else if (linkUrl.equals("a501") || linkUrl.equals("500")) {
      Intent intent = new Intent(mContext,
              KcWelcomeNewRegisterActivity.class);
      mContext.startActivity(intent);
    } else if (linkUrl.equals("414") || linkUrl.equals("3025")) {
        /* 跳转到弹屏显示页 */
      if (checkNetworkOrShow(R.string.kc_caller, mContext)) {
        Intent intent = new Intent(mContext,
            KcCallDisplayActivity.class);
        mContext.startActivity(intent);
      }
    }

  }

  /**
   * Checks login state through PrefsUtil.isLoggedIn, not network state. When not logged in it
   * shows a dialog with the given message whose positive button runs LoginClickListener, and
   * returns false; otherwise it returns true with no dialog.
   */
  public static boolean checkNetworkOrShow(int messageId, Context context) {
    if (!PrefsUtil.isLoggedIn(context)) {
      KcUtil.showStringDialog(
        "MM" +
            context.getResources().getString(
                R.string.eliao_txt),
        messageId, new LoginClickListener(),
        null, context);
      return false;
    }
    return true;
  }

}
