/*
 * Reads every phone row from the contacts provider's data/phones table into KcContactItem objects.
 * Rows are sorted by display name using the locale's collation.
 */
package com.quadalor.activity.contacts;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.quadalor.item.KcContactItem;

import java.util.ArrayList;
import java.util.List;

public class ContactsReader {
    public static List loadPhoneContacts(Context context) {
        List contacts = null;
        // The order of this projection fixes the column indices 0 to 3 read in the loop below.
        String projection[] = {"contact_id", "display_name", "data1", "photo_id"};
        Uri uri = (new StringBuilder("content://")).append("com.android.contacts").append("/data/phones").toString() == null ? null : Uri.parse((new StringBuilder("content://")).append("com.android.contacts").append("/data/phones").toString());
        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, "display_name COLLATE LOCALIZED ASC");
        // When the query returns no rows, contacts stays null, so callers get null rather than an
        // empty list.
        if (cursor.moveToFirst()) {
            contacts = new ArrayList();
            do {
                KcContactItem contactitem = new KcContactItem();
                contactitem.contactId = cursor.getString(0);
                contactitem.name = cursor.getString(1);
                contactitem.phoneNumber = cursor.getString(2);
                contactitem.photoId = cursor.getString(3);
                contacts.add(contactitem);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return contacts;
    }
}
