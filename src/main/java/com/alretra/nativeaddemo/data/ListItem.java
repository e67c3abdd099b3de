package com.alretra.nativeaddemo.data;

/**
 * A row of the app's lists. The type picks the row's view in the adapters: 0 a content row (song,
 * video or folder), 1 an express ad, 2 a content ad.
 */
public interface ListItem {

	/**
	 * Content rows return 0; an AdItem returns whatever type it was built with.
	 */
	int getType();
}
