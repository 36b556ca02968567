/*
 * Holds one contact, or a special list entry marked by type, as public mutable fields that list
 * and search code fill in directly. writeToParcel flattens only the first block of fields, from
 * type through phoneLocations, in a fixed order, and a reader must consume them in exactly that
 * order and with the same types.
 */
package com.quadalor.item;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 联系人对象。Parcel 中的字段顺序与 ContactItemCreator 读取的顺序一致。
 */
public class KcContactItem implements Parcelable {

	public static final Parcelable.Creator<KcContactItem> CREATOR = new ContactItemCreator();

	public int type = 0; // 条目类型（-10、-12 等特殊条目）
	public String contactId = "";
	public String name = ""; // 显示名
	public String phoneNumber = ""; // 号码
	public String sortKey = ""; // 排序字母
	public String pinyin = ""; // 全拼
	public String pinyinInitials = "";
	public String photoId = "";
	public String email = "";
	public String company = "";
	public String remark = "";
	public int matchStart = 0;
	public int matchLength = 0;
	public int matchType = 0;
	public String location = ""; // 归属地
	public String groupName = "";
	public String lookupKey = "";
	public String accountName = "";
	public String accountType = "";
	/**
	 * Raw list; writeList needs every element to be a type Parcel can write, such as String.
	 */
	public ArrayList phoneNumbers = new ArrayList(); // 全部号码
	public ArrayList phoneLocations = new ArrayList();

	/**
	 * None of the fields from here down are written by writeToParcel, so any value set in them is
	 * not carried in the parcel.
	 */
	public String pinyinSyllables = "";
	public String belongTos = "";
	public String pinyinToNumber = "";
	public String firstUpper = "";
	public String firstUpperToNumber = "";
	public String firstLetter = "";
	public String nameIndexText = "";
	public String numberInfo = "";
	public ArrayList numberInfos = new ArrayList();
	public String primaryText = "";
	public String secondaryText = "";
	public String primaryMatch = "";
	public String secondaryMatch = "";
	public String detail = "";
	public String extra = "";
	public String photo = "";
	public int matchIndex = 0;
	public byte checkState = -1; // 0 为选中

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Narrowed to a byte, so type must stay within -128 to 127; the special values -10 and -12
		// fit.
		dest.writeByte((byte) type);
		dest.writeString(contactId);
		dest.writeString(name);
		dest.writeString(phoneNumber);
		dest.writeString(sortKey);
		dest.writeString(pinyin);
		dest.writeString(pinyinInitials);
		dest.writeString(photoId);
		dest.writeString(email);
		dest.writeString(company);
		dest.writeString(remark);
		dest.writeInt(matchStart);
		dest.writeInt(matchLength);
		dest.writeInt(matchType);
		dest.writeString(location);
		dest.writeString(groupName);
		dest.writeString(lookupKey);
		dest.writeString(accountName);
		dest.writeString(accountType);
		dest.writeList(phoneNumbers);
		dest.writeList(phoneLocations);
	}
}
