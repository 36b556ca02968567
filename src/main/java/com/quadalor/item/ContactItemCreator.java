/*
 * Rebuilds KcContactItem objects from a Parcel for Android's Parcelable machinery.
 * createFromParcel delegates to readContactItem, and newArray supplies typed arrays when items are
 * unparcelled in bulk.
 */
package com.quadalor.item;

import android.os.Parcel;
import android.os.Parcelable;

class ContactItemCreator implements Parcelable.Creator<KcContactItem> {
  
    /**
     * Parcel values carry no names, so these reads must stay in exactly the order the item was
     * written: one byte, eighteen strings with three ints in their midst, then two lists. Adding
     * or reordering a read shifts every later field.
     */
    public KcContactItem readContactItem(Parcel source) {  
        KcContactItem item = new KcContactItem();  
        item.type = source.readByte();  
        item.contactId = source.readString();  
        item.name = source.readString();  
        item.phoneNumber = source.readString();  
        item.sortKey = source.readString();  
        item.pinyin = source.readString();  
        item.pinyinInitials = source.readString();  
        item.photoId = source.readString();  
        item.email = source.readString();  
        item.company = source.readString();
        item.remark = source.readString();
        item.matchStart = source.readInt();
        item.matchLength = source.readInt();
        item.matchType = source.readInt();
        item.location = source.readString();
        item.groupName = source.readString();
        item.lookupKey = source.readString();
        item.accountName = source.readString();
        item.accountType = source.readString();
        // The String class loader is passed so the list elements can be resolved as strings.
        item.phoneNumbers = source.readArrayList(String.class.getClassLoader());
		item.phoneLocations = source.readArrayList(String.class.getClassLoader()); 
        return item;  
    }  

	@Override
	public KcContactItem createFromParcel(Parcel source) {
		
		return readContactItem(source);
	}

	@Override
	public KcContactItem[] newArray(int size) {
		return new KcContactItem[size];
	}
}
