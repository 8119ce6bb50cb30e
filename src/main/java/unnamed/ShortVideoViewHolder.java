/*
 * Holds the views of one short-video cell so a reused row can rebind without lookups; the byte
 * constructor just delegates to the private one.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class ShortVideoViewHolder {
	final ShortVideoAdapter adapter;

	private ShortVideoViewHolder(ShortVideoAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	ShortVideoViewHolder(ShortVideoAdapter adapter, byte b) {
		this(adapter);
	}

	RelativeLayout imageArea;
	ImageView posterImage;
	TextView titleText;
	TextView hotText;
	TextView durationText;
	View itemView;
}
