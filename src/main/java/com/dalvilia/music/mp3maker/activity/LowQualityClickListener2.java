/*
 * Button handler that picks the lowest quality step. It moves the quality bar to 0 and gives the
 * min button the colour the other handlers use for the chosen button, and gives medium and max the
 * other colour.
 */
package com.dalvilia.music.mp3maker.activity;

import android.view.View;

final class LowQualityClickListener2 implements View.OnClickListener {
    final AudioConverter converter;

    LowQualityClickListener2(AudioConverter converter) {
        this.converter = converter;
    }

    @Override
    public final void onClick(View view) {
        // Setting the progress fires the bar's change listener; with QualitySeekBarListener2, 0
        // maps to quality 0.
        this.converter.qualityBar.setProgress(0);
        this.converter.minButton.setTextColor(this.converter.getResources().getColor(2131230842));
        this.converter.medButton.setTextColor(this.converter.getResources().getColor(2131230826));
        this.converter.maxButton.setTextColor(this.converter.getResources().getColor(2131230826));
    }
}
