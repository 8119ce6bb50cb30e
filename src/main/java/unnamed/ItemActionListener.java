package unnamed;

import android.view.View;
import android.widget.BaseAdapter;

/**
 * Callback reporting a named action on a row of a given adapter.
 */
public interface ItemActionListener
{
	public abstract void onItemAction(BaseAdapter adapter, View view, int position, String action);
}
