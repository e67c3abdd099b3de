package com.dalvilia.music.mp3maker.util;

/**
 * Converts between playback times and the seek bars' percentage.
 */
public class TimerUtils {

	/**
	 * Milliseconds as "m:ss", or "h:mm:ss" from one hour on: 75000 gives "1:15".
	 */
	public static String milliSecondsToTimer(long milliseconds) {
		int hours = (int) (milliseconds / (1000 * 60 * 60));
		// The remainder is under 3600000, so the int cast cannot overflow.
		int minutes = (int) (milliseconds % (1000 * 60 * 60)) / (1000 * 60);
		int seconds = (int) ((milliseconds % (1000 * 60 * 60)) % (1000 * 60) / 1000);
		String secondsText = (seconds < 10 ? "0" : "") + seconds;
		if (hours > 0) {
			return hours + ":" + (minutes < 10 ? "0" : "") + minutes + ":" + secondsText;
		}
		return minutes + ":" + secondsText;
	}

	/**
	 * Position in milliseconds for a seek bar progress in percent of totalDuration, counted in
	 * whole seconds as the bars are: 25 of 120000 ms gives 30000.
	 */
	public static int progressToTimer(int progress, int totalDuration) {
		int totalSeconds = totalDuration / 1000;
		// Works in whole seconds: 33 of 100500 ms is 33% of 100 s, giving 33000.
		int currentSeconds = (int) ((double) progress / 100 * totalSeconds);
		return currentSeconds * 1000;
	}
}
