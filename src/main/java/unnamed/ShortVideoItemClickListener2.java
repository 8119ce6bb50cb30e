/*
 * Click handler for one short-video cell that forwards the adapter, the cell view, its data index
 * and the adapter's key to the adapter's item listener, doing nothing when no listener is set.
 */
package unnamed;

import android.view.View;

final class ShortVideoItemClickListener2 implements
		View.OnClickListener {
	final ShortVideoAdapter adapter;
	final ShortVideoViewHolder holder;
	final int position;

	ShortVideoItemClickListener2(ShortVideoAdapter adapter,
			ShortVideoViewHolder viewHolder, int position) {
		this.adapter = adapter;
		this.holder = viewHolder;
		this.position = position;
	}

	@Override
	public final void onClick(View view) {
		if (this.adapter.itemListener != null) {
			this.adapter.itemListener.onItemAction(
					this.adapter, this.holder.itemView, this.position,
					this.adapter.getKey());
		}
	}
}
