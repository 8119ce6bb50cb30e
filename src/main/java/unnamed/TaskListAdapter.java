/*
 * List adapter that shows each VideoTask's name, formatted speed and numeric state in one inflated
 * row per task. getView reuses recycled rows through a TaskViewHolder stored as the row's tag, so
 * findViewById runs only when a row is created. The task list starts empty and is replaced as a
 * whole by setTasks.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.tvplay.R;
import com.baidu.video.download.task.VideoTask;

import java.util.ArrayList;
import java.util.List;

public final class TaskListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List tasks;

    public TaskListAdapter(Context context) {
        this.inflater = null;
        this.tasks = new ArrayList();
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public final int getCount() {
        return this.tasks.size();
    }

    @Override
    public final Object getItem(int position) {
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        TaskViewHolder holder;
        if (convertView == null) {
            // The byte argument only selects the package-visible constructor.
            holder = new TaskViewHolder(this, (byte) 0);
            convertView = this.inflater.inflate(R.layout.debug_task_list_item, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.name);
            holder.speedView = (TextView) convertView.findViewById(R.id.speed);
            holder.stateView = (TextView) convertView.findViewById(R.id.state);
            convertView.setTag(holder);
        } else {
            holder = (TaskViewHolder) convertView.getTag();
        }
        // Every element must be a VideoTask; any other type throws ClassCastException here.
        VideoTask task = (VideoTask) this.tasks.get(position);
        holder.stateView.setText(String.valueOf(task.getState()));
        holder.speedView.setText(StringUtils.formatSpeed(task.getSpeed()));
        holder.nameView.setText(task.getName());
        return convertView;
    }

    public final void setTasks(List tasks) {
        // Keeps the caller's list object itself, so later changes to it appear on the next
        // getView.
        this.tasks = tasks;
    }
}
