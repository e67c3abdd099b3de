/*
 * Plain data holder for one media folder in a list: bucket id and name, date taken, a data string
 * and an item count, each set and read through accessors.
 */
package com.dalvilia.music.mp3maker;

import com.alretra.nativeaddemo.data.ListItem;

public class GalleryPhotoAlbum implements ListItem{
	
    private long bucketId;
    private String bucketName;
    private String dateTaken;
    private String data;
    private int totalCount;

	public long getBucketId() {
		return bucketId;
	}

	/**
	 * Always reports list item type 0, whatever the field values.
	 */
	@Override
	public int getType() {
		return 0;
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

	public void setBucketId(long bucketId) {
		this.bucketId = bucketId;
	}

	public void setBucketName(String bucketName) {
		this.bucketName = bucketName;
	}

	public void setData(String data) {
		this.data = data;
	}

	public void setDateTaken(String dateTaken) {
		this.dateTaken = dateTaken;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	
}
