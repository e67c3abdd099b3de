/*
 * Runnable that looks up a fixed string resource through the holder's editor when it runs and
 * shows it with AudioEditor.showError; the stored exception does not change the text.
 */
package com.dalvilia.music.mp3maker.audiotrimmer;

final class ErrorMessageTask implements Runnable {
    final EditorHolder holder;
    private final Exception exception;

    ErrorMessageTask(EditorHolder editorHolder, Exception error) {
        holder = editorHolder;
        exception = error;
    }

    @Override
    public final void run() {
        AudioEditor editor = holder.editor;
        CharSequence message = editor.getResources().getText(2131165400);
        AudioEditor.showError(message);
    }
}
