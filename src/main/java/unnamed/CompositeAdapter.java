/*
 * Combines several child Adapters into one list, with each child registered under a string key.
 * Child order follows insertion: adding under a key that is already in use removes the old adapter
 * and appends the new one at the end. getCount sums the child counts. getItem and getView walk the
 * children in order, subtracting each child's count from the position until it falls inside one
 * child. The adapters list holds the order and adaptersByKey holds the lookup, and addAdapter and
 * removeAdapter keep the two in step.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

public final class CompositeAdapter extends BaseAdapter {

	private ArrayList adapters;
	private ConcurrentHashMap adaptersByKey;

	public CompositeAdapter() {
		adapters = new ArrayList();
		adaptersByKey = new ConcurrentHashMap();
	}

	public final void addAdapter(String key, Adapter adapter) {
		// A null key throws NullPointerException here, because ConcurrentHashMap rejects null
		// keys; put below likewise rejects a null adapter.
		if (adaptersByKey.get(key) != null) {
			// The old adapter is dropped from the ordered list before the new one is appended, so
			// re-adding a key moves it to the end of the combined list.
			adapters.remove(adaptersByKey.get(key));
			adaptersByKey.remove(key);
		}
		adapters.add(adapter);
		adaptersByKey.put(key, adapter);
	}

	public final void removeAdapter(String key) {
		if (adaptersByKey.get(key) != null) {
			adapters.remove(adaptersByKey.get(key));
			adaptersByKey.remove(key);
		}
	}

	
	public final int getCount() {
		int i = 0;
		Adapter adapter;
		// The count is added after each next(), so the total is the sum of every child's getCount;
		// with no children it stays 0.
		for (Iterator iterator = adapters.iterator(); iterator.hasNext(); i += adapter
				.getCount())
			adapter = (Adapter) iterator.next();

		return i;
	}

	
	public final Object getItem(int i) {
		Adapter adapter;
		for (Iterator iterator = adapters.iterator(); iterator.hasNext();) {
			adapter = (Adapter) iterator.next();
			int j = adapter.getCount();
			// Example: children of 3 and 5 items with position 4: 4 is not below 3, so it becomes
			// 1, and the second child's item 1 is returned.
			if (i < j)
				return adapter.getItem(i);
			i -= j;
		}

		// A position at or past the combined count matches no child and yields null.
		return null;
	}

	
	public final long getItemId(int i) {
		// The id is just the combined position, not the child's own id.
		return i;
	}

	
	public final View getView(int i, View view, ViewGroup viewgroup) {
		Adapter adapter;
		for (Iterator iterator = adapters.iterator(); iterator.hasNext();) {
			adapter = (Adapter) iterator.next();
			int j = adapter.getCount();
			if (i < j)
				return adapter.getView(i, view, viewgroup);
			i -= j;
		}

		return null;
	}
}
