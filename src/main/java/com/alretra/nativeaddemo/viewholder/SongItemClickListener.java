/*
 * Click handler for a song row's menu icon that opens the context popup on the fragment named by
 * the holder's type string, passing the row position from the last bind; any other type string
 * does nothing.
 */
package com.alretra.nativeaddemo.viewholder;

import android.view.View;

final class SongItemClickListener implements View.OnClickListener {
	final SongItemHolder holder;
	
	SongItemClickListener(SongItemHolder holder) {
		this.holder = holder;
	}

	@Override
	public final void onClick(View v) {
		if(holder.type.equals("AudioCutterFragment")){
			if (holder.cutterFragment != null) {
				holder.cutterFragment.onContextPopupMenu(v, holder.position);
			}
		}else if(holder.type.equals("AudioConverterFragment")){
			if (holder.converterFragment != null) {
				holder.converterFragment.onContextPopupMenu(v, holder.position);
			}
		}
	}
}
