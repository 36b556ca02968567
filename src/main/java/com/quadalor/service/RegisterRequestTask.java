/*
 * Asks KcUtil.requestRegister to register the service's phone number using the service's context.
 * It logs the reply's "result" integer only when a reply comes back, and a null reply is dropped
 * without notice.
 */
package com.quadalor.service;

import com.quadalor.json.me.JSONObject;
import com.quadalor.util.KcUtil;
import com.quadalor.base.JsonUtil;
import com.quadalor.base.Logger;

class RegisterRequestTask implements Runnable{
	final KcCoreService service;
	RegisterRequestTask(KcCoreService service){
		this.service = service;
	}
	@Override
	public void run() {
		JSONObject reply = KcUtil.requestRegister(service.context, service.phoneNumber);
		if(reply != null) {
			Logger.info("KcCoreService", "in the SplashActivity.DoJobs(),callOK:" + JsonUtil.getInt(reply, "result"));
		}
	}
}
