package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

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
		StatsHelper.reportRadarClick(host.context, 10068);
		// The list index is shifted down by the list's header rows before it is passed on.
		host.videoActivity.showVideoList(host.hotspotCollection.hotspots, paramInt - ((ListView) paramAdapterView).getHeaderViewsCount());
	}
}
