/*
 * Ad listener for a native express ad holder: a successful load sets the holder's adLoaded flag,
 * and a failed load leaves it unchanged.
 */
package com.alretra.nativeaddemo.viewholder;

import com.google.android.gms.ads.AdListener;

final class ExpressAdListener extends AdListener {
	final NativeExpressAdHolder holder;

	ExpressAdListener(NativeExpressAdHolder holder) {
		this.holder = holder;
	}

	@Override
	public final void onAdFailedToLoad(int errorCode) {
	}

	@Override
	public final void onAdLoaded() {
		this.holder.adLoaded = true;
	}

}
