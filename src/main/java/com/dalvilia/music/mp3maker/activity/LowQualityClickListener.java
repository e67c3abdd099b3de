/*
 * Jumps the quality slider to its bottom position, 0, and highlights the low caption in app blue
 * while greying the other two, the same colours QualitySeekBarListener applies at that position.
 */
package com.dalvilia.music.mp3maker.activity;

import android.view.View;

import com.dalvilia.music.mp3maker.R;

final class LowQualityClickListener implements View.OnClickListener {

    final ExtractAudio extractAudio;

    LowQualityClickListener(ExtractAudio extractAudio) {
        this.extractAudio = extractAudio;
    }

    @Override
    public final void onClick(View view) {
        extractAudio.qualitySeekBar.setProgress(0);
        extractAudio.minText.setTextColor(extractAudio.getResources().getColor(R.color.app_blue));
        extractAudio.medText.setTextColor(extractAudio.getResources().getColor(R.color.grey));
        extractAudio.maxText.setTextColor(extractAudio.getResources().getColor(R.color.grey));
    }
}
