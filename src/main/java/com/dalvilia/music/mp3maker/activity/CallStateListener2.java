package com.dalvilia.music.mp3maker.activity;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

/**
 * Class representing Listener to Phone call state when playing Audio
 */
final class CallStateListener2 extends PhoneStateListener {
    final ExtractAudio audioActivity;

    CallStateListener2(ExtractAudio audioActivity) {
        this.audioActivity = audioActivity;
    }

    @Override
    public final void onCallStateChanged(int state, String incomingNumber) {
        // When ringing, playback is paused only if it is currently playing.
        if ((state == TelephonyManager.CALL_STATE_RINGING) && (this.audioActivity.videoView.isPlaying()))
            this.audioActivity.videoView.pause();
        super.onCallStateChanged(state, incomingNumber);
    }
}
