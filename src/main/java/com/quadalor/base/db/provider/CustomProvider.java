/*
 * Serves four SQLite tables from one database through a ContentProvider. Every operation first
 * maps the URI's first path segment to a table name through table, narrows the selection to a
 * single row through where when a second segment is present, and runs the SQL through DbHelper.
 * Writes then notify observers of the same URI, so cursors registered by query are told of the
 * change.
 */
package com.quadalor.base.db.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * 应用自己的数据库: content://AppConstants.CUSTOM_PROVIDER_AUTHORITY/表名[/_id]
 * 表: notice（通知）, phonecallhistory（通话记录）, common_contact_table（收藏联系人）, ActionDb 的统计表。
 */
public class CustomProvider extends ContentProvider {

	static final String DB_NAME = "kc_custom.db";
	static final int DB_VERSION = 1;

	private DbHelper dbHelper;

	@Override
	public boolean onCreate() {
		dbHelper = new DbHelper(getContext());
		return true;
	}

	/** 路径的第一段是表名，第二段（可选）是 _id */
	private static String table(Uri uri) {
		// A URI with no path segments fails here with an IndexOutOfBoundsException before the name
		// check; any name outside the four known tables raises IllegalArgumentException.
		String name = uri.getPathSegments().get(0);
		if (name.equals("notice") || name.equals(CallHistoryContract.tableName)
				|| name.equals(CommonContactProvider.contactTable) || name.equals(ActionDb.TABLE)) {
			return name;
		}
		throw new IllegalArgumentException("Unknown URI " + uri);
	}

	private static String where(Uri uri, String selection) {
		if (uri.getPathSegments().size() > 1) {
			// parseId reads the last segment, so .../notice/7 with selection messagetype='0'
			// becomes "_id=7 AND (messagetype='0')"; the parentheses keep an OR inside the
			// caller's selection from escaping the id filter.
			String idWhere = "_id=" + ContentUris.parseId(uri);
			return selection == null || selection.length() == 0 ? idWhere : idWhere + " AND (" + selection + ")";
		}
		return selection;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		Cursor c = dbHelper.getReadableDatabase().query(table(uri), projection, where(uri, selection), selectionArgs,
				null, null, sortOrder);
		// Registers the cursor against the requested URI so the notifyChange calls in insert,
		// delete and update make it report changes.
		c.setNotificationUri(getContext().getContentResolver(), uri);
		return c;
	}

	@Override
	public String getType(Uri uri) {
		// All four tables share the call history contract's MIME prefixes; only the table name
		// suffix tells them apart.
		return (uri.getPathSegments().size() > 1 ? CallHistoryContract.mimeTypeItem : CallHistoryContract.mimeTypeDir)
				+ "/" + table(uri);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		long id = dbHelper.getWritableDatabase().insert(table(uri), null, values);
		// SQLite's insert returns -1 on failure; observers are then not notified and null is
		// returned.
		if (id < 0) {
			return null;
		}
		getContext().getContentResolver().notifyChange(uri, null);
		return ContentUris.withAppendedId(uri, id);
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		int count = dbHelper.getWritableDatabase().delete(table(uri), where(uri, selection), selectionArgs);
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		int count = dbHelper.getWritableDatabase().update(table(uri), values, where(uri, selection), selectionArgs);
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}

	static class DbHelper extends SQLiteOpenHelper {

		DbHelper(Context context) {
			super(context, DB_NAME, null, DB_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// Runs only when kc_custom.db is first created, so a table added here does not appear
			// in a database that already exists.
			db.execSQL("CREATE TABLE notice (_id INTEGER PRIMARY KEY AUTOINCREMENT, messageid TEXT, messagebody TEXT,"
					+ " messagetype TEXT, messagetitle TEXT, messagetime TEXT, messagelink TEXT,"
					+ " messagebuttontext TEXT, messagelinktype TEXT)");
			db.execSQL("CREATE TABLE " + CallHistoryContract.tableName + " (" + CallHistoryContract.keyColumn
					+ " INTEGER PRIMARY KEY AUTOINCREMENT, " + CallHistoryContract.callNameColumn + " TEXT, "
					+ CallHistoryContract.callNumberColumn + " TEXT, " + CallHistoryContract.callTypeColumn + " TEXT, "
					+ CallHistoryContract.callTimestampColumn + " INTEGER, " + CallHistoryContract.callTimeLengthColumn
					+ " TEXT, " + CallHistoryContract.callMoneyColumn + " TEXT, " + CallHistoryContract.callLocalColumn
					+ " TEXT, " + CallHistoryContract.directCallColumn + " INTEGER)");
			db.execSQL("CREATE TABLE " + CommonContactProvider.contactTable + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
					+ CommonContactProvider.keyColumn + " TEXT, " + CommonContactProvider.nameColumn + " TEXT, "
					+ CommonContactProvider.numbersColumn + " TEXT, " + CommonContactProvider.belongtosColumn + " TEXT, "
					+ CommonContactProvider.pinyinColumn + " TEXT, " + CommonContactProvider.pytonumberColumn + " TEXT, "
					+ CommonContactProvider.firstupperColumn + " TEXT, " + CommonContactProvider.firstuppertonumberColumn
					+ " TEXT, " + CommonContactProvider.firstletterColumn + " TEXT)");
			// The column names come from ActionDb's constants, so insertAction and getAllActions
			// use the same names as this schema.
			db.execSQL("CREATE TABLE " + ActionDb.TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
					+ ActionDb.PROC_ID + " INTEGER, " + ActionDb.POSITION + " TEXT, " + ActionDb.TIME_SEC + " TEXT, "
					+ ActionDb.FLAG + " TEXT)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}
}
