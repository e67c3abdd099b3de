/*
 * Stand-in for the app's native library libvideo-trimmer.so (System.loadLibrary("video-trimmer") in
 * VideoTrimmingService), the natives of net.oblenex.trimmer.natives.VideoTrimmer, handed on to
 * Debian's ffmpeg program:
 *   trim(in, out, startMs, endMs):  ffmpeg -y -ss <start> -i in -t <end - start> out (re-encoded,
 *                                   so the cut is exact and not snapped to key frames)
 *   convertMp3Vbr(in, out, bitrate): ffmpeg -y -i in -codec:a libmp3lame -q:a <q> out, where a
 *                                   bitrate such as "192k" is mapped to the nearest LAME VBR
 *                                   quality (0 best .. 9) and a plain 0..9 is taken as it is.
 * Both return nonzero when ffmpeg succeeded.
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>

#include "run_ffmpeg.h"

static void format_seconds(char *buf, size_t size, long ms)
{
	snprintf(buf, size, "%ld.%03ld", ms / 1000, ms % 1000);
}

/* Average bitrates (kbit/s) of LAME's VBR qualities V0..V9. */
static int vbr_quality(const char *bitrate)
{
	static const int kbps[] = { 245, 225, 190, 175, 165, 130, 115, 100, 85, 65 };
	long n = strtol(bitrate, NULL, 10);
	if (n >= 0 && n <= 9)
		return (int) n;
	int best = 0;
	for (int q = 1; q < 10; q++) {
		if (labs(kbps[q] - n) < labs(kbps[best] - n))
			best = q;
	}
	return best;
}

JNIEXPORT jint JNICALL
Java_net_oblenex_trimmer_natives_VideoTrimmer_trim(JNIEnv *env, jclass cls, jstring inputFile,
		jstring outputFile, jint startMs, jint endMs)
{
	(void) cls;
	if (inputFile == NULL || outputFile == NULL)
		return 0;
	const char *in = (*env)->GetStringUTFChars(env, inputFile, NULL);
	const char *out = (*env)->GetStringUTFChars(env, outputFile, NULL);
	int result = 0;
	if (in != NULL && out != NULL) {
		char start[32], length[32];
		format_seconds(start, sizeof start, startMs);
		format_seconds(length, sizeof length, (long) endMs - startMs);
		char *argv[] = { "ffmpeg", "-y", "-ss", start, "-i", (char *) in, "-t", length,
				(char *) out, NULL };
		result = run_ffmpeg(argv);
	}
	if (in != NULL)
		(*env)->ReleaseStringUTFChars(env, inputFile, in);
	if (out != NULL)
		(*env)->ReleaseStringUTFChars(env, outputFile, out);
	return result;
}

JNIEXPORT jint JNICALL
Java_net_oblenex_trimmer_natives_VideoTrimmer_convertMp3Vbr(JNIEnv *env, jclass cls,
		jstring inputFile, jstring outputMp3File, jstring bitrate)
{
	(void) cls;
	if (inputFile == NULL || outputMp3File == NULL || bitrate == NULL)
		return 0;
	const char *in = (*env)->GetStringUTFChars(env, inputFile, NULL);
	const char *out = (*env)->GetStringUTFChars(env, outputMp3File, NULL);
	const char *rate = (*env)->GetStringUTFChars(env, bitrate, NULL);
	int result = 0;
	if (in != NULL && out != NULL && rate != NULL) {
		char q[12];
		snprintf(q, sizeof q, "%d", vbr_quality(rate));
		char *argv[] = { "ffmpeg", "-y", "-i", (char *) in, "-codec:a", "libmp3lame", "-q:a", q,
				(char *) out, NULL };
		result = run_ffmpeg(argv);
	}
	if (in != NULL)
		(*env)->ReleaseStringUTFChars(env, inputFile, in);
	if (out != NULL)
		(*env)->ReleaseStringUTFChars(env, outputMp3File, out);
	if (rate != NULL)
		(*env)->ReleaseStringUTFChars(env, bitrate, rate);
	return result;
}
