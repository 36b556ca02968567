package com.quadalor.service;

import com.quadalor.json.me.JSONObject;
import com.quadalor.util.KcUtil;
import com.quadalor.base.JsonUtil;
import com.quadalor.base.Logger;

class ServiceJobRunner implements Runnable{
	final KcCoreService service;
	ServiceJobRunner(KcCoreService service){
		this.service = service;
	}
	@Override
	public void run() {
		JSONObject callOK = KcUtil.requestRegister(service.context, service.phoneNumber);
		if(callOK != null) {
			Logger.info("KcCoreService", "in the SplashActivity.DoJobs(),callOK:" + JsonUtil.getInt(callOK, "result"));
		}
	}
}
