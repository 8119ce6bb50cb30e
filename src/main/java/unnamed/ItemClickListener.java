package unnamed;

import android.view.View;

/**
 * Callback for a click on an item, given its view and position.
 */
public interface ItemClickListener {
	public abstract void onItemClick(View view, int position);
}
