/*
 * Saves the device's audio mode, speakerphone state and ringer mode to preferences, and later sets
 * the saved audio mode and speakerphone state back. initMediaConfig must run first, since
 * restoreMediaConfig only reads what it stored. Both accept a null AudioManager and look up the
 * system audio service instead.
 */
package com.gl.softphone;

import android.content.Context;
import android.media.AudioManager;

import com.quadalor.KcApplication;
import com.quadalor.base.PrefsUtil;

/**
 * 保存 恢复系统 MEDIA 设置
 */
public class SystemMediaConfig {

	/**
	 * All members are static, so no instance is needed.
	 */
	public SystemMediaConfig() {
	}

	/**
	 * 保存系统MEDIA 设置，Speakerphone,振铃状态 的状态
	 * 
	 * @param mAudioManager
	 *            可以为null
	 */
	public static void initMediaConfig(AudioManager mAudioManager) {

		if (mAudioManager == null)
			mAudioManager = (AudioManager) KcApplication.getContext()
					.getSystemService(Context.AUDIO_SERVICE);

		// The key must match the one read back in restoreMediaConfig.
		PrefsUtil.putInt(KcApplication.getContext(),
				"jkey_media_mode", mAudioManager.getMode());
		PrefsUtil.putBoolean(KcApplication.getContext(),
				PrefsUtil.SPEAKERPHONE_STATE,
				mAudioManager.isSpeakerphoneOn());
		PrefsUtil.putInt(KcApplication.getContext(),
				PrefsUtil.RING_MODE_STATE,
				mAudioManager.getRingerMode());

	}

	/**
	 * 恢复保存的系统 MEDIA 设置，扬声器状态未保存时默认为true
	 * 
	 * @param mAudioManager
	 *            可以为null
	 */
	public static void restoreMediaConfig(AudioManager mAudioManager) {
		
		if (mAudioManager == null)
			mAudioManager = (AudioManager) KcApplication.getInstance()
					.getApplicationContext()
					.getSystemService(Context.AUDIO_SERVICE);

		final int mediaMode = PrefsUtil
				.getInt(KcApplication.getContext(),
						"jkey_media_mode");
		final int ringModeState = PrefsUtil.getInt(
				KcApplication.getContext(),
				PrefsUtil.RING_MODE_STATE);

		// 是否需要接听状态的扬声器模式
		mAudioManager.setSpeakerphoneOn(PrefsUtil.getBoolean(
				KcApplication.getContext(),
				PrefsUtil.SPEAKERPHONE_STATE, true));

		mAudioManager.setMode(mediaMode);
		System.out.println("RESTORE_SET_MODE:" + mediaMode);
	}
}
