/*
 * Maps the ContactsProvider operations onto the older android.provider.Contacts tables. Contacts
 * come from People, and phone numbers are fetched from Phones with one query per phone type.
 */
package com.quadalor.base;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.Contacts;

import java.util.HashSet;
import java.util.Set;

/**
 * For 1.x-2.0 SDK.
 * 
 *
 */
public class LegacyContactsProvider extends ContactsProvider
{
	public Cursor queryContacts(Context context)
	{
		return context.getContentResolver().query(getContactUri(), null, null, null, null);
	}
	
	public String getName(Cursor cursor)
	{
	    return cursor.getString(cursor.getColumnIndexOrThrow(getNameColumn()));
	}
	
	public Uri getContactUri()
	{
	    return Contacts.People.CONTENT_URI;
	}
	
	public String getNameColumn()
	{
		return Contacts.People.NAME;
	}
	
	public String getIdColumn()
	{
		return Contacts.People._ID;
	}
	
	public Uri getPhoneUri()
	{
	    return Contacts.People.CONTENT_URI;
	}
	
	public String getContactIdColumn()
	{
		return Contacts.People._ID;
	}
	
	public String getNumberColumn()
	{
		return Contacts.Phones.NUMBER;
	}
	
	public String getDisplayNameColumn()
	{
		return Contacts.Phones.NAME;
	}

    /**
     * The cursor must sit on a People row, because that row's id is read for every query. Returns
     * null for a null cursor, and otherwise a possibly empty array of normalized numbers with
     * duplicates merged and no fixed order.
     */
    public String[] getPhoneNumbers(Context context, Cursor cursor, String primaryNumber)
    {
        String[] numbers = null;
        if (cursor != null)
        {
            ContentResolver resolver = context.getContentResolver();
            Uri uri = Contacts.Phones.CONTENT_URI;
            String[] projection = new String[] {Contacts.PhonesColumns.NUMBER};
            Set<String> phoneNumbers = new HashSet<String>();
            int i = 1, j = 0;
            // Phone types run from 1 up to TYPE_WORK, which covers home, mobile and work; other
            // types are not queried.
            for(; i <= Contacts.PhonesColumns.TYPE_WORK; ++i)
            {
                // The person id is pasted into the selection text rather than bound as an
                // argument.
                String selection = Contacts.PhonesColumns.TYPE + "=" + i + " AND "
                                   + "person" + "="
                                   + cursor.getString(cursor.getColumnIndex(getIdColumn()));
                Cursor retCursor = resolver.query(uri, projection, selection, null, null);
                while (retCursor.moveToNext())
                {
                    String number = normalizePhoneNumber(retCursor.getString(retCursor.getColumnIndex(getNumberColumn())));
                    if (number != null)
                    {
                        phoneNumbers.add(number);
                        ++ j;
                    }
                }
                // Each per-type cursor is closed before the next query opens another one.
                retCursor.close();
            }

            numbers = phoneNumbers.toArray(new String[0]);
        }
        
        return numbers;
    }

	/**
	 * This backend has no lookup by name and returns null, so callers get null rather than an
	 * empty array.
	 */
	@Override
	public String[] getPhoneNumbersByName(Context context, String name) {
		return null;
	}
}
