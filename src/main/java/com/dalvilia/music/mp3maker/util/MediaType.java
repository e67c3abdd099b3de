package com.dalvilia.music.mp3maker.util;

/**
 * Whether a media entry is a photo or a video.
 */
public enum MediaType {
	/**
	 * values() and ordinal() follow this order.
	 */
	PHOTO, VIDEO
}
