/*
 * Snaps the quality slider to one of three positions and keeps ExtractAudio.quality and the
 * caption colours in step with it: any progress is bucketed to quality 0, 1 or 2, the bar is moved
 * to 0, 4 or 8 and the matching caption turns app blue.
 */
package com.dalvilia.music.mp3maker.activity;

import android.widget.SeekBar;

import com.dalvilia.music.mp3maker.R;

final class QualitySeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final ExtractAudio extractAudio;

    QualitySeekBarListener(ExtractAudio extractAudio) {
        this.extractAudio = extractAudio;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Buckets: 6 and above give 2, 3 to 5 give 1, everything else (2 or below) gives 0; for
        // example a drag to 5 sets quality 1 and pulls the bar to 4.
        if (progress > 5) {
            extractAudio.quality = 2;
        } else if (progress > 2 && progress < 6) {
            extractAudio.quality = 1;
        } else {
            extractAudio.quality = 0;
        }
        switch (extractAudio.quality) {
            case 0:
                // Moving the bar inside this callback calls it again with the snapped value, which
                // falls in the same bucket, so the state settles after one extra pass.
                seekBar.setProgress(0);
                extractAudio.minText.setTextColor(extractAudio.getResources().getColor(R.color.app_blue));
                extractAudio.medText.setTextColor(extractAudio.getResources().getColor(R.color.grey));
                extractAudio.maxText.setTextColor(extractAudio.getResources().getColor(R.color.grey));
                break;
            case 1:
                seekBar.setProgress(4);
                extractAudio.minText.setTextColor(extractAudio.getResources().getColor(R.color.grey));
                extractAudio.medText.setTextColor(extractAudio.getResources().getColor(R.color.app_blue));
                extractAudio.maxText.setTextColor(extractAudio.getResources().getColor(R.color.grey));
                break;
            case 2:
                seekBar.setProgress(8);
                extractAudio.minText.setTextColor(extractAudio.getResources().getColor(R.color.grey));
                extractAudio.medText.setTextColor(extractAudio.getResources().getColor(R.color.grey));
                extractAudio.maxText.setTextColor(extractAudio.getResources().getColor(R.color.app_blue));
                break;
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
