package com.alretra.nativeaddemo.data;

import java.io.File;

/**
 * A song row: the title shown and the path of the file.
 */
public class SongItem implements ListItem {

	private String title;
	private String path;

	public SongItem(String title, String path) {
		this.title = title;
		this.path = path;
	}

	/**
	 * The name of the song's file, extension included.
	 */
	public String getDisplayName() {
		// Only the last path segment is kept, so songs in different folders can show the same
		// name.
		return new File(path).getName();
	}

	public String getPath() {
		return path;
	}

	public String getTitle() {
		return title;
	}

	@Override
	public int getType() {
		// Songs always use the content row view.
		return 0;
	}
}
