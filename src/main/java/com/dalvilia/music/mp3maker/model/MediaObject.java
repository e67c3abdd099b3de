/*
 * Media entry that holds an id, a path, a media type, a taken date in milliseconds and an optional
 * duration string; its natural order puts the newest entries first.
 */
package com.dalvilia.music.mp3maker.model;

import android.net.Uri;

import com.dalvilia.music.mp3maker.util.MediaType;

public class MediaObject implements Comparable<MediaObject> {

	private int id;
	private String path;
	private MediaType mediaType;
	private Long mediaTakenDateMillis;
	/**
	 * Stays null until setDuration is called, because the constructor does not set it.
	 */
	private String duration;

	public MediaObject(int id, String path, MediaType photoOrVideo,
			long mediaTakenDateMillis) {
		this.id = id;
		this.path = path;
		this.mediaType = photoOrVideo;
		this.mediaTakenDateMillis = mediaTakenDateMillis;
	}

	/**
	 * Compares the other date to this one, so the order is reversed. With this at 2000 and another
	 * at 1000, the result is negative and this sorts first. The boxed date is never null, because
	 * the constructor and the setter both take a primitive long.
	 */
	@Override
	public int compareTo(MediaObject another) {
		return another.mediaTakenDateMillis.compareTo(this.mediaTakenDateMillis);
	}

	public String getDuration() {
		return duration;
	}

	public int getId() {
		return id;
	}

	public Long getMediaTakenDateMillis() {
		return mediaTakenDateMillis;
	}

	public MediaType getMediaType() {
		return mediaType;
	}

	/**
	 * Parses the stored path into a new Uri on each call.
	 */
	public Uri getMediaUri() {
		return Uri.parse(path);
	}

	public String getPath() {
		return path;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setMediaTakenDateMillis(long mediaTakenDateMillis) {
		this.mediaTakenDateMillis = mediaTakenDateMillis;
	}

	public void setMediaType(MediaType mediaType) {
		this.mediaType = mediaType;
	}

	public void setPath(String path) {
		this.path = path;
	}

}
