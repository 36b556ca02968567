/*
 * Maps the ContactsProvider operations onto ContactsContract. Contacts come from the Contacts
 * table and numbers from the CommonDataKinds.Phone data rows. getName tolerates a null cursor or a
 * missing column, and the phone lookups match phone rows by display name rather than by contact
 * id.
 */
package com.quadalor.base;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * For 2.1+ SDK.
 *
 */
public class ModernContactsProvider extends ContactsProvider
{
	public Cursor queryContacts(Context context)
	{
		return context.getContentResolver().query(getContactUri(), null, null, null, null);
	}
	
	/**
	 * Returns null when the cursor is null or when the name column is missing, since that
	 * exception is caught and printed.
	 */
	public String getName(Cursor cursor)
	{
        String contactName = null;
        if (cursor != null)
        {
        	try {
        		contactName = cursor.getString(cursor.getColumnIndexOrThrow(getNameColumn()));	
			} catch (Exception e) {
				e.printStackTrace();
			}
        }
        return contactName;
	}
	
	public Uri getContactUri()
	{
		return ContactsContract.Contacts.CONTENT_URI;
	}
	
	public String getNameColumn()
	{
		return ContactsContract.Contacts.DISPLAY_NAME;
	}
	
	public String getIdColumn()
	{
		return ContactsContract.Contacts._ID;
	}
	
	public Uri getPhoneUri()
	{
	    return ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
	}
	
	public String getContactIdColumn()
	{
		return ContactsContract.CommonDataKinds.Phone.CONTACT_ID; 
	}
	
	public String getNumberColumn()
	{
		return ContactsContract.CommonDataKinds.Phone.NUMBER;
	}
	
	public String getDisplayNameColumn()
	{
		return ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME;
	}
	
	/**
	 * Reads HAS_PHONE_NUMBER from the contact row first and returns null when it is 0. Otherwise
	 * it selects phone rows whose DISPLAY_NAME equals the accountNumber argument, which is bound
	 * as a selection argument. Each number is normalized, invalid ones are dropped, and duplicates
	 * are merged through the set.
	 */
	public String[] getPhoneNumbers(Context context, Cursor cursor, String accountNumber)
	{
        String[] numbers = null;
        if (cursor != null)
        {
            // The cursor must include the HAS_PHONE_NUMBER column; getColumnIndex gives -1 when
            // the column is absent.
            int count = cursor.getInt(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
            if(count > 0)
            {
            	ContentResolver cr = context.getContentResolver();
            	Uri uri = getPhoneUri();
            	
            	String where = ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + "=?";
            	cursor.getString(cursor.getColumnIndex(getIdColumn()));
            	
            	Cursor retCursor = cr.query(uri, null, where, new String[]{accountNumber}, null);
        		
        		Set<String> phoneNumbers = new HashSet<String>();
        		int i = 0;
        		while (retCursor.moveToNext())
                {
        			String number = normalizePhoneNumber(retCursor.getString(retCursor.getColumnIndex(getNumberColumn())));
                    if (number != null)
                    {
                        phoneNumbers.add(number);
                        ++ i;
                    }
                }
        		
        		retCursor.close();
        		
        		numbers = phoneNumbers.toArray(new String[0]);
            }
        }
		
		return numbers;
	}

	/**
	 * "data1" is the column behind Phone.NUMBER. Unlike getPhoneNumbers, the numbers here are not
	 * normalized and duplicates are kept.
	 */
	public String[] getPhoneNumbersByName(Context context, String name) {
		String[] phoneNumbers = new String[0];
		List<String> numList = new ArrayList<String>();
		try {
			Uri uri = getPhoneUri();	
			ContentResolver cr = context.getContentResolver();
			Cursor cursor = cr.query(uri, new String[] {"data1"}, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + "=?", new String[]{name}, null);
			while (cursor.moveToNext()) {
				numList.add(cursor.getString(0));
			}
			
			cursor.close();
			
			// The array is sized to the list, so toArray fills it in place; if an exception fires
			// before this line, the empty array makes toArray allocate, and the numbers read so
			// far are still returned.
			phoneNumbers = new String[numList.size()];	
		}catch (Exception e) {
		}
		
		return numList.toArray(phoneNumbers);
	}
}
