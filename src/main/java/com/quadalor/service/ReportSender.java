/*
 * Posts a prepared parameter string as UTF-8 to the configured report address on its own thread.
 * It uses the system default proxy except on WiFi, and only logs the reply.
 */
package com.quadalor.service;

import android.content.Context;
import android.net.Proxy;

import com.quadalor.base.HttpRequest;
import com.quadalor.base.Logger;
import com.quadalor.base.PrefsUtil;

class ReportSender implements Runnable {
    private final String reportParams;
    private final Context context;
    
    ReportSender(String reportParams, Context context) {
        this.reportParams = reportParams;
        this.context = context;
    }
    
    @Override
    public void run() {
        try {
        	// 上传地址由 fetchReportControl 取得（配置 ReportUrl），未取得时用默认地址
        	String url = PrefsUtil.getString(context, "ReportUrl", "http://report.example/reportlist.action");
    		Logger.info("DGK","ServiceConfigUrl="+url + "?"+ reportParams);
    		byte[] reqdata = reportParams.getBytes("utf-8");
    		// The system-wide proxy host and port are applied first, and the WiFi check below
    		// overrides both.
    		String defaultHost = Proxy.getDefaultHost();
    		HttpRequest httpRequest = new HttpRequest(url);
    		httpRequest.setProxyHost(defaultHost);
    		int defaultPort = Proxy.getDefaultPort();
    		httpRequest.setProxyPort(defaultPort);
	        // WiFi下不使用代理
	        if(KcCoreService.isWifiConnected(context)){
	        	httpRequest.setProxyHost(null);
	        	httpRequest.setProxyPort(-1);
	        }
    		// The reply is only logged; any failure, including encoding or network errors, ends
    		// the run inside the empty catch, and nothing is retried.
    		String postReturn = httpRequest.post(reqdata);
    		
    		Logger.info("DGK","ServiceConfigReturn="+postReturn);
        } catch(Exception e) {}
    }
}
