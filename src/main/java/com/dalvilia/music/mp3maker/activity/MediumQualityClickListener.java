/*
 * Jumps the quality slider to its middle position, 4, and highlights the medium caption in app
 * blue while greying the other two, the same colours QualitySeekBarListener applies at that
 * position.
 */
package com.dalvilia.music.mp3maker.activity;

import android.view.View;

import com.dalvilia.music.mp3maker.R;

final class MediumQualityClickListener implements View.OnClickListener {

    final ExtractAudio extractAudio;

    MediumQualityClickListener(ExtractAudio extractAudio) {
        this.extractAudio = extractAudio;
    }

    @Override
    public final void onClick(View view) {
        extractAudio.qualitySeekBar.setProgress(4);
        extractAudio.minText.setTextColor(extractAudio.getResources().getColor(R.color.grey));
        extractAudio.medText.setTextColor(extractAudio.getResources().getColor(R.color.app_blue));
        extractAudio.maxText.setTextColor(extractAudio.getResources().getColor(R.color.grey));
    }
}
