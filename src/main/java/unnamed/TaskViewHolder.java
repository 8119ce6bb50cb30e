/*
 * Row holder cached in each list row's tag; it keeps the three TextViews that TaskListAdapter
 * fills so recycled rows skip view lookups.
 */
package unnamed;

import android.widget.TextView;

final class TaskViewHolder {
    final TaskListAdapter adapter;
    TextView nameView;
    TextView speedView;
    TextView stateView;

    private TaskViewHolder(TaskListAdapter taskListAdapter) {
        adapter = taskListAdapter;
        this.nameView = null;
        this.speedView = null;
        this.stateView = null;
    }

    TaskViewHolder(TaskListAdapter taskListAdapter, byte b) {
        this(taskListAdapter);
    }
}
