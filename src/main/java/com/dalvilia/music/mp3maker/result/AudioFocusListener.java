package com.dalvilia.music.mp3maker.result;

import android.media.AudioManager;

/**
 * Pauses and resumes the player as audio focus changes.
 */
final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    final MusicPlayer player;

    AudioFocusListener(MusicPlayer musicPlayer) {
        this.player = musicPlayer;
    }

    @Override
    public final void onAudioFocusChange(int focusChange) {
        // With no player left, there is nothing to manage, so focus is released.
        if (this.player.mediaPlayer == null) {
            this.player.audioManager.abandonAudioFocus(this);
            return;
        }
        switch (focusChange) {
            // Transient losses pause and set the flag to resume on regain, but only if
            // audio was playing.
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                if (this.player.mediaPlayer.isPlaying()) {
                    this.player.resumeOnFocusGain = true;
                    this.player.mediaPlayer.pause();
                }
                break;
            // Permanent loss pauses and clears the flag, so a later gain never auto-resumes.
            case AudioManager.AUDIOFOCUS_LOSS:
                this.player.resumeOnFocusGain = false;
                this.player.mediaPlayer.pause();
                break;
            case AudioManager.AUDIOFOCUS_GAIN:
                if (this.player.resumeOnFocusGain) {
                    this.player.resumeOnFocusGain = false;
                    this.player.play();
                    break;
                }
                break;
        }
        this.player.updatePlayState();
    }
}
