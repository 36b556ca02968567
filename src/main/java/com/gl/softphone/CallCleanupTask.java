/*
 * Ends a call on a worker thread: restores the saved audio settings, unmutes the microphone, stops
 * the early ringback, hangs up, shuts down the softphone stack, then sends the saved log file to
 * the statistics report and deletes it. Any exception in these steps skips all the steps after it.
 */
package com.gl.softphone;

import com.quadalor.base.PrefsUtil;
import com.quadalor.service.KcCoreService;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;

class CallCleanupTask implements Runnable {
	final IncallActivity activity;

	CallCleanupTask(IncallActivity incallactivity) {
		activity = incallactivity;
	}

	@Override
	public void run() {
		try {

			SystemMediaConfig.restoreMediaConfig(activity.mAudioManager);

			SoftManager.getInstance().sm_muteMic(false);
			AudioPlayer.getInstance().stopRingBefore180Player();
			SoftManager.getInstance().sm_handupCall();
			int isinitsucc = PrefsUtil.getInt(
					activity.mContext, "spinitsucc", 1);
			// The key defaults to 1, so the stack is destroyed unless 0 was stored.
			if (isinitsucc != 0) {
				SoftManager.getInstance().sm_spDestroy();
			}
			
			//发送webrtc日志到服务器
			String all = "";
			if (activity.saveFile.exists()) {
				try {
					InputStream in = new FileInputStream(activity.saveFile);
					InputStreamReader reader = new InputStreamReader(in);
					BufferedReader buff = new BufferedReader(reader);
					String line;
					while ((line = buff.readLine()) != null) {
						all += line + "\n";
					}
					in.close();
					activity.saveFile.delete();
				} catch (Exception e) {
				} finally {
					// Clearing the field means no later run reads the file again.
					if (activity.saveFile != null) {
						activity.saveFile = null;
					}
				}
				KcCoreService.reportStatistics(all, "softphone_error",
						activity.mContext);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
