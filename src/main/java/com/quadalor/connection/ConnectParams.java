/*
 * Builds the JSON body sent when a connection opens. It holds the device id, brand id, stored
 * account id and password, network mode, a fixed protocol value of 3, the app version and an
 * invite count. getBody takes the network and brand bytes from the two helper methods before it
 * fills the object. getNetworkTypeName maps the same NetworkUtil codes to text instead of a
 * number.
 */
package com.quadalor.connection;

import com.quadalor.AppConstants;
import com.quadalor.KcApplication;
import com.quadalor.base.NetworkUtil;
import com.quadalor.base.PrefsUtil;
import com.quadalor.json.me.JSONException;
import com.quadalor.json.me.JSONObject;
import com.quadalor.service.KcCoreService;

/**
 * 连接服务器时发送的数据包
 */
public class ConnectParams extends DataPack {

	@Override
	public String getBody() {
		byte network = getNetworkMode();
		byte brandId = getBrandId();
		JSONObject json = new JSONObject();
		try {
			json.put("deviceid", KcCoreService.getDeviceId(KcApplication.getContext()));
			json.put("brandid", brandId);
			json.put("uid", PrefsUtil.getString(KcApplication.getContext(), 
					"PREFS_ID_OF_KC"));
			json.put("password", PrefsUtil.getString(
					KcApplication.getContext(), "PREFS_PASSWORD_OF_KC"));
			json.put("netmode", network);
			json.put("pv", 0x03);
			json.put("v", AppConstants.CURRENT_VERSION);
			json.put("invite",
					PrefsUtil.getInt(KcApplication.getContext(), "invited",
							Integer.parseInt(AppConstants.INVITE_COUNT_DEFAULT)));
		} catch (JSONException e) {
			// A JSONException is only logged. Keys put before it stay, so a partly filled object
			// is still returned.
			e.printStackTrace();
		}
		return json.toString();
	}

	/**
	 * 网络模式
	 * 
	 * @return
	 */
	public byte getNetworkMode() {
		byte netmode = 0;// 0 无网络；1 wifi；2 gprs；3 3g
		int net = NetworkUtil.getNetworkType(KcApplication.getContext());
		// Codes 2 and 3 swap places: NetworkUtil type 2 yields netmode 3 and type 3 yields 2. Any
		// type outside 1 to 3 yields 0.
		if (net == 1) {
			netmode = 1;
		} else if (net == 2) {
			netmode = 3;
		} else if (net == 3) {
			netmode = 2;
		}
		return netmode;
	}

	/**
	 * 按渠道标识取品牌ID
	 * 
	 * @return
	 */
	public byte getBrandId() {
		// Every test compares the literal "mm", so the chain always stops at the "mm" branch and
		// returns 7. The value is also left in the inherited reserved field.
		if ("mm".equals("kc")) {
			reserved = 0;
		} else if ("mm".equals("uu")) {
			reserved = 1;
		} else if ("mm".equals("sky")) {
			reserved = 2;
		} else if ("mm".equals("efl")) {
			reserved = 3;
		} else if ("mm".equals("3g")) {
			reserved = 4;
		} else if ("mm".equals("feiin")) {
			reserved = 5;
		} else if ("mm".equals("yxin")) {
			reserved = 6;
		} else if ("mm".equals("mm")) {
			reserved = 7;
		} else if ("mm".equals("4g")) {
			reserved = 8;
		} else if ("mm".equals("ly")) {
			reserved = 9;
		} else if ("mm".equals("ss")) {
			reserved = 16;
		} else if ("mm".equals("tt")) {
			reserved = 17;
		} else if ("mm".equals("dd")) {
			reserved = 18;
		}

		return reserved;
	}

	public static String getNetworkTypeName() {

		// Any type other than 1, 2 or 3 falls back to an empty string.
		String networkTypeName = "";
		int net = NetworkUtil.getNetworkType(KcApplication.getContext());
		if (net == 1) {
			networkTypeName = "wifi";
		} else if (net == 2) {
			networkTypeName = "3g";
		} else if (net == 3) {
			networkTypeName = "gprs";
		}
		return networkTypeName;
	}
}
