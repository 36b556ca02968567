/*
 * Turns contact names into pinyin forms for sorting and keypad search, using pinyin4j. splitName
 * walks the trimmed name one character at a time: Chinese characters become lowercase toneless
 * pinyin, taking the first reading of a character that has several, while letters and digits are
 * kept in lowercase. The pieces are gathered into the four results. Readings are cached per
 * character, guarded by the synchronized splitName and release, and one shared instance comes from
 * getInstance.
 */
package com.quadalor.base;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;

import java.util.HashMap;

/**
 * 联系人姓名的拼音拆分与排序字母（pinyin4j）
 */
public class NamePinyin {
	private static NamePinyin instance;

	private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
	private final HashMap<Character, String> cache = new HashMap<Character, String>();

	NamePinyin() {
		format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		format.setVCharType(HanyuPinyinVCharType.WITH_V);
	}

	public static synchronized NamePinyin getInstance() {
		if (instance == null) {
			instance = new NamePinyin();
		}
		return instance;
	}

	/** 姓名去掉首尾空白，null 时返回 "" */
	public static String formatName(String name) {
		return name == null ? "" : name.trim();
	}

	/**
	 * 拆分姓名
	 *
	 * @return [0] 以空格分隔的拼音（"zhang san"），[1] 首字母（"zs"），[2] 排序用的大写全拼（"ZHANGSAN"），
	 *         [3] 全拼对应的拨号键数字（"94264726"）
	 */
	public synchronized String[] splitName(String name) {
		StringBuilder syllables = new StringBuilder();
		StringBuilder initials = new StringBuilder();
		StringBuilder full = new StringBuilder();
		String n = formatName(name);
		for (int i = 0; i < n.length(); i++) {
			char c = n.charAt(i);
			String py = pinyin(c);
			// A Chinese syllable always adds its first letter as an initial and is separated by a
			// space from what came before.
			if (py != null) {
				if (syllables.length() > 0) {
					syllables.append(' ');
				}
				syllables.append(py);
				initials.append(py.charAt(0));
				full.append(py);
			} else if (Character.isLetterOrDigit(c)) {
				syllables.append(Character.toLowerCase(c));
				// A letter or digit adds an initial only at the start of a run, so for "Ann" the
				// initials are just "a". A letter right after a Chinese character adds none,
				// because that character also counts as a letter.
				if (i == 0 || !Character.isLetterOrDigit(n.charAt(i - 1))) {
					initials.append(Character.toLowerCase(c));
				}
				full.append(Character.toLowerCase(c));
			} else if (c == ' ' && syllables.length() > 0) {
				syllables.append(' ');
			}
		}
		// The same "Ann" yields { "ann", "a", "ANN", "266" }.
		return new String[] { syllables.toString().trim(), initials.toString(),
				full.toString().toUpperCase(), toKeypad(full.toString()) };
	}

	/** 排序字母：A-Z，其他为 "#" */
	public String getAlpha(String text) {
		if (text != null && text.length() > 0) {
			// Only the first character is tested, so Chinese text yields "#", while the uppercase
			// form [2] from splitName gives its first letter.
			char c = Character.toUpperCase(text.charAt(0));
			if (c >= 'A' && c <= 'Z') {
				return String.valueOf(c);
			}
		}
		return "#";
	}

	public synchronized void release() {
		cache.clear();
	}

	private String pinyin(char c) {
		// Only the CJK Unified Ideographs range is looked up; other characters get null, and
		// splitName then handles them as letters, digits or spaces.
		if (c < 0x4e00 || c > 0x9fa5) {
			return null;
		}
		Character key = Character.valueOf(c);
		// containsKey is needed because null is cached for characters with no reading, so those
		// are not looked up again. This method runs only inside splitName's lock.
		if (cache.containsKey(key)) {
			return cache.get(key);
		}
		String py = null;
		try {
			String[] all = PinyinHelper.toHanyuPinyinStringArray(c, format);
			if (all != null && all.length > 0) {
				py = all[0];
			}
		} catch (Exception e) {
		}
		cache.put(key, py);
		return py;
	}

	private static String toKeypad(String letters) {
		// The index c - 'a' picks the phone keypad digit for each letter; for example, 'c' at
		// index 2 gives '2'. Digits pass through unchanged and anything else is dropped.
		String keys = "22233344455566677778889999";
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < letters.length(); i++) {
			char c = letters.charAt(i);
			if (c >= 'a' && c <= 'z') {
				sb.append(keys.charAt(c - 'a'));
			} else if (c >= '0' && c <= '9') {
				sb.append(c);
			}
		}
		return sb.toString();
	}
}
