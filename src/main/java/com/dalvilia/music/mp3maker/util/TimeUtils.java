package com.dalvilia.music.mp3maker.util;

import java.util.Locale;

/**
 * Formats durations for the lists and the trim labels.
 */
public class TimeUtils {

	/**
	 * Milliseconds as "mm:ss", or "h:mm:ss" from one hour on: 75000 gives "01:15".
	 */
	public static String toFormattedTime(int milliseconds) {
		// Whole seconds only, rounded down: 3725999 gives "1:02:05".
		int seconds = milliseconds / 1000;
		int hours = seconds / 3600;
		int minutes = (seconds % 3600) / 60;
		seconds = seconds % 60;
		if (hours > 0) {
			return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
		}
		return String.format(Locale.US, "%02d:%02d", minutes, seconds);
	}
}
