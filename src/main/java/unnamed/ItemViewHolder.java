/*
 * Caches the child views of one navigation item row so that NavigationListAdapter.getView can
 * rebind a recycled row without repeating its findViewById lookups.
 */
package unnamed;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

final class ItemViewHolder {
	public ViewGroup itemLayout;
	public ImageView frontImage;
	public ImageView iconImage;
	public TextView topicText; 
	public ImageView newIcon;
	
	final NavigationListAdapter adapter;
	
	ItemViewHolder(NavigationListAdapter navigationlistadapter){
		adapter = navigationlistadapter;
	}
}
