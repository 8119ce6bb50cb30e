/*
 * Handles location fixes and decides which location the locator keeps. A fix of an accepted type
 * is stored on the locator and persisted to preferences. Any other type is replaced by the last
 * persisted position, or by built-in default strings when nothing was saved. In both cases the
 * client is stopped, running is cleared, message 1 is sent and any pending message 2 is removed.
 */
package unnamed;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

final class LocationReceiver implements BDLocationListener
{
	final NearbyLocator outer;
	
	LocationReceiver(NearbyLocator nearbylocator)
    {
        super();
        outer = nearbylocator;
    }

	// 定位结果回调；定位失败时使用上次保存的位置
	public final void onReceiveLocation(BDLocation bdlocation)
    {
		StringBuilder stringbuilder = new StringBuilder();
		stringbuilder.append("location changed: ").append(bdlocation.getLatitude()).append(", ").append(bdlocation.getLongitude());
		stringbuilder.append("loc Type = ").append(bdlocation.getLocType());
		
		// Only location types 161 and 61 are accepted, and every other type takes the fallback
		// branch.
		if (bdlocation.getLocType() != 161 && bdlocation.getLocType() != 61) {
		    outer.stop();
		    outer.running = false;
		    outer.retryCount = 0;
		    
		    String s = outer.preferences.getString("latest_location_latitude", "39.995596");
		    String s1 = outer.preferences.getString("latest_location_longitude", "116.400104");
		    String s2 = outer.preferences.getString("latest_location_addr", "北京奥林匹克公园");
		    
		    
		    outer.location = new BDLocation();
		    outer.location.setAddrStr(s2);
		    // The stored values were written with Double.toString in the branch below, so
		    // parseDouble reads them back.
		    outer.location.setLatitude(Double.parseDouble(s));
		    outer.location.setLongitude(Double.parseDouble(s1));        
		} else {
	        outer.location = bdlocation;
	        
	        outer.preferences.setString("latest_location_latitude", Double.toString(outer.location.getLatitude()));
	        outer.preferences.setString("latest_location_longitude", Double.toString(outer.location.getLongitude()));
	        outer.preferences.setString("latest_location_addr", outer.location.getAddrStr());
	        outer.preferences.commit();
		} 
		
		outer.stop();
		outer.running = false;
	    outer.handler2.sendEmptyMessage(1);
	    // This cancels the delayed message 2 that start() schedules eight seconds out, so it
	    // cannot arrive after a result has already been handled.
	    outer.handler2.removeMessages(2);
    }

	public final void onReceivePoi(BDLocation bdlocation)
    {
    }
}
