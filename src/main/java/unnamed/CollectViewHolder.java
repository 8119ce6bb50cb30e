/*
 * Holds one list row's child views, looked up once when the row is inflated and stored in its tag
 * for reuse on recycling.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

final class CollectViewHolder {
	ImageView imageView;
	ImageView arrowView;
	ImageView editView;
	TextView rankingView;
	TextView titleView;
	TextView typeView;
	TextView actorView;
	ImageView yingyinView;
	TextView ratingView;
	ImageView newView;
	final CollectAdapter adapter;

	CollectViewHolder(CollectAdapter collectadapter1){
		adapter = collectadapter1;
	}
}
