/*
 * Stand-in for the app's bundled native library libffmpeg.so (System.loadLibrary("ffmpeg") in
 * VideoToAudioService and VideoTrimmingService). The app only loads it; the stand-ins
 * libvideo-to-mp3 and libvideo-trimmer run Debian's ffmpeg program instead, so this is empty.
 */
