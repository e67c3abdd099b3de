/*
 * Row view holder for a native express ad that requests an ad on bind until one has loaded.
 * ExpressAdListener sets adLoaded after a successful load, so later binds of this holder skip the
 * request; after a failure the flag stays false and the next bind requests again.
 */
package com.alretra.nativeaddemo.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;
import com.dalvilia.music.mp3maker.R;

public class NativeExpressAdHolder extends RecyclerView.ViewHolder {

	private NativeExpressAdView expressAdView;
	boolean adLoaded = false;
			
	public NativeExpressAdHolder(View itemView) {
		super(itemView);

		expressAdView = (NativeExpressAdView)itemView.findViewById(R.id.express_ad_view);
	}

	public void onBind() {
		if (!adLoaded) {
			AdRequest request = new AdRequest.Builder()
					.addTestDevice("39D280FB6E42BF24AEE28960E1D885FD").build();
			// Initiate a generic request to load it with an ad.
			expressAdView.loadAd(request);
			expressAdView.setAdListener(new ExpressAdListener(this));
		}
	}

}
