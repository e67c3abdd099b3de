package com.alretra.nativeaddemo.data;

/**
 * A video row: title, duration text, the address of its thumbnail (the video's content URI) and
 * the path of the file.
 */
public class VideoItem implements ListItem {

	private String title;
	private String duration;
	private String itemImage;
	private String path;

	public VideoItem(String title, String duration, String itemImage, String path) {
		this.title = title;
		this.duration = duration;
		this.itemImage = itemImage;
		this.path = path;
	}

	public String getDuration() {
		return duration;
	}

	public String getItemImage() {
		return itemImage;
	}

	public String getPath() {
		return path;
	}

	public String getTitle() {
		return title;
	}

	@Override
	public int getType() {
		// Same row type as songs, so both share the content row view in the adapters.
		return 0;
	}
}
