/*
 * Click listener for the overlay's bubble view; it keeps the overlay, but its click handler does
 * nothing.
 */
package unnamed;

import android.view.View;

final class BubbleClickListener
implements View.OnClickListener
{
	final HotspotOverlay overlay;

	BubbleClickListener(HotspotOverlay paramHotspotOverlay)
	{
		overlay = paramHotspotOverlay;
	}
	@Override
	public final void onClick(View paramView)
	{
	}
}
