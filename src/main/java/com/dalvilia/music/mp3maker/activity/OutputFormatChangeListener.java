/*
 * Maps the checked button of the output format radio group to a lowercase format name, one of mp3,
 * aac, wma, ac3, wav or flac, and stores it in AudioConverter.format for later use.
 */
package com.dalvilia.music.mp3maker.activity;

import android.widget.RadioGroup;

import com.dalvilia.music.mp3maker.R;

final class OutputFormatChangeListener implements RadioGroup.OnCheckedChangeListener {
    final AudioConverter converter;

    OutputFormatChangeListener(AudioConverter converter) {
        this.converter = converter;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any id not listed here leaves the previous format in place.
        if (checkedId == R.id.mp3)
            this.converter.format = "mp3";
        else if (checkedId == R.id.aac)
            this.converter.format = "aac";
        else if (checkedId == R.id.wma)
            this.converter.format = "wma";
        else if (checkedId == R.id.ac3)
            this.converter.format = "ac3";
        else if (checkedId == R.id.wav)
            this.converter.format = "wav";
        else if (checkedId == R.id.flac)
            this.converter.format = "flac";
    }
}
