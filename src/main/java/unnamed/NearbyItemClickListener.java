package unnamed;

import android.view.View;
import android.widget.AdapterView;

final class NearbyItemClickListener
implements AdapterView.OnItemClickListener
{
	final NearbyFragment host;

	NearbyItemClickListener(NearbyFragment paramNearbyFragment)
	{
		host = paramNearbyFragment;
	}
	@Override
	public final void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong)
	{
		StatsHelper.getInstance();
		StatsHelper.logEvent(host.context, 10068);
		// The list index is shifted down by one before it is passed on, so list position 1 opens
		// hotspot 0.
		host.videoActivity.showVideoList(host.hotspotCollection.hotspots, paramInt - 1);
	}
}
