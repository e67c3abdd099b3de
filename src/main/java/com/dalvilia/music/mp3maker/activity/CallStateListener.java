/*
 * Pauses the converter's video preview when the phone starts ringing, so playback does not run on
 * under an incoming call; other call states and a preview that is not playing are left alone.
 */
package com.dalvilia.music.mp3maker.activity;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

final class CallStateListener extends PhoneStateListener {

    final AudioConverter converter;

    CallStateListener(AudioConverter converter) {
        this.converter = converter;
    }

    @Override
    public final void onCallStateChanged(int state, String incomingNumber) {
        if (state == TelephonyManager.CALL_STATE_RINGING && converter.videoView.isPlaying()) {
            converter.videoView.pause();
        }
        super.onCallStateChanged(state, incomingNumber);
    }
}
