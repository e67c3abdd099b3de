package com.alretra.nativeaddemo.data;

import com.google.android.gms.ads.formats.NativeAd;

/**
 * An ad row of the given type (1 express ad, 2 content ad).
 */
public class AdItem implements ListItem {

	/**
	 * Decides the view the adapters build for this row; the constructor does not check the value.
	 */
	private int type;
	/**
	 * The content ad shown by a type 2 row; nothing fills it here.
	 */
	private NativeAd nativeAdData;

	public AdItem(int type) {
		this.type = type;
	}

	public NativeAd getNativeAdData() {
		return nativeAdData;
	}

	@Override
	public int getType() {
		return type;
	}
}
