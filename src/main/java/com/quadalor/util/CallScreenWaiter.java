/*
 * Runs on a background thread after the call screen is launched. It polls KC2011.hasShownNotice
 * every half second until the flag is true or about two seconds pass, then clears the flag and
 * sends the dial-call broadcast.
 */
package com.quadalor.util;

import android.content.Context;
import android.content.Intent;

import com.quadalor.KC2011;
import com.quadalor.base.Logger;

class CallScreenWaiter implements Runnable {

	private final Context context;
	
	CallScreenWaiter(Context context) {
		this.context = context;
	}

	public void run() {
		long startTime = System.currentTimeMillis();
		Logger.info("CallScreenActivity",
				"KC2011.isEnterCallScreen="
						+ KC2011.hasShownNotice);

		// 最多等待2秒
		while (!KC2011.hasShownNotice) {
			// The elapsed check runs before each sleep, so the loop ends at the first poll after
			// 2000 ms, at most about 2500 ms in.
			if(System.currentTimeMillis() - startTime > 2000)
				break;
			Logger.info(
					"CallScreenActivity",
					"KC2011.isEnterCallScreen="
							+ KC2011.hasShownNotice);

			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				
				e.printStackTrace();
			}
		}

		// Reset so the next launch starts waiting from false again.
		KC2011.hasShownNotice = false;
		Intent intent = new Intent();
		intent.setAction("com.dorveren.wldh.dial.call.BroadcastReceiver");
		context.sendBroadcast(intent);
	}
}
