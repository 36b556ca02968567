package com.gl.softphone;

import android.media.AudioManager;

class RingerToneThread extends Thread
{
	final IncallActivity activity;

	int toneType = -1;

	public RingerToneThread(IncallActivity incallactivity, int type)
	{
		super();
		toneType = -1;
		activity = incallactivity;
		toneType = type;
	}

	@Override
	public void run()
	{
		// The default of -1 plays nothing; TONE_DTMF_0 is 0.
		if (toneType >= 0)
		{
			if (activity.audioManager == null)
				activity.audioManager = (AudioManager) activity
						.getSystemService("audio");
			// The 100 ms tone plays only in normal ringer mode, not in silent or vibrate mode.
			int ringerMode = activity.audioManager.getRingerMode();
			// 静音和振动模式下不播放按键音
			if (ringerMode != AudioManager.RINGER_MODE_SILENT
					&& ringerMode != AudioManager.RINGER_MODE_VIBRATE && activity.mToneGenerator != null)
				activity.mToneGenerator.startTone(toneType, 100);
		}
	}
}
