/*
 * Tencent callback whose three handlers do nothing, for requests such as the add-friend call in
 * WeiboSettings whose result is not needed.
 */
package com.quadalor.weibo;

import com.quadalor.weibo.tencentutil.TencentCallback;

class EmptyTencentCallback implements TencentCallback {
	
	final WeiboSettings settings;
	
	EmptyTencentCallback(WeiboSettings weiboSettings) {
		settings = weiboSettings;
	}
	
	@Override
	public void onError(int errorCode, int statusCode) {
		
	}

	@Override
	public void onFailure(int errCode, String msg) {
		
	}

	@Override
	public void onSuccess(Object obj) {
		
	}

}
