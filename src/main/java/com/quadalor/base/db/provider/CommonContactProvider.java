/*
 * Keeps a favourite-contacts table, reached through a content URI built from the app authority and
 * the table name, in step with the in-memory list KcCoreService.dbItems. loadContacts clears that
 * list and refills it from every row in the table. insertContacts and deleteContact change the
 * provider first and then make the same change in the list. After a change they send a
 * refresh-list broadcast and, if a Handler is given, one of the four message codes to report the
 * outcome. Phone numbers are stored as one string joined with ';' and split back into a list on
 * load.
 */
package com.quadalor.base.db.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import com.quadalor.AppConstants;
import com.quadalor.item.KcContactItem;
import com.quadalor.service.KcCoreService;
import com.quadalor.util.KcUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

public class CommonContactProvider {

	// Handler 消息码: 100/110 插入成功/失败, 200/210 删除成功/失败
	public static final int insertSucceededWhat = 100;
	public static final int insertFailedWhat = 110;
	public static final int deleteSucceededWhat = 200;
	public static final int deleteFailedWhat = 210;
	public static final String contactTable = "common_contact_table";
	public static final String keyColumn = "common_contact_id";// 编号
	public static final String nameColumn = "common_contact_name";// 姓名
	public static final String numbersColumn = "common_contact_numbers";// 号码;号码
	public static final String belongtosColumn = "common_contact_belongtos";// 号码开通情况
	public static final String pinyinColumn = "common_contact_pinyin";// 联系人全拼
	public static final String pytonumberColumn = "common_contact_pytonumber";// 联系人全拼数字键盘
	public static final String firstupperColumn = "common_contact_firstupper";// 联系人全拼首字母大写
	public static final String firstuppertonumberColumn = "common_contact_firstuppertonumber";// 联系人全拼首字母大写数字键盘
	public static final String firstletterColumn = "common_contact_firstletter";// 联系人拼音首字母
	
	/**
	 * 加载数据库内容列表
	 * 
	 * @param context
	 */
	public static void loadContacts(Context context) {
		final Uri mContactsUri = Uri.parse("content://" + AppConstants.CUSTOM_PROVIDER_AUTHORITY+ "/" + contactTable);
		Cursor c = context.getContentResolver().query(mContactsUri, null, null, null, null);
		// A null cursor leaves dbItems as it was; otherwise the list is cleared before the rows
		// are read, so a reload replaces the list instead of adding to it.
		if (null != c) {
			KcCoreService.dbItems.clear();
			// On an empty cursor moveToFirst leaves it after the last row, so the loop body never
			// runs and dbItems stays empty.
			c.moveToFirst();
			while (!c.isAfterLast()) {
				KcContactItem item = new KcContactItem();
				item.contactId = c.getString(c.getColumnIndex(keyColumn));
				item.name = c.getString(c.getColumnIndex(nameColumn));
				// For example, a stored value "123;456" gives phoneNumbers [123, 456] and
				// phoneNumber 123. TextUtils.split returns an empty array for an empty string, so
				// in that case phoneNumber becomes "".
				item.phoneNumbers = new ArrayList(Arrays.asList(TextUtils.split(c.getString(c.getColumnIndex(numbersColumn)), ";")));
				item.phoneNumber = item.phoneNumbers.size() > 0 ? (String) item.phoneNumbers.get(0) : "";
				item.belongTos = c.getString(c.getColumnIndex(belongtosColumn));
				item.pinyin = c.getString(c.getColumnIndex(pinyinColumn));
				item.pinyinToNumber = c.getString(c.getColumnIndex(pytonumberColumn));
				item.firstUpper = c.getString(c.getColumnIndex(firstupperColumn));
				item.firstUpperToNumber = c.getString(c.getColumnIndex(firstuppertonumberColumn));
				item.firstLetter = c.getString(c.getColumnIndex(firstletterColumn));
				KcCoreService.dbItems.add(item);
				c.moveToNext();
			}
			c.close();
		}
	}

	/**
	 * 删除收藏联系人
	 * 
	 * @param contactId
	 * @param handler
	 * @param context
	 */
	public static void deleteContact(String contactId, Handler handler,Context context) {
		// With a null id or a null context the method does nothing and sends no Handler message.
		if (null != contactId && null != context) {
			final Uri mContactsUri = Uri.parse("content://" + AppConstants.CUSTOM_PROVIDER_AUTHORITY+ "/" + contactTable);
			// The row is matched on keyColumn through a bound argument; the result is the number
			// of rows the provider removed.
			int deleteCount = context.getContentResolver().delete(mContactsUri, keyColumn + "=?", new String[]{contactId});
			if (deleteCount > 0) {
				// 刷新数据
				for (int i = 0; i < KcCoreService.dbItems.size(); i++) {
					
					// Only the first in-memory item with the same id is removed, and only when the
					// provider reported at least one deleted row.
					KcContactItem item = (KcContactItem) KcCoreService.dbItems.get(i);
					if (item.contactId.equals(contactId)) {
						KcCoreService.dbItems.remove(i);
						break;
					}
				}
				KcUtil.sendActionBroadcast(context, "com.dorveren.wldh.refreshlistaction");
				if (null != handler) {
					handler.sendEmptyMessage(deleteSucceededWhat);// 删除单个联系人
				}
			} else {
				if (null != handler) {
					handler.sendEmptyMessage(deleteFailedWhat);// 删除单个联系人失败
				}
			}
		}
	}

	/**
	 * 插入收藏联系人
	 * 
	 * @param v
	 * @param handler
	 * @param context
	 */
	public static void insertContacts(ArrayList v, Handler handler,Context context) {
		// With a null list or a null context the method does nothing and sends no Handler message.
		if (null != v && null != context) {
			Uri mContactsUri = null;
			int saveCount = 0;
			// Any exception ends the loop. Items inserted before it stay in the provider and in
			// dbItems, and saveCount still counts them, so a partial run sends
			// insertSucceededWhat.
			try {
				KcContactItem itemContact = null;
				Iterator iterator = v.iterator();
				while (iterator.hasNext()) {
					itemContact = (KcContactItem) iterator.next();
					mContactsUri = Uri.parse("content://"+ AppConstants.CUSTOM_PROVIDER_AUTHORITY + "/" + contactTable);
					ContentValues values = new ContentValues();
					values.put(keyColumn, itemContact.contactId);
					values.put(nameColumn, itemContact.name);
					// The numbers are joined with ';', the same separator loadContacts splits on.
					values.put(numbersColumn, TextUtils.join(";", itemContact.phoneNumbers));
					values.put(belongtosColumn, itemContact.belongTos);
					values.put(pinyinColumn, itemContact.pinyin);
					values.put(pytonumberColumn, itemContact.pinyinToNumber);
					values.put(firstupperColumn, itemContact.firstUpper);
					values.put(firstuppertonumberColumn, itemContact.firstUpperToNumber);
					values.put(firstletterColumn, itemContact.firstLetter);

					// Once insert returns, the item is appended to dbItems and counted, whatever
					// URI the call returns.
					context.getContentResolver().insert(mContactsUri, values);
					KcCoreService.dbItems.add(itemContact);// 加入联系人

					saveCount++;
				}
			} catch (Exception e) {
			}

			// An empty list leaves saveCount at 0 and so sends insertFailedWhat.
			if (saveCount > 0) {
				// 刷新数据
				KcUtil.sendActionBroadcast(context, "com.dorveren.wldh.refreshlistaction");
				if (null != handler) {
					handler.sendEmptyMessage(insertSucceededWhat);
				}
			}else{
				if (null != handler) {
					handler.sendEmptyMessage(insertFailedWhat);
				}
			}
		}
	}

	
}
