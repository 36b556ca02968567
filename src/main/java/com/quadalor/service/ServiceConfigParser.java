/*
 * Applies a server configuration response on a worker thread: run hands the JSON to parseConfig,
 * which stops unless result is 0 and then copies fields from defaultconfig.bootini into
 * preferences. Each field sits in its own try block, so a missing key skips only that field and
 * later fields still run. Beyond preferences, the steps have side effects in a set order: plugin
 * addresses trigger the Alipay download, and push hosts and ports go into shared AppConfig lists
 * before KcCoreService is started for the heartbeat. Direct call addresses are resolved and ranked
 * by measured latency.
 */
package com.quadalor.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.quadalor.base.JsonUtil;
import com.quadalor.base.Logger;
import com.quadalor.base.PrefsUtil;
import com.quadalor.connection.LocalPushManager;
import com.quadalor.json.me.JSONArray;
import com.quadalor.json.me.JSONObject;
import com.quadalor.util.AppConfig;
import com.quadalor.util.HostLatencyTester;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

class ServiceConfigParser implements Runnable {
	private final JSONObject config;
	private final Context context;

	ServiceConfigParser(JSONObject config, Context context) {
		this.config = config;
		this.context = context;
	}

	private void parseConfig(JSONObject config) {
		if (config != null) {
			JSONObject defaultconfig = null;
			try {
				// A non-zero result still stores the current time in seconds under
				// jkey_getdefaulttime before stopping. A result that cannot be read stops without
				// storing it.
				int result = config.getInt("result");
				if (result != 0) {
					PrefsUtil.putLong(context,
							"jkey_getdefaulttime",
							System.currentTimeMillis() / 1000);
					// appserver返回的结果不为0,则不往下运行；
					return;
				}
			} catch (Exception e) {
				e.printStackTrace();
				// 解析result失败,则不往下运行；
				return;
			}
			try {
				// Every later field is read from this bootini object; paytypes is stored as the
				// text of its JSON array.
				defaultconfig = config.getJSONObject("defaultconfig").getJSONObject("bootini");
				String jsonArrayString = defaultconfig.getJSONArray("paytypes")
						.toString();
				PrefsUtil.putString(context,
						"RechargePayTypesInfo",
						jsonArrayString);

			} catch (Exception e) {
				e.printStackTrace();
			}

			String valToSet = JsonUtil.getString(defaultconfig,
					"ad_switch");
			PrefsUtil.putString(context,
					PrefsUtil.AD_SWITCH_KEY, valToSet);
			// 保存服务器配置标识
			try {
				// flag comes from the top level of the response, not from bootini.
				PrefsUtil.putString(context,
						"APPSERVER_DEFAULT_CONFIG",
						config.getString("flag"));
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			// uppay网址
			try {
				String upompWebsite = JsonUtil.getString(defaultconfig,
						"url_online");
				PrefsUtil.putString(context,
						"UpompWebsite", upompWebsite);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// 插件下载地址
			try {
				// location and alipay are read in one block, so a missing location means the
				// Alipay address is not stored and no download is sent. The download action is
				// sent only after its address is saved, which is where AlipayDownloadTask reads
				// it.
				JSONObject plugins = defaultconfig.getJSONObject("plugins");
				String phonenumberVal = plugins.getString("location");
				PrefsUtil.putString(context,
						"DfinePhoneNumberUrl", phonenumberVal);
				String alipay = plugins.getString("alipay");
				PrefsUtil.putString(context,
						"DfineAlipayDownUrl", alipay);
				KcCoreService.sendAlipayDownAction(context);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The recommend_award strings are saved one after another, so a missing key keeps the
			// values saved before it and drops the rest.
			try {
				JSONObject recommend_award = defaultconfig
						.getJSONObject("recommend_award");
				String title = recommend_award.getString("title");
				PrefsUtil.putString(context,
						"friend_title", title);
				String promot = recommend_award.getString("prompt");
				PrefsUtil.putString(context,
						"friend_promot", promot);
				String onshow = recommend_award.getString("onshow");
				PrefsUtil.putString(context,
						"friend_onshow", onshow);
				JSONObject content = recommend_award
						.getJSONObject("content");
				String headline = content.getString("headline");
				PrefsUtil.putString(context,
						"friend_headline", headline);
				String detail = content.getString("detail");
				PrefsUtil.putString(context,
						"friend_detail", detail);

			} catch (Exception e) {
				e.printStackTrace();

			}
			// 激活tcp心跳
			try {
				// 解析tcp链接ip，端口，并保存
				JSONObject push_connect_url = defaultconfig
						.getJSONObject("push_connect_url");
				JSONArray ip = push_connect_url.getJSONArray("ip");
				JSONArray port = push_connect_url.getJSONArray("port");
				// The arrays are assigned to static AppConfig fields, which other code in the
				// process can see, before they are joined and saved below.
				AppConfig.pushHostList = ip;
				AppConfig.pushPortList = port;

				// Null entries are skipped and the rest are joined with commas, so hosts a, null,
				// b become "a,b"; ports are joined the same way.
				String ips = "";
				for (int j = 0; j < AppConfig.pushHostList
						.length(); j++) {
					Object host = AppConfig.pushHostList.get(j);
					if (host != null) {
						if (ips.length() > 0) {
							ips += (",");
						}
						ips += (host.toString());
					}
				}
				PrefsUtil.putString(context,
						"jkey_tcp_host", ips);
				String ports = "";
				for (int j = 0; j < AppConfig.pushPortList
						.length(); j++) {
					Object host = AppConfig.pushPortList.get(j);
					if (host != null) {
						if (ports.length() > 0) {
							ports += (",");
						}
						ports += (host.toString());
					}
				}
				PrefsUtil.putString(context,
						"jkey_tcp_port", ports);

				// KcCoreService is started with action com.kc.tcp.heartbear, and the fetch time is
				// recorded only if every step before it in this block succeeded.
				Bundle bundle = new Bundle();
				bundle.putString("action",
						"com.kc.tcp.heartbear");
				Intent intent = new Intent(context,
						KcCoreService.class);
				intent.putExtras(bundle);
				context.startService(intent);

				// 记录请求配置时间；
				PrefsUtil.putLong(context,
						"jkey_getdefaulttime",
						System.currentTimeMillis() / 1000);
			} catch (Exception e) {
				e.printStackTrace();
			}
			Logger.info("KcCoreService",
					"Resource.sipPortJsonArr="
							+ AppConfig.pushPortList);
			// 解析服务器配置：服务号码
			try {

				String service_phone = JsonUtil.getString(defaultconfig,
						"service_phone");
				PrefsUtil.putString(context,
						"service_phone",
						service_phone);
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				// 直接呼叫sipurl
				JSONObject directCall = defaultconfig
						.getJSONObject("driect_call");
				// saveDirectCallAddrs catches its own failures, so this outer catch only sees a
				// missing driect_call object.
				saveDirectCallAddrs(directCall);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// 保存充值提示文字
			try {

				String push_rechargeTips = JsonUtil.getString(
						defaultconfig, "push_rechargeTips");
				PrefsUtil.putString(context,
						"jkey_rechargetips", push_rechargeTips);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			// 解析服务器配置：本地推送时间
			try {
				// get(...).toString() keeps LocalPushDate as raw text whatever its JSON type, and
				// LocalPushManager parses the same string that is stored.
				String dates = defaultconfig.get("LocalPushDate")
						.toString();
				PrefsUtil.putString(context,
						"JKey_LocalPushDate", dates);
				LocalPushManager.getInstance(context).parseDelays(dates);

			} catch (Exception e) {
				e.printStackTrace();
			}

			Log.i("KcCoreService", "serviceConfig : "
					+ defaultconfig);

			// Each of the promotion and reward blocks below copies one bootini string to its own
			// preference key, independently of the others.
			try {
				String promotion_title = JsonUtil.getString(
						defaultconfig, "promotion_title");
				PrefsUtil.putString(context,
						"jkey_promotion_title", promotion_title);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			try {
				String promotion_money = JsonUtil.getString(
						defaultconfig, "promotion_money");
				PrefsUtil.putString(context,
						"jkey_promotion_money", promotion_money);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			try {
				String promotion_commission = JsonUtil.getString(
						defaultconfig, "promotion_commission");
				PrefsUtil.putString(context,
						"jkey_promotion_promotion_commission",
						promotion_commission);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			try {
				String promotion_valid_date = JsonUtil.getString(
						defaultconfig, "promotion_valid_date");
				PrefsUtil.putString(context,
						"jkey_promotion_valid_date",
						promotion_valid_date);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			try {
				String rewards_praise_num = JsonUtil.getString(
						defaultconfig, "rewards_praise_num");
				PrefsUtil.putString(context,
						"jkey_rewards_praise_num",
						rewards_praise_num);
			} catch (Exception ex) {
				ex.printStackTrace();
			}

			try {
				String reward_ad_description = JsonUtil.getString(
						defaultconfig, "reward_ad_description");
				PrefsUtil.putString(context,
						"jkey_reward_ad_description",
						reward_ad_description);
			} catch (Exception ex) {
				ex.printStackTrace();
			}

			try {
				String reward_ad_valid_date = JsonUtil.getString(
						defaultconfig, "reward_ad_valid_date");
				PrefsUtil.putString(context,
						"jkey_reward_ad_valid_date",
						reward_ad_valid_date);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * Pairs each direct call host with each port, resolves the host names to IPs, and passes the
	 * list to HostLatencyTester with 3000 and true. It then stores the pairs ordered from lowest
	 * to highest latency.
	 */
	private void saveDirectCallAddrs(JSONObject directCall) {
		try {
			ArrayList<String> ipAndPortStrs = new ArrayList<String>();
			JSONArray sipArr = directCall.getJSONArray("sip_addr");
			JSONArray portArr = directCall.getJSONArray("sip_port");
			// Every host is combined with every port, so two hosts and three ports give six
			// entries. A name that does not resolve throws, and then nothing is saved.
			for (int i = 0; i < sipArr.length(); i++) {// 先解析域名获取IP
				for (int p = 0; p < portArr.length(); p++) {
					String ipAp = InetAddress.getByName(
							sipArr.get(i).toString())
							.getHostAddress()
							+ ":" + portArr.get(p).toString();
					ipAndPortStrs
							.add(ipAp.replaceAll(" ", ""));
				}
			}
			// 获取延时，按延时从小到大排序；
			HashMap<Double, String> sortTreeMap = HostLatencyTester
					.measureLatency(ipAndPortStrs, 3000, true);
			// The map is keyed by latency, so sorting its entries with EntryKeyComparator puts the
			// lowest latency first.
			ArrayList<Map.Entry<Double, String>> entryList = new ArrayList<Map.Entry<Double, String>>(
					sortTreeMap.entrySet());
			Collections.sort(entryList,
					new EntryKeyComparator(this));
			StringBuffer sipPortSortSB = new StringBuffer();
			// Each value gets a trailing comma, giving text like "ip:port,ip:port,"; with no
			// entries the stored value is an empty string.
			for (int i = 0; i < entryList.size(); i++) {
				sipPortSortSB.append(entryList.get(i)
						.getValue()).append(",");
			}
			PrefsUtil.putString(context,
					"JKEY_DRIECTCALLADDRANDPORT",
					sipPortSortSB.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void run() {
		// run only delegates to parseConfig, so this parser can be handed to a thread.
		parseConfig(config);
	}
}
