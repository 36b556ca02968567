/*
 * Normalizes a dialed number and looks its prefix up in a map parsed from the location data file.
 * The map is cached in static fields keyed by file path and modification time, so a replaced file
 * is reread on the next query. isFixedPhone is a separate regex check.
 */
package com.quadalor.util;

import android.content.Context;

import com.quadalor.service.KcCoreService;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.HashMap;

/**
 * 号码归属地查询与固话判断。
 * 归属地数据为下载的 PhoneNumberQuery.dat（KcCoreService.saveDir 下）：UTF-8 文本，每行 "前缀,归属地"，
 * 前缀为手机号前 7 位或带 0 的区号（如 "1380013,北京 移动"、"010,北京"、"0755,深圳"）。
 */
public class PhoneUtil {
	public static final String DATA_FILE = "PhoneNumberQuery.dat";

	private static HashMap<String, String> locations;
	private static String loadedPath;
	private static long loadedTime;

	/** 固定电话：区号 + 7~8 位号码（可带分机号） */
	public static boolean isFixedPhone(String number) {
		// The pattern needs a leading 0, two or three more area-code digits, a first subscriber
		// digit of 2 to 9, then 6 or 7 digits and up to 4 extension digits. A mobile number
		// starting with 1 never matches.
		return number != null && number.matches("0[1-9][0-9]{1,2}[2-9][0-9]{6,7}[0-9]{0,4}");
	}

	/**
	 * 查询号码归属地，找不到时返回 ""
	 *
	 * @param withNumber true 时在归属地前加上号码
	 */
	public static String queryLocalName(String number, boolean withNumber, Context context) {
		if (number == null) {
			return "";
		}
		// Non-digits are stripped first: "+86 138-0013-8000" becomes "8613800138000", and the
		// branch below then removes the 86.
		String n = number.replaceAll("[^0-9]", "");
		if (n.startsWith("0086")) {
			n = n.substring(4);
		} else if (n.startsWith("86") && n.length() > 11) {
			n = n.substring(2);
		}
		// These dial prefixes are removed only when more than 10 digits are present:
		// "1795113800138000" becomes "13800138000".
		if (n.matches("^(12593|17951|17909|17911).*") && n.length() > 10) {
			n = n.substring(5);
		}
		HashMap<String, String> map = load(context);
		String location = null;
		// Mobile numbers are keyed by their first 7 digits: "13800138000" looks up "1380013".
		if (n.startsWith("1") && n.length() >= 7) {
			location = map.get(n.substring(0, 7));
		} else if (n.startsWith("0")) {
			// Area codes are tried with 4 digits and then 3, and only while the number is longer
			// than the code. "07551234567" hits "0755", while "01012345678" falls back to "010"
			// when "0101" is absent.
			for (int len = 4; len >= 3 && location == null; len--) {
				if (n.length() > len) {
					location = map.get(n.substring(0, len));
				}
			}
		}
		if (location == null) {
			return "";
		}
		// withNumber prefixes the original input, not the normalized digits.
		return withNumber ? number + " " + location : location;
	}

	/**
	 * Synchronized so that the three cache fields are checked and replaced together. The first
	 * directory that holds the file wins. When no directory has it, a fresh empty map is returned
	 * and nothing is cached.
	 */
	private static synchronized HashMap<String, String> load(Context context) {
		File file = null;
		String[] dirs = { KcCoreService.saveDir, KcCoreService.DATA_DIR,
				context.getFilesDir().getPath() + File.separator };
		for (String dir : dirs) {
			if (dir != null && new File(dir + DATA_FILE).exists()) {
				file = new File(dir + DATA_FILE);
				break;
			}
		}
		if (file == null) {
			return new HashMap<String, String>();
		}
		// A cache hit needs both the same path and the same modification time.
		if (locations != null && file.getPath().equals(loadedPath)
				&& file.lastModified() == loadedTime) {
			return locations;
		}
		HashMap<String, String> map = new HashMap<String, String>();
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					new FileInputStream(file), "UTF-8"));
			String line;
			while ((line = reader.readLine()) != null) {
				int comma = line.indexOf(',');
				// Lines without a comma, or starting with one, are skipped. A later line with a
				// repeated prefix overwrites the earlier one.
				if (comma > 0) {
					map.put(line.substring(0, comma).trim(), line.substring(comma + 1).trim());
				}
			}
			reader.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// After a read error the lines parsed so far are still cached under this file's time, so
		// the file is not reread until it changes.
		locations = map;
		loadedPath = file.getPath();
		loadedTime = file.lastModified();
		return map;
	}
}
