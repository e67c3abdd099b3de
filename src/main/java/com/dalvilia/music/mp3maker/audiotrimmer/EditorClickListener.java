/*
 * Click handler that sends every click on its view to AudioEditor.togglePlayback for the editor it
 * was given.
 */
package com.dalvilia.music.mp3maker.audiotrimmer;

import android.view.View;

final class EditorClickListener implements View.OnClickListener {
    final AudioEditor editor;

    EditorClickListener(AudioEditor audioEditor) {
        editor = audioEditor;
    }

    @Override
    public final void onClick(View view) {
        AudioEditor.togglePlayback(editor);
    }
}
