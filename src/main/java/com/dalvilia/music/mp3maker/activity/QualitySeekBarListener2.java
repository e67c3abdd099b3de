/*
 * Snaps the AudioConverter quality seek bar to one of three steps and keeps quality and the three
 * button colours matched to it. Positions 0 to 2 give quality 0 with the bar at 0; 3 to 5 give
 * quality 1 with the bar at 4; 6 and above give quality 2 with the bar at 8.
 */
package com.dalvilia.music.mp3maker.activity;

import android.widget.SeekBar;

final class QualitySeekBarListener2 implements SeekBar.OnSeekBarChangeListener {
    final AudioConverter converter;

    QualitySeekBarListener2(AudioConverter converter) {
        this.converter = converter;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int seekBarPosition, boolean isChanged) {
        if (seekBarPosition > 5)
            this.converter.quality = 2;
        else if ((seekBarPosition > 2) && (seekBarPosition < 6))
            this.converter.quality = 1;
        else
            this.converter.quality = 0;
        // Each setProgress call below re-enters this method with the snapped value, which falls in
        // the same range and picks the same step. For example, 7 gives quality 2, the bar moves to
        // 8, and 8 again gives quality 2.
        switch (this.converter.quality) {
            default:
                break;
            case 2:
                seekBar.setProgress(8);
                this.converter.minButton.setTextColor(this.converter.getResources().getColor(2131230826));
                this.converter.medButton.setTextColor(this.converter.getResources().getColor(2131230826));
                this.converter.maxButton.setTextColor(this.converter.getResources().getColor(2131230842));
                break;
            case 1:
                seekBar.setProgress(4);
                this.converter.minButton.setTextColor(this.converter.getResources().getColor(2131230826));
                this.converter.medButton.setTextColor(this.converter.getResources().getColor(2131230842));
                this.converter.maxButton.setTextColor(this.converter.getResources().getColor(2131230826));
                break;
            case 0:
                seekBar.setProgress(0);
                this.converter.minButton.setTextColor(this.converter.getResources().getColor(2131230842));
                this.converter.medButton.setTextColor(this.converter.getResources().getColor(2131230826));
                this.converter.maxButton.setTextColor(this.converter.getResources().getColor(2131230826));
        }
    }

    /**
     * Touch start and touch stop need no action, because all the work happens on each progress
     * change.
     */
    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
