/*
 * Handles taps on menu rows. It highlights the tapped row by position, asks the fragment to
 * dispatch the item's type and title to the activity, and saves the item as the last selection
 * only if the activity accepted it.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

final class MenuItemClickListener implements AdapterView.OnItemClickListener {
	final MenuFragment fragment;
	
	MenuItemClickListener(MenuFragment menufragment) {
		fragment = menufragment;
	}
	
	@Override
	public final void onItemClick(AdapterView adapterview, View view, int i, long l) {
		// The tapped position indexes fragment.menuItems directly, which works because the adapter
		// was built from that list in the same order.
		NavItem navitem = (NavItem) fragment.menuItems.get(i);
        fragment.menuAdapter.setSelectedPosition(i);
        if (fragment.dispatchMenuAction(navitem.getType(), navitem.getTitle()))
        	fragment.repository.saveMenuItem(navitem);		
	}
}
