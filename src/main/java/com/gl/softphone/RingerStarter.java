/*
 * Plays the bundled ringback sound in a loop on the voice-call stream, reusing the player's
 * MediaPlayer when it exists. Any failure is only logged, and no ringback plays.
 */
package com.gl.softphone;

import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;

import com.quadalor.KcApplication;
import com.quadalor.R;

import java.io.IOException;

class RingerStarter implements Runnable
{
	final AudioPlayer player;

	RingerStarter(AudioPlayer p)
	{
		player = p;
	}

	@Override
	public void run()
	{
		player.setPlayoutSpeaker(false,1);

		if (player.mRingerPlayer == null) {
			player.mRingerPlayer = new MediaPlayer();
		}
		AssetFileDescriptor afd = KcApplication.getContext().getResources().openRawResourceFd(R.raw.ringback);
		if (afd != null) {
			try {
				// 在使用系统声音设置模式的情况下
				if (player.isSetMode() && player.mAudioManager != null) {
					player.mAudioManager.setMode(AudioManager.MODE_IN_CALL);

					Log.d("WebRTCADjava", "3_SET_MODE:AudioManager.MODE_IN_CALL");
				}
				player.mRingerPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
				// Offset and length are needed because the descriptor points into the whole
				// package file.
				player.mRingerPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(),
					afd.getLength());
				// 播放器准备资源
				player.mRingerPlayer.prepare();
				// Looping keeps the ringback going until the player is stopped elsewhere.
				player.mRingerPlayer.setLooping(true);
				player.mRingerPlayer.start();
				
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// The descriptor is closed whether or not setDataSource took it.
				try {
					afd.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
