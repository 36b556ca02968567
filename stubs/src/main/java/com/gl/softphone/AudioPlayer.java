/*
 * Stand-in for com.gl.softphone.AudioPlayer, the audio side of the VoIP engine: speaker routing,
 * the system audio mode during a call, and the ring-back tone that plays until the far end rings
 * (RingerStarter plays the bundled tone through mRingerPlayer). Uses the real Android audio APIs.
 */
package com.gl.softphone;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.quadalor.KcApplication;

public class AudioPlayer {

    private static AudioPlayer instance;

    MediaPlayer mRingerPlayer;
    AudioManager mAudioManager;
    /** True: this player sets the system audio mode for the call itself. */
    private boolean setMode = true;

    private AudioPlayer() {
        Context context = KcApplication.getContext();
        if (context != null) {
            mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        }
    }

    public static synchronized AudioPlayer getInstance() {
        if (instance == null) {
            instance = new AudioPlayer();
        }
        return instance;
    }

    public boolean isSetMode() {
        return setMode;
    }

    /** Routes the call audio to the loudspeaker (on) or the earpiece; src 0 = the user, 1 = the ringer. */
    public void setPlayoutSpeaker(boolean on, int src) {
        if (mAudioManager != null) {
            mAudioManager.setSpeakerphoneOn(on);
        }
    }

    public synchronized void startRingBefore180Player() {
        new RingerStarter(this).run();
    }

    public synchronized void stopRingBefore180Player() {
        if (mRingerPlayer == null) {
            return;
        }
        try {
            if (mRingerPlayer.isPlaying()) {
                mRingerPlayer.stop();
            }
        } catch (IllegalStateException e) {
            // a player that never started has nothing to stop
        }
        mRingerPlayer.reset();
    }

    public void startAudioSetMode() {
        if (setMode && mAudioManager != null) {
            mAudioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        }
    }
}
