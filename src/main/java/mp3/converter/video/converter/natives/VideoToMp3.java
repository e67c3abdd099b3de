/*
 * Wraps a native call taking an argument array and its count, returning an int.
 */
package mp3.converter.video.converter.natives;

public class VideoToMp3 {
    public static native int myCommand(String[] commands, int count);

    public int myCommand_(String[] commands, int count) {
        return myCommand(commands, count);
    }
}
