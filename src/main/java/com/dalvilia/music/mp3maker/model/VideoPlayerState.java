/*
 * Mutable record of a clip's filename, start, stop and current time, plus a message text; all the
 * times start at 0.
 */
package com.dalvilia.music.mp3maker.model;

public class VideoPlayerState {

	private String filename;
	private int stop = 0;
	private int start = 0;
	private int currentTime = 0;
	private String messageText;

	public int getCurrentTime() {
		return currentTime;
	}

	public int getDuration() {
		return stop - start;
	}

	public String getFilename() {
		return filename;
	}

	public String getMessageText() {
		return messageText;
	}

	public int getStart() {
		return start;
	}

	public int getStop() {
		return stop;
	}

	/**
	 * Requires stop to exceed start by at least 1000: start 500 with stop 1500 is valid, but stop
	 * 1400 gives 900 and is not.
	 */
	public boolean isValid() {
		if (stop - start >= 1000)
			return true;
		else
			return false;
	}

	/**
	 * Clears only the range; the filename, current time and message text keep their values.
	 */
	public void reset() {
		stop = 0;
		start = 0;
	}

	public void setCurrentTime(int currentTime) {
		this.currentTime = currentTime;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}

	public void setMessageText(String messageText) {
		this.messageText = messageText;
	}

	public void setStart(int start) {
		this.start = start;
	}

	public void setStop(int stop) {
		this.stop = stop;
	}
}
