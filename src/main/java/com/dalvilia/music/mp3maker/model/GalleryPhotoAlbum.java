/*
 * Mutable holder for an album entry's bucket id, bucket name, data string, date-taken string and
 * item count, exposed as a ListItem whose fields are set only through the setters.
 */
package com.dalvilia.music.mp3maker.model;

import com.alretra.nativeaddemo.data.ListItem;

public class GalleryPhotoAlbum implements ListItem {

	private long bucketId;
	private String bucketName;
	private String data;
	private String dateTaken;
	private int totalCount;

	public long getBucketId() {
		return bucketId;
	}

	public String getBucketName() {
		return bucketName;
	}

	public String getData() {
		return data;
	}

	public String getDateTaken() {
		return dateTaken;
	}

	public int getTotalCount() {
		return totalCount;
	}

	/**
	 * Returns the constant 0 for every instance, whatever its field values.
	 */
	@Override
	public int getType() {
		return 0;
	}

	public void setBucketId(long id) {
		this.bucketId = id;
	}

	public void setBucketName(String name) {
		this.bucketName = name;
	}

	public void setData(String data) {
		this.data = data;
	}

	public void setDateTaken(String date) {
		this.dateTaken = date;
	}

	public void setTotalCount(int count) {
		this.totalCount = count;
	}
}
