/*
 * Global, process-wide settings and shared state held in mutable static fields: numeric result
 * codes, three-character action codes, preference names, details of the selected contact and of a
 * contact being edited, UI labels and push host and port lists. Nothing is synchronized, so any
 * thread can read or overwrite these fields at any time, and values last only as long as the
 * process.
 */
package com.quadalor.util;

import com.quadalor.json.me.JSONArray;

import java.util.ArrayList;

public class AppConfig {
	
	public static final int RESULT_CODE_3000 = 3000;
	public static final int RESULT_CODE_3002 = 3002;
	public static final int RESULT_CODE_3003 = 3003;
	public static final int RESULT_CODE_3034 = 3034;
	
	public static final String ACTION_CODE_001 = "001";
	public static final String ACTION_CODE_002 = "002";
	public static final String ACTION_CODE_003 = "003";
	public static final String ACTION_CODE_004 = "004";
	public static final String ACTION_CODE_005 = "005";
	public static final String ACTION_CODE_006 = "006";
	public static final String ACTION_CODE_007 = "007";
	public static final String ACTION_CODE_008 = "008";
	
	/**
	 * A string flag, starting as "yes" rather than a boolean; compare it with equals.
	 */
	public static String needShowNotice = "yes";
	
	/**
	 * Names of preference stores; changing them stops existing saved values from being found.
	 */
	public static String favourablePrefsName = "PREFS_FAVOURABLE_INFO";
	public static String payPrefsName = "PREFS_PAY_INFO";

	public static String selectedContactName = "";
	public static String selectedContactPhone = "";
	public static String selectedContactEmail = "";
	/**
	 * Starts at 0, the same value as a first selection, so it alone can't tell whether a contact
	 * was chosen.
	 */
	public static int selectedContactIndex = 0;
	
	public static String contactDisplayName = "";
	public static String contactPhone = "";
	public static String contactEmail = "";
	public static String contactAddress = "";
	public static String contactCompany = "";
	public static String contactNote = "";
	public static String contactTitle = "";
	public static String contactGroup = "";
	public static String contactUrl = "";
	public static String contactBirthday = "";
	public static String contactNickname = "";
	public static String contactImageUri = "";
	
	/**
	 * Raw, untyped list, so every read needs a cast by the caller.
	 */
	public static ArrayList contactList = new ArrayList();
	
	/**
	 * "New contact" and "Add to existing contact" labels shown to the user.
	 */
	public static String newContactLabel = "新建联系人";
	public static String addToExistingLabel = "添加到已有联系人";
	
	/**
	 * Both start empty; a host at one index is expected to pair with the port at the same index.
	 */
	public static JSONArray pushHostList = new JSONArray();
	public static JSONArray pushPortList = new JSONArray();
	
	/**
	 * Starts as "no", a string flag like needShowNotice.
	 */
	public static String moRegister = "no";
	
	public static String pendingValue = "";
	
	public static boolean debugFlag = false;
	
}
