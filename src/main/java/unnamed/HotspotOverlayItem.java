/*
 * Overlay item that also carries the bubble title and hotspot data, which the overlay fills in
 * after construction, plus the fragment that created it.
 */
package unnamed;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.OverlayItem;
import com.baidu.video.model.NearbyHotspotCollection;

final class HotspotOverlayItem extends OverlayItem
{
  public HotspotOverlayItem(NearbyFragment paramNearbyFragment, GeoPoint paramGeoPoint, String paramString1, String paramString2)
  {
    super(paramGeoPoint, paramString1, paramString2);
    host = paramNearbyFragment;
  }

  public String title;
  public NearbyHotspotCollection.HotspotInfo hotspotInfo;
  final NearbyFragment host;
}
