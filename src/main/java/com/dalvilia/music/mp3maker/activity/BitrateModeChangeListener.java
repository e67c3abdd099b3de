/*
 * Radio group handler that switches AudioConverter between two bitrate modes. It stores "vbr" or
 * "cbr" in bitrateMode and gives the size label and the three quality buttons the texts that
 * belong to that mode.
 */
package com.dalvilia.music.mp3maker.activity;

import android.widget.RadioGroup;

final class BitrateModeChangeListener implements RadioGroup.OnCheckedChangeListener
{
    final AudioConverter converter;

    BitrateModeChangeListener(AudioConverter converter)
    {
        this.converter=converter;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId)
    {
        // Only these two checked ids are handled; any other id leaves the mode and every label
        // unchanged.
        if (checkedId==2131296456) {
            this.converter.bitrateMode = "vbr";
            // getText keeps any styling in the string resource, while the buttons receive plain
            // strings from getString.
            this.converter.sizeLabel.setText(converter.getResources().getText(2131165421));
            this.converter.minButton.setText(converter.getResources().getString(2131165264));
            this.converter.medButton.setText(converter.getResources().getString(2131165266));
            this.converter.maxButton.setText(converter.getResources().getString(2131165265));
        }
        else if (checkedId==2131296457) {
            this.converter.bitrateMode = "cbr";
            this.converter.sizeLabel.setText(converter.getResources().getText(2131165423));
            this.converter.minButton.setText(converter.getResources().getString(2131165267));
            this.converter.medButton.setText(converter.getResources().getString(2131165268));
            this.converter.maxButton.setText(converter.getResources().getString(2131165269));
        }
    }
}
