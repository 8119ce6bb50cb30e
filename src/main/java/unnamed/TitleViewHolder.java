/*
 * Holds the text view of a section title row so NavigationListAdapter can rebind a recycled title
 * row.
 */
package unnamed;

import android.widget.TextView;

final class TitleViewHolder {
	final NavigationListAdapter adapter;
	TextView titleView;

	TitleViewHolder(NavigationListAdapter navigationListAdapter) {
		this.adapter = navigationListAdapter;
	}
}
