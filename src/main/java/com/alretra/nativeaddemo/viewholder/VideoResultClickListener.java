/*
 * Click handler for a video result row's menu icon that opens the trim screen's context popup at
 * the holder's bound position, if a trim screen was given.
 */
package com.alretra.nativeaddemo.viewholder;

import android.view.View;

final class VideoResultClickListener implements View.OnClickListener {
	final VideoItemHolderResult holder;
	
	VideoResultClickListener(VideoItemHolderResult holder) {
		this.holder = holder;
	}

	@Override
	public final void onClick(View v) {
		if (holder.trimResult != null) {
			holder.trimResult.onContextPopupMenu(v, holder.position);
		}
	}
}
