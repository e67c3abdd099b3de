package com.dalvilia.music.mp3maker.activity;

import android.telephony.PhoneStateListener;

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
        // State 1 is ringing; playback is paused only if it is currently playing.
        if ((state == 1) && (this.audioActivity.videoView.isPlaying()))
            this.audioActivity.videoView.pause();
        super.onCallStateChanged(state, incomingNumber);
    }
}
