/*
 * Phone state listener that pauses TrimVideo's preview when an incoming call starts ringing; other
 * call states leave playback unchanged.
 */
package com.dalvilia.music.mp3maker.activity;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

final class CallPauseListener extends PhoneStateListener {
    final TrimVideo activity;

    CallPauseListener(TrimVideo trimVideo) {
        this.activity = trimVideo;
    }

    public final void onCallStateChanged(int state, String incomingNumber) {
        if (state == TelephonyManager.CALL_STATE_RINGING) {
            if (this.activity.videoView.isPlaying()) {
                this.activity.videoView.pause();
            }
        }
        // The superclass call runs for every state, whether or not the video was paused.
        super.onCallStateChanged(state, incomingNumber);
    }
}
