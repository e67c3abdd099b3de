/*
 * Button handler that picks the top quality step. It moves the quality bar to 8 and gives the max
 * button the colour the other handlers use for the chosen button, and gives min and medium the
 * other colour.
 */
package com.dalvilia.music.mp3maker.activity;

import android.view.View;

final class HighQualityClickListener2 implements View.OnClickListener {
    final AudioConverter converter;

    HighQualityClickListener2(AudioConverter converter) {
        this.converter = converter;
    }

    @Override
    public final void onClick(View view) {
        // Setting the progress fires the bar's change listener; with QualitySeekBarListener2, 8
        // maps to quality 2.
        this.converter.qualityBar.setProgress(8);
        this.converter.minButton.setTextColor(this.converter.getResources().getColor(2131230826));
        this.converter.medButton.setTextColor(this.converter.getResources().getColor(2131230826));
        this.converter.maxButton.setTextColor(this.converter.getResources().getColor(2131230842));
    }
}
