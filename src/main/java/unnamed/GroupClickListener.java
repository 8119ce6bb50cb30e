/*
 * Makes the history list behave as an accordion. A group click collapses every other expanded
 * group, expands the clicked group if it is closed, and moves the selection to it with
 * setSelectedGroup.
 */
package unnamed;

import android.view.View;
import android.widget.ExpandableListView;

import com.baidu.video.browser.BrowserHistoryActivity;

public final class GroupClickListener implements ExpandableListView.OnGroupClickListener {
	
	final BrowserHistoryActivity activity;
	public GroupClickListener(BrowserHistoryActivity browserHistoryActivity) {
		activity=browserHistoryActivity;
	}

	public boolean onGroupClick(ExpandableListView expandablelistview, View view, int i, long l) {
		// For example, with 3 groups, group 0 open and a tap on group 1: group 0 collapses, group
		// 1 expands and group 2 stays shut. Tapping a group that is already open keeps it open.
		for (int i1 = 0; i1 < BrowserHistoryActivity.b(activity).getGroupCount(); i1++) {
			if (i1 != i && BrowserHistoryActivity.c(activity).isGroupExpanded(i1)) {
				BrowserHistoryActivity.c(activity).collapseGroup(i1);
			}
			if (i1 == i && !BrowserHistoryActivity.c(activity).isGroupExpanded(i1)) {
				BrowserHistoryActivity.c(activity).expandGroup(i1);
			}
		}
		BrowserHistoryActivity.c(activity).setSelectedGroup(i);
		// Returning true consumes the click, so the list's own toggle does not collapse the group
		// just expanded.
		return true;
	}
}
