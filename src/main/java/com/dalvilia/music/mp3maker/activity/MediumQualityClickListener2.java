/*
 * Button handler that picks the middle quality step. It moves the quality bar to 4 and gives the
 * medium button the colour the other handlers use for the chosen button, and gives min and max the
 * other colour.
 */
package com.dalvilia.music.mp3maker.activity;

import android.view.View;

final class MediumQualityClickListener2 implements View.OnClickListener {
    final AudioConverter converter;

    MediumQualityClickListener2(AudioConverter converter) {
        this.converter = converter;
    }

    @Override
    public final void onClick(View view) {
        // Setting the progress fires the bar's change listener; with QualitySeekBarListener2, 4
        // falls in the 3 to 5 range and maps to quality 1.
        this.converter.qualityBar.setProgress(4);
        this.converter.minButton.setTextColor(this.converter.getResources().getColor(2131230826));
        this.converter.medButton.setTextColor(this.converter.getResources().getColor(2131230842));
        this.converter.maxButton.setTextColor(this.converter.getResources().getColor(2131230826));
    }
}
