/*
 * Holds the string constants that name the call-history table and its columns, plus the MIME types
 * and URI path patterns for its rows. Code that builds queries, content values or content URIs for
 * this table can use these constants so the names stay the same everywhere.
 */
package com.quadalor.base.db.provider;

/**
 * 
 * 类: CallHistoryContract.java <br>
 * 描述: 通话记录数据库契约类 <br>
 *
 */
public class CallHistoryContract {	

	public static final String tableName = "phonecallhistory";
	public static final String mimeTypeDir = "vnd.android.cursor.dir";
	public static final String mimeTypeItem = "vnd.android.cursor.item";
	public static final String mimeSubtype = "vnd.skype.callhistory";
	/**
	 * The single-row MIME type is the item type, a slash and the subtype.
	 */
	public static final String mimeTypeSkypeItem = mimeTypeItem + "/" + mimeSubtype;
	public static final String mimeDirPrefixType = "MIME_DIR_PREFIX" + "/"
			+ mimeSubtype;
	/**
	 * The row path is the table path followed by "/#", while basePath stands for the whole table.
	 */
	public static final String itemPathPattern = tableName + "/#";
	public static final String basePath = tableName;
	public static final String keyColumn = "_id"; // 联系人编号
	public static final String callNameColumn = "callname"; // 姓名
	public static final String callNumberColumn = "callnumber"; // 号码
	public static final String callTypeColumn = "calltype"; // 通话类型
	public static final String callTimestampColumn = "calltimestamp"; // 时间戳
	public static final String callTimeLengthColumn = "calltimelength"; // 通话时长
	public static final String callMoneyColumn = "callmoney"; // 费用
	public static final String callLocalColumn = "calllocal"; // 归属地
	public static final String directCallColumn = "directCall"; // 是否直拨
}
