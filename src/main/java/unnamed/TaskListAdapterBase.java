/*
 * Base for task list adapters: keeps the items, edit mode and selection counts and reports
 * selection changes to a TaskListener. Notifications are queued as messages 1, 2 and 3 carrying an
 * Integer, and TaskAdapterHandler calls the listener while handling them.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class TaskListAdapterBase extends BaseAdapter {
    TaskListener listener = null;
    protected Context context = null;
    protected LayoutInflater inflater = null;

    protected boolean editMode = false;
    protected int totalCount = 0;
    protected int selectedCount = 0;
    protected List items = new ArrayList();

    public TaskListAdapterBase(Context context, TaskListener listener) {
        this.context = context;
        this.listener = listener;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Reads the listener when each message is handled, not when it was sent.
     */
    private final WeakMessenger handler = new TaskAdapterHandler(this);

    protected final void notifySelectionChanged(Integer selectState) {
	handler.sendMessage(handler.obtainMessageWithObj(1, selectState));
    }

    protected final void notifyStateChanged(Integer state) {
	handler.sendMessage(handler.obtainMessageWithObj(2, state));
    }

    protected final void notifyCountChanged(Integer stamp) {
	handler.sendMessage(handler.obtainMessageWithObj(3, stamp));
    }

    public final int getTotalCount() {
        return totalCount;
    }

    public final int getSelectedCount() {
        return selectedCount;
    }

    /**
     * Maps counts to signals: 0 selected sends count 0 and state 1, all selected sends count 1 and
     * state 2, and some selected sends count 1 and state 1. With a total of 4, selecting 4 gives
     * (1, 2). A count above totalCount sends nothing.
     */
    public final void setSelectedCount(int count) {
        this.selectedCount = count;
        if (selectedCount == 0) {
            notifyCountChanged(Integer.valueOf(0));
            notifyStateChanged(Integer.valueOf(1));
        } else if (totalCount == selectedCount) {
            notifyCountChanged(Integer.valueOf(1));
            notifyStateChanged(Integer.valueOf(2));
        } else if (selectedCount < totalCount) {
            notifyCountChanged(Integer.valueOf(1));
            notifyStateChanged(Integer.valueOf(1));
        }
    }

    public final void setEditMode(boolean edit) {
        this.editMode = edit;
    }
    
    // Adapter implementation
    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Returns convertView unchanged, so a fresh row gets null here.
        View view = convertView;
        return view;
    }
}
