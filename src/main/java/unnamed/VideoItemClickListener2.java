/*
 * Click handler fixed to one data index of a grid cell; on click it passes the adapter, view,
 * index and adapter key to the item listener, when one is set.
 */
package unnamed;

import android.view.View;

final class VideoItemClickListener2
implements View.OnClickListener
{
	final NearbyVideoAdapter adapter;
	final int idx;
	VideoItemClickListener2(NearbyVideoAdapter paramNearbyVideoAdapter, int paramInt)
	{
		adapter = paramNearbyVideoAdapter;
		idx = paramInt;
	}
	@Override
	public final void onClick(View paramView)
	{
		if (adapter.itemListener != null)
			adapter.itemListener.onItemAction(adapter, paramView, idx, adapter.key);
	}
}
