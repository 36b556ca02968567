/*
 * Hides which Android contacts store the app reads from: each subclass supplies the contact and
 * phone URIs and column names for one store, while the phone-number cleanup is shared here.
 * Callers obtain an instance through create(), query contacts, then pass a cursor positioned on
 * one contact row to getName or getPhoneNumbers.
 */
package com.quadalor.base;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;

import java.util.regex.Pattern;

public abstract class ContactsProvider
{
	public abstract Cursor queryContacts(Context context);
	
	public abstract String getName(Cursor cursor);
	
    public abstract Uri getContactUri();
	
	public abstract String getNameColumn();
	
	public abstract String getIdColumn();

	public abstract Uri getPhoneUri();
	
	public abstract String getContactIdColumn();
	
	public abstract String getNumberColumn();
	
	public abstract String getDisplayNameColumn();
	
	/**
	 * Returns the number with '-', '#' and '+' stripped, or null when the input is null or the
	 * stripped text is not a digits-only match. For example, "+86-10-1234" becomes "86101234",
	 * which passes as 4+ digits, while "123" and "138 0000" give null.
	 */
	public String normalizePhoneNumber(String number)
	{
		String normalizedNumber = null;
		if (number != null) {
			number = number.replace("-", "").replace("#", "").replace("+", "");
			// Pattern.matches must match the whole string, and its second branch accepts any run
			// of four or more digits.
			try {
				// 匹配电话号码。
			    if(Pattern.matches("(\\+??((010|02\\d{1}|0[3-9]\\d{2})\\d{5,}|\\d{4,}))", number))
	              normalizedNumber = number;
	        } catch (Exception e) {
	            e.printStackTrace();
	        }
		}
		
		return normalizedNumber;
	}
	
	public abstract String[] getPhoneNumbers(Context context, Cursor cursor, String accountNumber);
	
	public abstract String[] getPhoneNumbersByName(Context context, String accountName);
	
    /**
     * Read once, when the class loads, from the string form of the SDK level.
     */
    private final static int sdkVersion = Integer.parseInt(Build.VERSION.SDK);  
    
	/**
	 * ECLAIR_0_1 is API level 6, so devices on API 7 or higher get the ContactsContract-based
	 * provider and older ones get the Contacts.People one.
	 */
	public static ContactsProvider create()
	{
		return sdkVersion > Build.VERSION_CODES.ECLAIR_0_1 ? new ModernContactsProvider() : new LegacyContactsProvider();
	}
}
