package com.dalvilia.music.mp3maker.result;

/**
 * Plays the tapped file of the converted audio page, as the trimmed audio page does.
 */
final class ConvAudioItemClickListener extends AudioItemClickListener {
    ConvAudioItemClickListener(ResultConvAudio page) {
        // All behaviour comes from AudioItemClickListener; this only fixes the page type.
        super(page);
    }
}
