/*
 * Map engine listener bound to the nearby map activity; the network-state and permission-state
 * callbacks both ignore the codes they receive.
 */
package unnamed;

import com.baidu.mapapi.MKGeneralListener;
import com.baidu.video.ui.NearbyMapActivity;

public final class MapGeneralListener
implements MKGeneralListener
{
	final NearbyMapActivity activity;
	public MapGeneralListener(NearbyMapActivity nearbymapactivity)
	{
		activity = nearbymapactivity;
	}
	@Override
	public final void onGetNetworkState(int paramInt)
	{
	}
	@Override
	public final void onGetPermissionState(int paramInt)
	{
	}
}
