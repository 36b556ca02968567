/*
 * Plays one short key tone on a background thread, first checking the ringer mode so that nothing
 * sounds when the phone is silent or set to vibrate.
 */
package com.quadalor.activity.ui;

import android.content.Context;
import android.media.AudioManager;

class ToneThread extends Thread{
	
	public ToneThread(KcDialActivity activity,int toneId){
		this.activity = activity;
		this.toneId = toneId;
	}
	final KcDialActivity activity;
	int toneId = -1;		
	
	@Override
	public void run(){
		// A negative toneId, including the default -1, means no tone is played.
		if(toneId>=0){
			if(activity.audioManager==null){
				// The audio manager is fetched on first use and cached on the activity, so later
				// threads reuse it.
				activity.audioManager = (AudioManager ) activity.getSystemService(Context.AUDIO_SERVICE);
			}
			int ringMode = activity.audioManager.getRingerMode();
			//当前没有相关声音输出
			if(ringMode==AudioManager.RINGER_MODE_SILENT||ringMode==AudioManager.RINGER_MODE_VIBRATE){
				return ;
			}
			if(activity.toneGenerator!=null){
				// Each tone lasts 100 ms; the generator belongs to the activity and is skipped if
				// it was never created.
				activity.toneGenerator.startTone(toneId, 100);
			}		
		}
	}
	
}
