/*
 * Static keypad letter table; digits 0 and 1 have no entry and must be skipped.
 */
package com.quadalor;

/**
 * 拨号盘按键对应的字母：下标为数字减 '2'（2 -> "abc" ... 9 -> "wxyz"）
 */
public class ContactSearchQueries {
	public static String[] keypadLetters = { "abc", "def", "ghi", "jkl", "mno", "pqrs", "tuv", "wxyz" };
}
