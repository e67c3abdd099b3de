/*
 * Declares native MP3 conversion and trimming calls; each has an instance method that forwards its
 * arguments and returns the native int result.
 */
package net.oblenex.trimmer.natives;

public class VideoTrimmer {

    public static native int convertMp3Vbr(String inputFile, String outputMp3File, String bitrate);

    public static native int trim(String inputFile, String outputFile, int startMs, int endMs);


    /**
     * Passes the arguments through unchanged to the static native method, so callers can use an
     * instance.
     */
    public int convertMp3_vbr(String inputFile, String outputMp3File, String bitrate) {
        return convertMp3Vbr(inputFile, outputMp3File, bitrate);
    }

    public int trim_(String inputFile, String outputFile, int startMs, int endMs) {
        return trim(inputFile, outputFile, startMs, endMs);
    }
}
