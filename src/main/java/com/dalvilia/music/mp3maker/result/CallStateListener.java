package com.dalvilia.music.mp3maker.result;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

/**
 * Pauses the video when a call starts ringing, as the pause button does, so play resumes it
 * afterwards.
 */
final class CallStateListener extends PhoneStateListener {
    final PlayVideoActivity activity;

    CallStateListener(PlayVideoActivity playVideoActivity) {
        this.activity = playVideoActivity;
    }

    @Override
    public final void onCallStateChanged(int state, String incomingNumber) {
        // Only a ringing call during playback is handled. Other states, or a paused video, go
        // straight to super.
        if (state == TelephonyManager.CALL_STATE_RINGING && this.activity.videoView.isPlaying()) {
            this.activity.playing = false;
            // Saved before pausing so PlayClickListener seeks back here.
            this.activity.pendingPosition = this.activity.videoView.getCurrentPosition();
            this.activity.videoView.pause();
        }
        super.onCallStateChanged(state, incomingNumber);
    }
}
