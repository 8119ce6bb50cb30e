/*
 * Relays the result of a nearby-hotspot HTTP task to the locator's handler. Success posts message
 * 5 and failure posts message 6, and each message carries the request's hotspots object.
 */
package unnamed;

import android.os.Message;

import com.baidu.net.HttpCallBack;

final class HotspotRequestCallback implements ResultListener
{
	final NearbyLocator outer;
	
	HotspotRequestCallback(NearbyLocator nearbylocator)
    {
        super();
        outer = nearbylocator;
    }

	// 将请求结果转发给定位器的 handler
	@Override
	public final void onSuccess(HttpTask httptask)
    {
		Message message = new Message();
		message.what = 5;
		// The cast assumes that only NearbyHotspotRequest tasks reach this listener, which holds
		// for NearbyLocator.loadNearby.
		message.obj = ((NearbyHotspotRequest)httptask).hotspots;
		outer.handler2.sendMessage(message);
    }

	@Override
	public final void onFailure(HttpTask httptask, HttpCallBack.EXCEPTION_TYPE exception_type)
    {
		Message message = new Message();
		message.what = 6;
		// Failure carries the same hotspots object, so receivers can tell the outcome only from
		// the what code.
		message.obj = ((NearbyHotspotRequest)httptask).hotspots;
		outer.handler2.sendMessage(message);
    }
}
