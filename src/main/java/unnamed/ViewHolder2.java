/*
 * Caches one row's child views so NearbyHotspotAdapter looks them up only when a row is inflated
 * and reuses them through the view's tag.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder2 { // container of views
    TextView descriptionView;
    final NearbyHotspotAdapter outer;
    ImageView iconView;
    TextView fileCountView;
    ImageView detailIcon;
    TextView locationView;
    TextView titleView;

	private ViewHolder2(NearbyHotspotAdapter nearbyhotspotadapter)
    {
        super();
        outer = nearbyhotspotadapter;
    }

    /**
     * This is the constructor the adapter calls. The byte argument is ignored and the call just
     * forwards to the private constructor.
     */
    ViewHolder2(NearbyHotspotAdapter nearbyhotspotadapter, byte byte0) {
        this(nearbyhotspotadapter);
    }
}
