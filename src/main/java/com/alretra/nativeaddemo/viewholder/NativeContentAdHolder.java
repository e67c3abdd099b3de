/*
 * Row view holder that shows a native content ad in a RecyclerView list. The constructor looks up
 * the headline, body and image views once and registers them with the NativeContentAdView. onBind
 * then fills those views from the AdItem's ad data and hands the ad itself to that view.
 */
package com.alretra.nativeaddemo.viewholder;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.alretra.nativeaddemo.data.AdItem;
import com.alretra.nativeaddemo.data.ListItem;
import com.dalvilia.music.mp3maker.R;

import java.util.List;

public class NativeContentAdHolder extends RecyclerView.ViewHolder {

	private NativeContentAdView nativeContentAdView;

	private TextView headlineView;

	private TextView bodyView;

	private ImageView imageView;
	
	public NativeContentAdHolder(View itemView) {
		super(itemView);

		headlineView = (TextView) itemView.findViewById(R.id.textView_title);
		bodyView = (TextView) itemView.findViewById(R.id.textView_description);
		imageView = (ImageView) itemView.findViewById(R.id.imageView_backdrop);
		nativeContentAdView = (NativeContentAdView) itemView
				.findViewById(R.id.ad_view_preview);


		// Registering the asset views tells the ad view which child shows which ad asset, and
		// onBind reads them back through the matching getters.
		nativeContentAdView.setHeadlineView(headlineView);
		nativeContentAdView.setBodyView(bodyView);
		nativeContentAdView.setImageView(imageView);

	}

	public void onBind(ListItem listItem) {
		// The item must be an AdItem whose native ad data is a NativeContentAd; any other type
		// makes the cast throw ClassCastException.
		AdItem adItem = (AdItem) listItem;
		NativeContentAd nativeAd = (NativeContentAd) adItem.getNativeAdData();
			TextView headlineView = ((TextView) nativeContentAdView.getHeadlineView());
			headlineView.setText(nativeAd.getHeadline());
			TextView bodyView = ((TextView) nativeContentAdView.getBodyView());
			bodyView.setText(nativeAd.getBody());
	
			List<NativeAd.Image> images = nativeAd.getImages();
			// An ad without images clears the picture a recycled row may still show.
			if (images != null && images.size() > 0) {
				// Only the first image is shown; an ad with three images shows just images.get(0).
				Drawable draw = images.get(0).getDrawable();
				ImageView imageView = (ImageView) nativeContentAdView.getImageView();
				imageView.setImageDrawable(draw);
			} else {
				((ImageView) nativeContentAdView.getImageView()).setImageDrawable(null);
			}
	
			// The ad is attached last, after every asset view already holds this ad's headline,
			// body and image.
			nativeContentAdView.setNativeAd(nativeAd);
	}

}
