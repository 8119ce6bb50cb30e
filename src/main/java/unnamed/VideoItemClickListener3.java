/*
 * Forwards a grid cell click to the adapter's item listener, passing the cell view, the data
 * position fixed when the cell was bound, and the adapter's key. With no listener the click is
 * ignored.
 */
package unnamed;

import android.view.View;

final class VideoItemClickListener3 implements View.OnClickListener {

	final VideoGridAdapter adapter;
	final VideoViewHolder holder;
	final int position;

	VideoItemClickListener3(VideoGridAdapter adapter, VideoViewHolder viewHolder,
			int dataPosition) {
		this.adapter = adapter;
		this.holder = viewHolder;
		this.position = dataPosition;
	}

	@Override
	public void onClick(View v) {
		if (this.adapter.itemListener != null) {
			this.adapter.itemListener.onItemAction(this.adapter,
					this.holder.itemView, this.position, adapter.getKey());
		}
	}

}
