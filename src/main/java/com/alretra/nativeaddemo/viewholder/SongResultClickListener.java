/*
 * Click handler for a result row's menu icon that calls onContextPopupMenu on the result screen
 * matching the holder's type, with the clicked view and bound position. Types other than the two
 * named strings fall through to the trim screen, and a null target shows no popup.
 */
package com.alretra.nativeaddemo.viewholder;

import android.view.View;

final class SongResultClickListener implements View.OnClickListener {
	final SongItemHolderResult holder;
	
	SongResultClickListener(SongItemHolderResult holder) {
		this.holder = holder;
	}

	@Override
	public final void onClick(View v) {
		if(holder.type.equals("ResultConvAudio")){
			if (holder.convertResult != null) {
				holder.convertResult.onContextPopupMenu(v, holder.position);
			}
		}else if(holder.type.equals("ResultExAudio")){
			if (holder.exportResult != null) {
				holder.exportResult.onContextPopupMenu(v, holder.position);
			}
		}else{
			if (holder.trimResult != null) {
				holder.trimResult.onContextPopupMenu(v, holder.position);
			}
		}
	}
}
