/*
 * Gathers the steps for placing a call from the dialer, plus small UI helpers. dialNumber checks
 * the network, then the login, then whether this is the first call. It either shows a dialog whose
 * buttons use the listener classes of this package or goes straight to startCallScreen.
 * startCallScreen picks the in-call screen from the saved dial setting and the Wi-Fi state. The
 * other members convert between half-width and full-width characters, size a ListView to its rows,
 * show an offer link and pick distinct random numbers.
 */
package com.quadalor.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Html;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.gl.softphone.IncallActivity;
import com.quadalor.KC2011;
import com.quadalor.R;
import com.quadalor.activity.KcHtmlActivity;
import com.quadalor.activity.phone.KcCallScreenActivity;
import com.quadalor.activity.ui.AlertBuilder;
import com.quadalor.base.NetworkUtil;
import com.quadalor.base.PrefsUtil;
import com.quadalor.connection.LocalPushManager;
import com.quadalor.service.KcCoreService;

public class DialUtil {
	
	/**
	 * 半角转换为全角
	 * 
	 */
	public static String toFullWidth(String input) {
		char[] c = input.toCharArray();
		// A space becomes the ideographic space U+3000; every other char below 127 is shifted up
		// by 65248 into the full-width block, so 'A' (65) becomes U+FF21.
		for (int i = 0; i < c.length; i++) {
			if (c[i] == ' ') {
				c[i] = '\u3000';
			} else if (c[i] < '\177') {
				c[i] = (char) (c[i] + 65248);
			}
		}
		return new String(c);
	}
	
	/**
	 * 打开通话日志界面
	 */
	public static void openCallLogPage(Context context) {
		// The page address comes from the "call_log" preference and opens in KcHtmlActivity under
		// the call log title.
		String url = PrefsUtil.getString(context, "call_log");
		Intent intent = new Intent();
		intent.putExtra("url", url);
		intent.putExtra("title", context.getResources().getString(R.string.calllog_page_title));
		intent.setClass(context, KcHtmlActivity.class);
		context.startActivity(intent);
	}
	
	/**
	 * 动态设置ListView显示样式
	 * @param listView 需要进行显示的listView
	 */
	public static void fitListViewHeight(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null) {
			return;
		}
		int totalHeight = 0;
		// Each row is created and measured with an unspecified spec (0), so its natural height is
		// added to the total.
		for (int i = 0; i < adapter.getCount(); i++) {
			View itemView = adapter.getView(i, null, listView);
			itemView.measure(0, 0);
			totalHeight += itemView.getMeasuredHeight();
		}
		// 需要分割线高度 * （listView.getCount()-1)
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Example: three rows of 50 px with a 2 px divider give 150 + 2 × 2 = 154 px.
		params.height = totalHeight + (listView.getDividerHeight() * (adapter.getCount() - 1));
		listView.setLayoutParams(params);
	}
	
	
	/**
	 * 显示优惠信息及更多优惠链接
	 */
	public static void showFavourableLink(TextView favourableLabel, TextView moreFavourable, String favourable, Context context) {
		// With no offer text, both views are hidden and no link is built.
		if (favourable == null || "".equals(favourable)) {
			moreFavourable.setVisibility(View.GONE);
			favourableLabel.setVisibility(View.GONE);
			return;
		}
		// The offer text is made half-width before it is parsed as HTML, then the fixed link label
		// is appended.
		moreFavourable.setText(Html.fromHtml(DialUtil.toHalfWidth(favourable)
				+ "<a style=\"color:blue;\">" + "更多优惠" + ">>" + "</a>"));
		// LinkMovementMethod is needed for taps to reach the clickable span set below.
		moreFavourable.setMovementMethod(LinkMovementMethod.getInstance());
		if (moreFavourable.getText() instanceof Spannable) {
			// The span covers the closing label only and opens KcFavourableActivity when tapped.
			Spannable sp = (Spannable) moreFavourable.getText();
			// 末尾的"更多优惠>>"共6个字符
			sp.setSpan(new FavourableSpan(context), sp.length() - 6, sp.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		
		moreFavourable.setVisibility(View.VISIBLE);
		favourableLabel.setVisibility(View.VISIBLE);
	}


	/**
	 * 显示确认框
	 * @param message 对话框要显示的消息
	 * @param listener 监听对话框确定按钮事件
	 */
	private static void showConfirmDialog(String message, DialogInterface.OnClickListener listener, Context context) {
		// The title and button labels come from string resources; the negative button only
		// dismisses.
		AlertBuilder builder = new AlertBuilder(context);
		builder.setTitle(context.getResources().getString(
				R.string.dial_dialog_title))
				.setMessage(message)
				.setPositiveButton(
						context.getResources().getString(
								R.string.dial_dialog_ok), listener)
				.setNegativeButton(
						context.getResources().getString(
								R.string.dial_dialog_cancel),
						new CancelDialogListener());
		builder.create().show();
	}
	
	/**
	 * 显示提示框
	 * @param title 对话框标题
	 * @param message 对话框显示的消息
	 * @param okButton 对话框上边确定按钮上需要显示的内容
	 * @param cancelButton 对话框上面取消按钮需要显示的内容
	 * @param listener 监听对话框上面确定按钮事件
	 */
	public static void showOptionDialog(String title, String message, String okButton, 
			String cancelButton, DialogInterface.OnClickListener listener, Context context) {
		// Like showConfirmDialog, but the caller supplies the title and the button labels.
		AlertBuilder builder = new AlertBuilder(context);
		builder.setTitle(title).setMessage(message).setPositiveButton(okButton, listener)
				.setNegativeButton(cancelButton, new DismissDialogListener());
		builder.create().show();
	}
	
	/**
     * 检查网络与登录状态后拨打被叫
     */
    public static boolean dialNumber(String callName, String callNumber, String localMsg, Context context) {
		// Returns true only when the call screen starts at once; the first-call notice path
		// returns false even if the user then confirms.
		boolean status = false;
		// 获取拨打被叫的号码
		String calledNum = callNumber.replaceAll(" ", "").replaceAll("-", "").trim();
    	// Spaces and hyphens were stripped above, so "138-0013 8000" becomes "13800138000". The
    	// network is checked before the login, so an offline user sees only the wireless-settings
    	// prompt.
    	if (!NetworkUtil.isNetworkAvailable(context)){
    		showConfirmDialog("当前网络不支持MM拨打，马上检查网络设置吧！", new WirelessSettingsListener(
					context), context);
    	}else{
	    	if (!PrefsUtil.isLoggedIn(context)) {
	    		showConfirmDialog(context.getResources().getString(R.string.dial_login_prompt), new LoginPageListener(
						context), context);
	    	} else {
	    		// 如果是第一次拨打电话，弹出提示框告知用户相关信息
	    		if (PrefsUtil.getBoolean(context, "FirstCallState", true)) {
	    			status = false;
	
					// The flag is cleared and the first-call time stored before the notice shows,
					// so the notice appears only once, whichever button is pressed.
					PrefsUtil.putBoolean(
							context,
							"FirstCallState", false);
					PrefsUtil.putLong(context, "FirstCallTime", System
							.currentTimeMillis());
					LocalPushManager.getInstance(context).setPushState(
							LocalPushManager.STATE_FOURTH, context);
	    			
	    			// Confirming hands the cleaned number to CallDialogListener, which calls
	    			// startCallScreen; the cancel button has no listener.
	    			AlertBuilder builder = new AlertBuilder(context);
	    			builder.setTitle(context.getResources().getString(R.string.dial_notice_title))
	    					.setMessage("话费从MM账户中扣取，不会从您的手机中扣取任何话费，请放心拨打！")
	    					.setPositiveButton(context.getResources().getString(R.string.dial_dialog_ok), new CallDialogListener(callName, calledNum, localMsg, context))
	    					.setNegativeButton(context.getResources().getString(R.string.dial_dialog_cancel), null);
	    			builder.create().show();
	    		} else {
	    			status = true;
	    			startCallScreen(callName, calledNum, localMsg, context);
	    		}
	    	}
    	}
		return status;
    }
    
    /**
     * 根据个数和取值区间产生不重复的随机数
     * @param num 需要产生随机数的个数
     * @param range 产生随机数的取值区间
     * @return int[] 返回产生的随机数
     */
    public static int[] randomDistinctNumbers(final int num, final int range) {
    	// The comma-wrapped string records the numbers already drawn. Each value lies in [0,
    	// range), and num must not exceed range or the while loop never finds a new value.
    	// Example: num 3 and range 10 might leave temp as ",4,7,2," and return {4,7,2}.
    	int[] numbers = new int[num];
    	String temp = ",";
    	for (int i = 0; i < num; ++i) {
    		int rn = (int) (Math.random() * range); 
    		while (temp.contains("," + rn + ",")) {
    			rn = (int) (Math.random() * range);
    		}
        	temp += rn + ",";
        	numbers[i] = rn;
    	}
    	return numbers;
    }
    
    

	/**
	 * 全角转换为半角
	 */
	public static String toHalfWidth(String input) {
		// The ideographic space U+3000 becomes ' ', and chars U+FF01 to U+FF5E are shifted down by
		// 65248, so U+FF21 becomes 'A'; all other chars are kept.
		char[] c = input.toCharArray();
		for (int i = 0; i < c.length; i++) {
			if (c[i] == '\u3000') {
				c[i] = ' ';
			} else if (c[i] > '\uff00' && c[i] < '\uff5f') {
				c[i] = (char) (c[i] - 65248);
			}
		}
		return new String(c);
	}
	
	/**
	 * 从拨号盘窗口启动通话窗口
	 * @param calledName
	 * @param calledNum
	 * @param localMsg
	 * @param context
	 */
	public static void startCallScreen(String calledName, String calledNum, String localMsg, Context context) {
		// The three extras carry the callee name, the number and the location text to whichever
		// screen is chosen.
		Intent intent = new Intent();
		intent.putExtra("called_name", calledName);
		intent.putExtra("called_num", calledNum);
		intent.putExtra("local_name", localMsg);

		// 根据拨打方式设置和wifi状态选择通话界面
		String dialConfig = PrefsUtil.getString(context, "userDialValue", "0");
		// Setting "2" uses IncallActivity only on Wi-Fi, and "1" always uses it. Any other value,
		// including the default "0" or "2" without Wi-Fi, falls through to KcCallScreenActivity.
		if (dialConfig.equals("2") && KcCoreService.isWifiConnected(context)) {
			intent.setClass(context, IncallActivity.class);
			context.startActivity(intent);
		} else if (dialConfig.equals("1")) {
			intent.setClass(context, IncallActivity.class);
			context.startActivity(intent);
		} else {
			// 增加广播
			KC2011.hasShownNotice = false;
			// The flag is cleared before the waiter thread starts, so the thread waits for the new
			// call screen rather than a true value left from before.
			new Thread(new CallScreenWaiter(context)).start();
			intent.setClass(context, KcCallScreenActivity.class);
			context.startActivity(intent);
		}
	}
    
 }
