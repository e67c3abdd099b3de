/*
 * Switches the extraction screen between variable and constant bitrate: the checked radio button
 * sets ExtractAudio.bitrateMode to "vbr" or "cbr" and relabels the current-value caption and the
 * three slider captions to match.
 */
package com.dalvilia.music.mp3maker.activity;

import android.widget.RadioGroup;

import com.dalvilia.music.mp3maker.R;

final class BitrateModeListener implements RadioGroup.OnCheckedChangeListener {

    final ExtractAudio extractAudio;

    BitrateModeListener(ExtractAudio extractAudio) {
        this.extractAudio = extractAudio;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // VBR captions name relative levels (low, medium, high) rather than fixed rates; any other
        // checked id, including -1 when the group is cleared, changes nothing.
        if (checkedId == R.id.vbrRadio) {
            extractAudio.bitrateMode = "vbr";
            extractAudio.currentLabel.setText(extractAudio.getResources().getText(R.string.average_cap));
            extractAudio.minText.setText(extractAudio.getResources().getString(R.string.low_cap));
            extractAudio.medText.setText(extractAudio.getResources().getString(R.string.med_cap));
            extractAudio.maxText.setText(extractAudio.getResources().getString(R.string.high_cap));
        } else if (checkedId == R.id.cbrRadio) {
            // CBR swaps in a different caption set for the same three slider positions.
            extractAudio.bitrateMode = "cbr";
            extractAudio.currentLabel.setText(extractAudio.getResources().getText(R.string.known_cap));
            extractAudio.minText.setText(extractAudio.getResources().getString(R.string.hundred_twentyeight_cap));
            extractAudio.medText.setText(extractAudio.getResources().getString(R.string.hundred_seventysix_cap));
            extractAudio.maxText.setText(extractAudio.getResources().getString(R.string.three_twenty_cap));
        }
    }
}
