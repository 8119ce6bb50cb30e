/*
 * Caches the views of one grid cell; itemView is the whole cell, hidden when its slot has no data.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class VideoViewHolder {
	
	final VideoGridAdapter adapter;

	VideoViewHolder(VideoGridAdapter adapter) {
		this.adapter = adapter;
	}
	
	View itemView;
	RelativeLayout imageArea;
	ImageView posterImage;
	ImageView yingyinImage;
	TextView titleView;
	TextView rateView;

}
