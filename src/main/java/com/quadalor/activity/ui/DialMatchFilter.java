/*
 * T9 filter for the dial pad. performFiltering builds the result list on the Filter's worker
 * thread. publishResults then replaces the shared AppConfig.contactList with that list and
 * notifies activity.adapter on the UI thread.
 */
package com.quadalor.activity.ui;

import android.widget.Filter;

import com.quadalor.ContactSearchQueries;
import com.quadalor.item.CallLogGroup;
import com.quadalor.item.CallLogItem;
import com.quadalor.item.KcContactItem;
import com.quadalor.service.KcCoreService;
import com.quadalor.util.AppConfig;

import java.util.ArrayList;

/**
 * T9 匹配：输入的数字与联系人号码、姓名拼音（按键字母 ContactSearchQueries.keypadLetters）及通话记录号码比较。
 * Contacts come first, then call-log numbers that are no contact, then the two rows of type -10
 * (new contact, add to an existing contact) for the typed number.
 */
class DialMatchFilter extends Filter {
	final KcDialActivity activity;

	DialMatchFilter(KcDialActivity activity) {
		this.activity = activity;
	}

	/**
	 * Letters become their keypad digit ("zhang" gives "94264"); digits stay; anything else is
	 * dropped.
	 */
	static String toKeypadDigits(String text) {
		StringBuilder digits = new StringBuilder();
		String lower = text.toLowerCase();
		for (int i = 0; i < lower.length(); i++) {
			char ch = lower.charAt(i);
			if (ch >= '0' && ch <= '9') {
				digits.append(ch);
				continue;
			}
			for (int key = 0; key < ContactSearchQueries.keypadLetters.length; key++) {
				if (ContactSearchQueries.keypadLetters[key].indexOf(ch) >= 0) {
					// Key index 0 maps to '2', so keypadLetters must list its groups starting from
					// the 2 key; a letter found in group 3 becomes '5'.
					digits.append((char) ('2' + key));
					break;
				}
			}
		}
		return digits.toString();
	}

	static boolean matches(KcContactItem item, String query) {
		// This is a substring test, not a prefix test: query "234" matches "13823456".
		if (item.phoneNumber.contains(query)) {
			return true;
		}
		// Each extra number is checked after the primary one; String.valueOf allows any element
		// type.
		for (int i = 0; i < item.phoneNumbers.size(); i++) {
			if (String.valueOf(item.phoneNumbers.get(i)).contains(query)) {
				return true;
			}
		}
		// Null spellings are skipped. Each of the others is turned into keypad digits, so the name
		// "Li" becomes "54" and matches the query "5".
		String[] spellings = { item.name, item.pinyin, item.pinyinInitials, item.pinyinSyllables, item.sortKey };
		for (String spelling : spellings) {
			if (spelling != null && toKeypadDigits(spelling).contains(query)) {
				return true;
			}
		}
		return false;
	}

	@Override
	protected FilterResults performFiltering(CharSequence constraint) {
		// All non-digits are stripped, so "*12#3" searches for "123"; the two -10 rows below still
		// use the raw text.
		String query = constraint == null ? "" : constraint.toString().replaceAll("[^0-9]", "");
		ArrayList<KcContactItem> result = new ArrayList<KcContactItem>();
		ArrayList<String> numbers = new ArrayList<String>();
		// An empty query matches nothing, so only the two -10 rows are returned.
		if (query.length() > 0) {
			// The loop runs over a copy taken now, so changes to KcCoreService.contactItems while
			// it runs do not affect this pass.
			for (Object o : new ArrayList<Object>(KcCoreService.contactItems)) {
				KcContactItem item = (KcContactItem) o;
				if (matches(item, query)) {
					result.add(item);
					// Only the primary number is recorded for de-duplication, so a call log
					// matching one of a contact's other numbers still gets its own row.
					numbers.add(item.phoneNumber);
				}
			}
			for (Object o : new ArrayList<Object>(KcCoreService.cachedItems)) {
				// Only the first log of each group is examined.
				CallLogItem log = ((CallLogGroup) o).getFirstLog();
				if (log != null && log.callNumber != null && log.callNumber.contains(query)
						&& !numbers.contains(log.callNumber)) {
					KcContactItem item = new KcContactItem();
					// Call-log rows are new items. The name falls back to the number when the log
					// has no name, and a null location becomes empty.
					item.name = log.callName != null && log.callName.length() > 0 ? log.callName : log.callNumber;
					item.phoneNumber = log.callNumber;
					item.location = log.local != null ? log.local : "";
					result.add(item);
					// Recording the number also stops two groups with the same first-log number
					// from both appearing.
					numbers.add(log.callNumber);
				}
			}
		}
		// The raw text is used, so the two extra rows carry exactly what was typed, symbols
		// included.
		String typed = constraint == null ? "" : constraint.toString();
		KcContactItem newContact = new KcContactItem();
		// Both rows share type -10 and differ only in label. They are always appended last, even
		// when nothing matched.
		newContact.type = -10;
		newContact.name = AppConfig.newContactLabel;
		newContact.phoneNumber = typed;
		result.add(newContact);
		KcContactItem existingContact = new KcContactItem();
		existingContact.type = -10;
		existingContact.name = AppConfig.addToExistingLabel;
		existingContact.phoneNumber = typed;
		result.add(existingContact);

		FilterResults results = new FilterResults();
		results.values = result;
		results.count = result.size();
		return results;
	}

	@Override
	@SuppressWarnings("unchecked")
	protected void publishResults(CharSequence constraint, FilterResults results) {
		// The list is emptied first, so no old match list survives a new result.
		AppConfig.contactList.clear();
		// A result that arrives after the input was cleared is dropped.
		if (activity.dialInput.getText().length() > 0) {
			// The unchecked cast holds because performFiltering always stores an ArrayList of
			// KcContactItem.
			AppConfig.contactList.addAll((ArrayList<KcContactItem>) results.values);
		}
		// The adapter is notified even when nothing was added, so clearing the input empties the
		// visible list.
		activity.adapter.notifyDataSetChanged();
	}
}
