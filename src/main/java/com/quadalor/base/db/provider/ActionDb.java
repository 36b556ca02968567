/*
 * Stores statistic actions as rows of the provider's actiontable, reads them back as one joined
 * string for upload, and deletes all rows afterwards. insertAction, getAllActions and clearActions
 * all go through the same content URI built from CUSTOM_PROVIDER_AUTHORITY.
 */
package com.quadalor.base.db.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.quadalor.AppConstants;

/**
 * 广告点击等统计动作，存于自定义 provider 的 actiontable 表，由 statistic/act_upload 上传后清空。
 * 上传参数 act: 每条 "procid,position,timesec,flag"，多条以 ";" 相连。
 */
public class ActionDb {

	public static final String TABLE = "actiontable";
	public static final String PROC_ID = "procid";
	public static final String POSITION = "position";
	public static final String TIME_SEC = "timesec";
	public static final String FLAG = "flag";

	static Uri uri() {
		return Uri.parse("content://" + AppConstants.CUSTOM_PROVIDER_AUTHORITY + "/" + TABLE);
	}

	public static void insertAction(int procId, String position, String timeSec, String flag, Context context) {
		ContentValues values = new ContentValues();
		values.put(PROC_ID, procId);
		values.put(POSITION, position);
		values.put(TIME_SEC, timeSec);
		values.put(FLAG, flag);
		context.getContentResolver().insert(uri(), values);
	}

	/** 没有记录时返回 null */
	public static String getAllActions(Context context) {
		// Sorting by _id returns rows in insertion order.
		Cursor c = context.getContentResolver().query(uri(), new String[] { PROC_ID, POSITION, TIME_SEC, FLAG }, null,
				null, "_id");
		if (c == null) {
			return null;
		}
		StringBuffer sb = new StringBuffer();
		while (c.moveToNext()) {
			if (sb.length() > 0) {
				sb.append(";");
			}
			// Two rows (3, top, 120, 1) and (5, list, 130, 0) give "3,top,120,1;5,list,130,0"; a
			// null text column is appended as the word null.
			sb.append(c.getInt(0)).append(",").append(c.getString(1)).append(",").append(c.getString(2)).append(",")
					.append(c.getString(3));
		}
		c.close();
		// An empty table yields null, not an empty string.
		return sb.length() == 0 ? null : sb.toString();
	}

	public static void clearActions(Context context) {
		context.getContentResolver().delete(uri(), null, null);
	}
}
