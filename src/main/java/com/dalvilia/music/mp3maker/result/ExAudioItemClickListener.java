package com.dalvilia.music.mp3maker.result;

/**
 * Plays the tapped file of the extracted audio page, as the trimmed audio page does.
 */
final class ExAudioItemClickListener extends AudioItemClickListener {
    ExAudioItemClickListener(ResultExAudio page) {
        super(page);
    }
}
