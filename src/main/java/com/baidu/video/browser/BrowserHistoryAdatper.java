package com.baidu.video.browser;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.tvplay.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.ChildViewHolder;
import unnamed.DatabaseManager;
import unnamed.DatabaseWriter;
import unnamed.GroupHeaderHolder;
import unnamed.GroupViewHolder;
import unnamed.HistoryGroupEntry;
import unnamed.HistoryStateCallback;
import unnamed.LocalRecord;

/**
 * The browsing history grouped by day, newest first.
 */
public class BrowserHistoryAdatper extends BaseExpandableListAdapter {
	private final LayoutInflater inflater;
	private final HistoryStateCallback callback;
	private final List<GroupHeaderHolder> groups = new ArrayList<GroupHeaderHolder>();
	private final List<List<HistoryGroupEntry>> children = new ArrayList<List<HistoryGroupEntry>>();

	public BrowserHistoryAdatper(Context context, HistoryStateCallback callback) {
		this.inflater = LayoutInflater.from(context);
		this.callback = callback;
	}

	/** Rereads the history and tells the screen whether there is any to edit or clear. */
	public void reload() {
		groups.clear();
		children.clear();
		List records = DatabaseManager.getInstance().getHistory();
		for (int i = 0; records != null && i < records.size(); i++) {
			LocalRecord record = (LocalRecord) records.get(i);
			String day = DateFormat.format("yyyy-MM-dd", record.lastModified).toString();
			if (groups.isEmpty() || !groups.get(groups.size() - 1).title.equals(day)) {
				GroupHeaderHolder group = new GroupHeaderHolder(this);
				group.title = day;
				groups.add(group);
				children.add(new ArrayList<HistoryGroupEntry>());
			}
			HistoryGroupEntry entry = new HistoryGroupEntry(this);
			entry.title = record.title;
			entry.url = record.url;
			children.get(children.size() - 1).add(entry);
		}
		notifyDataSetChanged();
		callback.onEditEnabledChanged(!groups.isEmpty());
		callback.onExpandChanged(true);
	}

	public void clearHistory() {
		DatabaseWriter.getInstance().clearHistory();
		reload();
	}

	public String getChildUrl(int group, int child) {
		return children.get(group).get(child).url;
	}

	@Override
	public int getGroupCount() {
		return groups.size();
	}

	@Override
	public int getChildrenCount(int group) {
		return children.get(group).size();
	}

	@Override
	public Object getGroup(int group) {
		return groups.get(group);
	}

	@Override
	public Object getChild(int group, int child) {
		return children.get(group).get(child);
	}

	@Override
	public long getGroupId(int group) {
		return group;
	}

	@Override
	public long getChildId(int group, int child) {
		return child;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int group, int child) {
		return true;
	}

	@Override
	public View getGroupView(int group, boolean expanded, View convertView, ViewGroup parent) {
		GroupViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.browser_history_group, null);
			holder = new GroupViewHolder(this, (byte) 0);
			holder.titleView = (TextView) convertView.findViewById(R.id.brow_hist_group_title);
			holder.countView = (TextView) convertView.findViewById(R.id.brow_hist_group_count);
			convertView.setTag(holder);
		} else {
			holder = (GroupViewHolder) convertView.getTag();
		}
		holder.titleView.setText(groups.get(group).title);
		holder.countView.setText(String.valueOf(getChildrenCount(group)));
		return convertView;
	}

	@Override
	public View getChildView(int group, int child, boolean last, View convertView, ViewGroup parent) {
		ChildViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.browser_history_child, null);
			holder = new ChildViewHolder(this, (byte) 0);
			holder.titleView = (TextView) convertView.findViewById(R.id.brow_hist_child_title);
			holder.iconView = (ImageView) convertView.findViewById(R.id.brow_hist_child_icon);
			convertView.setTag(holder);
		} else {
			holder = (ChildViewHolder) convertView.getTag();
		}
		HistoryGroupEntry entry = children.get(group).get(child);
		holder.titleView.setText(entry.title);
		return convertView;
	}
}
