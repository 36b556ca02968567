/*
 * Holds the column names of the call record table and helpers for call records and contacts.
 * sortCallRecords copies the shared group list in KcCoreService, sorts the copy newest first and
 * refills the service's cached list with it. getContactName resolves a phone number to a display
 * name through the contacts provider and falls back to the number itself.
 */
package com.quadalor.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract.PhoneLookup;

import com.quadalor.base.ContactsProvider;
import com.quadalor.service.KcCoreService;

import java.util.ArrayList;
import java.util.Collections;

public class CallRecordUtil {

	public static final String CALL_RECORD_TABLE = "kccallrecord";
	public static final String COL_CALL_NUMBER = "callnumber";
	public static final String COL_CALL_NAME = "callname";
	public static final String COL_CALL_TYPE = "calltype";
	public static final String COL_CALL_TIME_LENGTH = "calltimelength";
	public static final String COL_CALL_TIMESTAMP = "calltimestamp";
	public static final String COL_CALL_LOCAL = "calllocal";
	public static final String COL_CALL_DISTINCT_NUM = "calldistinctnum";
	
	public static final String EXTRA_DIRECT_CALL = "directCall";
	public static ContactsProvider contactsProvider = ContactsProvider.create();

	/** 版本号 **/
	public static int sdkVersion = Integer.parseInt(android.os.Build.VERSION.SDK);// 将版本号转换成整型

	public void init() {

	}

	/**
	 * 对拨打记录进行排序
	 */
	public static void sortCallRecords() {
		// 按照拨打时间，由近到远的逆序显示最近的KC拨打电话记录
		ArrayList lists = new ArrayList();
		// Sorting a copy leaves callGroups in its own order; only cachedItems receives the sorted
		// result.
		lists.addAll(KcCoreService.callGroups);

		Collections.sort(lists, new CallRecordComparator());
		// Clearing then refilling keeps the same cachedItems list object, so anything holding that
		// reference sees the new order.
		KcCoreService.cachedItems.clear();
		KcCoreService.cachedItems.addAll(lists);
	}

	/**
	 * 根据联系人姓名查询联系人号码
	 */
	public static String[] lookupPhoneNumbers(Context context, String searchKey) {
		return contactsProvider.getPhoneNumbersByName(context, searchKey);

	}

	/**
	 * 根据电话号码获得联系人姓名
	 */
	public static String getContactName(Context context, String number) {
		// 使用ContentResolver查找联系人数据
		String contactName = null;
		Cursor cursor = null;
		try {
			// The number is URL-encoded so characters such as '+' or '#' stay inside one path
			// segment of the lookup URI.
			Uri uri = Uri.withAppendedPath(PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
			cursor = context.getContentResolver().query(uri, new String[] { PhoneLookup.DISPLAY_NAME }, null, null,
					null);
			// 游标为空或没有结果时返回原号码
			if (cursor == null || !cursor.moveToFirst()) {
				contactName = number;
			} else {
				contactName = cursor.getString(cursor.getColumnIndex(PhoneLookup.DISPLAY_NAME));
			}
		} catch (Exception e) {
			// Any failure during the query yields the number unchanged, the same result as a
			// lookup with no match.
			contactName = number;
		} finally {
			if (cursor != null) {
				try {
					cursor.close();
				} catch (Exception e) {
				}
			}
		}
		// 返回联系人名称
		return contactName;
	}

}
