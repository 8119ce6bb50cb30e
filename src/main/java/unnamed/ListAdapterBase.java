/*
 * Base list adapter holding the item list, the edit-mode flag and a selected count, and reporting
 * item presence and selection state to an optional EditStateListener. Subclasses override getView;
 * the base version returns the recycled view unchanged.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView adapter base class.
 */
public abstract class ListAdapterBase extends BaseAdapter {
	
	protected Context context         = null;
	protected LayoutInflater inflater = null;	
	protected EditStateListener editListener = null;
	protected ItemClickListener itemClickListener;

	protected List items           = new ArrayList();
	protected boolean editMode        = false;
	int selectedCount                 = 0;	
	
	public int getCount() {
		return items.size();
	}
	
	protected ListAdapterBase(Context context) {
		this.context  = context;
		inflater      = LayoutInflater.from(context);
	}

	public final void setEditListener(EditStateListener listener) {
		editListener = listener;
	}
	
	public final void setItemClickListener(ItemClickListener listener) {
		itemClickListener = listener;
	}
	
	/**
	 * Returns the live list itself, so changes made through it are seen by the adapter.
	 */
	public final List getItems() {
		return items;
	}

	public final int getSelectedCount() {
		return selectedCount;
	}

	public final void setSelectedCount(int selectedCount) {
		this.selectedCount = selectedCount;
		if (null != editListener) {
			// Maps the count to the select-all state: 0 disables editing and gives state 0, a
			// count equal to getCount gives 2, and a smaller count gives 1. Example: 5 items and a
			// count of 3 report enabled and 1. A count above getCount reports nothing.
			if (this.selectedCount == 0) {
				editListener.onEditEnabledChanged(false);
				editListener.onSelectAllStateChanged(0);
			} else if (getCount() == this.selectedCount) {
				editListener.onEditEnabledChanged(true);
				editListener.onSelectAllStateChanged(2);
			} else if (this.selectedCount < getCount()) {
				editListener.onEditEnabledChanged(true);
				editListener.onSelectAllStateChanged(1);
			}
		}
	}
	
	public final void setEditMode(boolean editMode) {
		this.editMode = editMode;
	}
	
	public Object getItem(int position) {
		return items.get(position);
	}
	
	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View converView, ViewGroup parent) {
		return converView;
	}

	public void notifyDataSetChanged() {
		// notify edit listener state of has items changed
		if (null != editListener) {
			// The listener hears whether items exist before list observers are told to redraw.
			editListener.onHasItemsChanged(items.size() > 0);
		}
		super.notifyDataSetChanged();
	}
	
}
