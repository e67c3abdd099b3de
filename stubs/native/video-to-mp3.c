/*
 * Stand-in for the app's native library libvideo-to-mp3.so (System.loadLibrary("video-to-mp3") in
 * VideoToAudioService): mp3.converter.video.converter.natives.VideoToMp3.myCommand(String[], int)
 * receives a whole ffmpeg command line (argv[0] is "ffmpeg") and runs Debian's ffmpeg program
 * with its first count arguments, unchanged. Returns nonzero when ffmpeg succeeded, as
 * ConvertAudioTask reads it.
 */
#include <jni.h>
#include <stdlib.h>

#include "run_ffmpeg.h"

JNIEXPORT jint JNICALL
Java_mp3_converter_video_converter_natives_VideoToMp3_myCommand(JNIEnv *env, jclass cls,
		jobjectArray commands, jint count)
{
	(void) cls;
	if (commands == NULL || count <= 0)
		return 0;
	jsize len = (*env)->GetArrayLength(env, commands);
	if (count > len)
		count = len;
	char **argv = calloc((size_t) count + 1, sizeof(char *));
	jstring *strs = calloc((size_t) count, sizeof(jstring));
	int ok = argv != NULL && strs != NULL;
	int n = 0;
	for (; ok && n < count; n++) {
		strs[n] = (jstring) (*env)->GetObjectArrayElement(env, commands, n);
		argv[n] = strs[n] ? (char *) (*env)->GetStringUTFChars(env, strs[n], NULL) : NULL;
		if (argv[n] == NULL)
			ok = 0;
	}
	int result = ok ? run_ffmpeg(argv) : 0;
	for (int i = 0; i < n; i++) {
		if (argv[i] != NULL)
			(*env)->ReleaseStringUTFChars(env, strs[i], argv[i]);
		if (strs[i] != NULL)
			(*env)->DeleteLocalRef(env, strs[i]);
	}
	free(argv);
	free(strs);
	return result;
}
