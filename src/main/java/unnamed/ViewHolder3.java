/*
 * Holds one grid cell's views for NearbyVideoAdapter so rebinding skips view lookups; the
 * byte-taking constructor only delegates to the private one.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder3
{
	ViewGroup imageArea;
	View itemView;
	TextView titleView;
	ViewGroup titleArea;
	ImageView posterImage;
	TextView durationView;
	TextView hotView;
	final NearbyVideoAdapter adapter;

	private ViewHolder3(NearbyVideoAdapter nearbyvideoadapter)
	{
		adapter = nearbyvideoadapter;
	}

	ViewHolder3(NearbyVideoAdapter nearbyvideoadapter, byte paramByte)
	{
		this(nearbyvideoadapter);
	}

}
