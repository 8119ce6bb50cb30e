/*
 * Map overlay that keeps hotspot markers in its own list and feeds them to the base overlay
 * through size and createItem, calling populate after every change so the map re-reads them.
 * addHotspot places a marker labelled with a hotspot's video count. addItem places a selected
 * point, replacing the first existing marker closer than 100 in the distance helper's units and
 * inheriting that marker's hotspot data. Taps open the host's video list at the matching hotspot,
 * and a text bubble above the selected marker is added, removed or hidden as items and taps
 * change.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.ItemizedOverlay;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.OverlayItem;
import com.baidu.tvplay.R;
import com.baidu.video.model.NearbyHotspotCollection;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class HotspotOverlay extends ItemizedOverlay
{
  final NearbyFragment host;
  private Context context = null;
  /**
   * True when the latest addItem call inherited hotspot data from a replaced marker; only then
   * does tapping the selected item open the video list.
   */
  private boolean bubbleShown;
  /**
   * The item created by the latest addItem call; cleared by clearItems.
   */
  private HotspotOverlayItem selectedItem;
  /**
   * Backing store of overlay items, read by size and createItem; each change must be followed by
   * populate.
   */
  private List items = new ArrayList();
  private TextView bubbleView;
  private MapView mapView;

  public HotspotOverlay(NearbyFragment paramNearbyFragment, MapView paramMapView, Context paramContext)
  {
    super(null);
    host = paramNearbyFragment;
    this.context = paramContext;
    mapView = paramMapView;
  }

  @Override
  public void draw(Canvas paramCanvas, MapView paramMapView, boolean paramBoolean)
  {
    // After the base class draws, each marker's bounds are reset so its anchor is the bottom
    // center, walking from the last index down to 0.
    super.draw(paramCanvas, paramMapView, paramBoolean);
    for (int i = -1 + size(); i >= 0; i--)
      boundCenterBottom(getItem(i).getMarker(0));
  }

  @Override
  protected boolean onTap(int paramInt)
  {
    // Identity comparison: only the exact item made by the latest addItem counts as selected.
    if (items.get(paramInt) == selectedItem)
    {
      // An old bubble still attached to the map is removed first so showBubble does not stack a
      // second one.
      if ((bubbleView != null) && (bubbleView.getParent() != null))
        mapView.removeView(bubbleView);
      showBubble(selectedItem);
      // bubbleShown, set in addItem, decides whether the selected point carries hotspot data to
      // open.
      if (bubbleShown)
      {
        NearbyHotspotCollection.HotspotInfo localHotspotInfo = selectedItem.hotspotInfo;
        StatsHelper.getInstance();
        StatsHelper.reportRadarClick(context, 10069);
        // The list opens at the hotspot's position in the host collection, found by indexOf on the
        // item's stored hotspot info.
        host.videoActivity.showVideoList(host.hotspotCollection.hotspots, host.hotspotCollection.indexOf(localHotspotInfo));
      }
    }
    else
    {
      NearbyHotspotCollection.HotspotInfo localHotspotInfo = ((HotspotOverlayItem)items.get(paramInt)).hotspotInfo;
      StatsHelper.getInstance();
      StatsHelper.reportRadarClick(context, 10069);
      host.videoActivity.showVideoList(host.hotspotCollection.hotspots, host.hotspotCollection.indexOf(localHotspotInfo));
    }
    return false;
  }

  @Override
  public boolean onTap(GeoPoint paramGeoPoint, MapView paramMapView)
  {
    if (bubbleView != null)
      bubbleView.setVisibility(View.GONE);
    super.onTap(paramGeoPoint, paramMapView);
    return false;
  }

  @Override
  protected OverlayItem createItem(int paramInt)
  {
    return (OverlayItem)items.get(paramInt);
  }

  @Override
  public int size()
  {
    return items.size();
  }

  public void clearItems()
  {
    // Selection, items and bubble are all reset, then populate makes the map drop the markers.
    selectedItem = null;
    items.clear();
    if (bubbleView != null)
    {
      bubbleView.setVisibility(View.GONE);
      mapView.removeView(bubbleView);
      bubbleView = null;
    }
    populate();
  }

  private void showBubble(HotspotOverlayItem paramHotspotOverlayItem)
  {
    // No bubble is made for a null or empty title.
    if (!TextUtils.isEmpty(paramHotspotOverlayItem.title))
    {
      // The inflated layout root must be a TextView, since it is cast straight to one.
      View localView = host.videoActivity.getLayoutInflater().inflate(R.layout.nearby_center_view, null);
      bubbleView = ((TextView)localView);
      bubbleView.setText(paramHotspotOverlayItem.title);
      bubbleView.setTextSize(16.0F);
      bubbleView.setOnClickListener(new BubbleClickListener(this));
      // The offset uses the selected item's marker, which must already be a BitmapDrawable;
      // addItem sets the marker before calling here.
      Bitmap localBitmap = ((BitmapDrawable)selectedItem.getMarker(0)).getBitmap();
      // Wrap-content bubble anchored at the item's point and raised by the marker height plus 5
      // pixels; gravity 81 is bottom plus center-horizontal, so a 40-pixel marker puts the
      // bubble's bottom 45 pixels above the point.
      MapView.LayoutParams localLayoutParams = new MapView.LayoutParams(-2, -2, paramHotspotOverlayItem.getPoint(), 0, -localBitmap.getHeight() - 5, 81);
      localLayoutParams.mode = 0;
      mapView.addView(bubbleView, localLayoutParams);
    }
  }

  public void addItem(GeoPoint paramGeoPoint, String paramString)
  {
    // The base item gets an empty title and snippet; the caller's text goes only into the title
    // field used by the bubble.
    HotspotOverlayItem localHotspotOverlayItem = new HotspotOverlayItem(host, paramGeoPoint, "", "");
    localHotspotOverlayItem.title = paramString;
    // Set before the scan because each existing item is measured against this new item's point.
    selectedItem = localHotspotOverlayItem;
    Iterator localIterator = items.iterator();
    HotspotOverlayItem localHotspotOverlayItem1;
    while (true)
    {
      if (!localIterator.hasNext())
      {
        // Null marks that no item lay within range, so the plain marker is used below.
        localHotspotOverlayItem1 = null;
        break;
      }
      localHotspotOverlayItem1 = (HotspotOverlayItem)localIterator.next();
      GeoPoint localGeoPoint1 = localHotspotOverlayItem1.getPoint();
      GeoPoint localGeoPoint2 = selectedItem.getPoint();
      // E6 coordinates are converted to degrees for the distance helper, e.g. a latitude of
      // 39915000 becomes 39.915.
      double d = GeoUtils.haversineDistance(1.0D * localGeoPoint1.getLatitudeE6() / 1000000.0D, 1.0D * localGeoPoint1.getLongitudeE6() / 1000000.0D, 1.0D * localGeoPoint2.getLatitudeE6() / 1000000.0D, 1.0D * localGeoPoint2.getLongitudeE6() / 1000000.0D);
      // an existing item this close is replaced by the new one
      if (d < 100.0D)
      {
        // Removing through the list works here because the loop breaks at once and the iterator is
        // not advanced again; localHotspotOverlayItem1 keeps the removed item for its hotspot
        // data.
        items.remove(localHotspotOverlayItem1);
        populate();
        break;
      }
    }
    Drawable localDrawable;
    if ((localHotspotOverlayItem1 != null) && (localHotspotOverlayItem1.hotspotInfo != null))
    {
      bubbleShown = true;
      localHotspotOverlayItem.hotspotInfo = localHotspotOverlayItem1.hotspotInfo;
      // The marker is the special group image with the inherited hotspot's video count drawn on
      // it, truncated to an integer.
      Bitmap localBitmap2 = createLabelBitmap(host.getResources().getDrawable(R.drawable.special_map_group_point), ""+(int)localHotspotOverlayItem1.hotspotInfo.mVideoNumber);
      localDrawable = new BitmapDrawable(context.getResources(), localBitmap2);
    }
    else
    {
      bubbleShown = false;
      // Without hotspot data the point gets the plain group marker, and tapping it will not open
      // the list.
      localDrawable = context.getResources().getDrawable(R.drawable.map_group_point);
    }
    // The marker is set before showBubble, which reads its bitmap height.
    localHotspotOverlayItem.setMarker(localDrawable);
    boundCenterBottom(localDrawable);
    if ((bubbleView != null) && (bubbleView.getParent() != null))
      mapView.removeView(bubbleView);
    showBubble(selectedItem);
    items.add(localHotspotOverlayItem);
    populate();
  }

  public void addHotspot(NearbyHotspotCollection.HotspotInfo paramHotspotInfo)
  {
    // Degrees become E6 integers by multiplying and truncating, e.g. 39.915 becomes 39915000.
    HotspotOverlayItem localHotspotOverlayItem = new HotspotOverlayItem(host, new GeoPoint((int)(1000000.0D * paramHotspotInfo.mLatitude), (int)(1000000.0D * paramHotspotInfo.mLongitude)), "", "");
    // The label is the video count truncated to int, drawn over the source-point image.
    Bitmap localBitmap = createLabelBitmap(context.getResources().getDrawable(R.drawable.map_source_point), ""+ (int)paramHotspotInfo.mVideoNumber);
    BitmapDrawable localBitmapDrawable = new BitmapDrawable(context.getResources(), localBitmap);
    localHotspotOverlayItem.setMarker(localBitmapDrawable);
    boundCenterBottom(localBitmapDrawable);
    localHotspotOverlayItem.hotspotInfo = paramHotspotInfo;
    items.add(localHotspotOverlayItem);
    populate();
  }

  private Bitmap createLabelBitmap(Drawable paramDrawable, String paramString)
  {
    // The drawable must be a BitmapDrawable, or this cast fails.
    Bitmap localBitmap1 = ((BitmapDrawable)paramDrawable).getBitmap();
    float f = 1.0F;
    // The scale factor is 1, so the copy has the source's exact size.
    Bitmap localBitmap2 = Bitmap.createBitmap((int)(f * localBitmap1.getWidth()), (int)(f * localBitmap1.getHeight()), Bitmap.Config.ARGB_8888);
    Canvas localCanvas = new Canvas(localBitmap2);
    Paint localPaint = new Paint();
    localPaint.setAntiAlias(true);
    localPaint.setStrokeWidth(3.0F);
    // -1 as an ARGB int is opaque white.
    localPaint.setColor(-1);
    // Text size is 16 density-independent pixels rounded to the nearest pixel: density 2.0 gives
    // 16*2+0.5 = 32.5, cast to 32.
    int i = (int)(host.getAppContext().getResources().getDisplayMetrics().density * 16.0F+ 0.5F);
    localPaint.setTextSize(i);
    Rect localRect1 = new Rect(0, 0, localBitmap1.getWidth(), localBitmap1.getHeight());
    Rect localRect2 = new Rect(0, 0, localBitmap2.getWidth(), localBitmap2.getHeight());
    localCanvas.drawBitmap(localBitmap1, localRect1, localRect2, localPaint);
    float f1 = localPaint.measureText(paramString);
    // The text is centered horizontally by its measured width, e.g. a 60-pixel bitmap with
    // 20-pixel-wide text starts at x 20; the baseline sits at half the height, so the glyphs rise
    // above the middle.
    localCanvas.drawText(paramString, localBitmap2.getWidth() / 2 - f1 / 2.0F, localBitmap2.getHeight() / 2, localPaint);
    return localBitmap2;
  }
}
