/*
 * Records the chosen output format on ExtractAudio.format as "mp3" or "aac" from the checked radio
 * button; any other id, such as -1 when the group is cleared, keeps the previous value.
 */
package com.dalvilia.music.mp3maker.activity;

import android.widget.RadioGroup;

import com.dalvilia.music.mp3maker.R;

final class FormatCheckListener implements RadioGroup.OnCheckedChangeListener {

    final ExtractAudio extractAudio;

    FormatCheckListener(ExtractAudio extractAudio) {
        this.extractAudio = extractAudio;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        if (checkedId == R.id.mp3Radio) {
            extractAudio.format = "mp3";
        } else if (checkedId == R.id.aacRadio) {
            extractAudio.format = "aac";
        }
    }
}
