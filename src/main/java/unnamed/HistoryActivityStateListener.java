/*
 * Applies HistoryStateCallback events to BrowserHistoryActivity's views. Expansion changes act on
 * every group counted by b(activity), using the list from c(activity). Edit-enabled changes are
 * forwarded to a(activity).setEnabled.
 */
package unnamed;

import com.baidu.video.browser.BrowserHistoryActivity;

public final class HistoryActivityStateListener implements HistoryStateCallback {
	final BrowserHistoryActivity activity;
	public HistoryActivityStateListener(BrowserHistoryActivity browserHistoryActivity) {
		activity=browserHistoryActivity;
	}

	@Override
	public void onExpandChanged(boolean value) {
		for (int i = 0; i < BrowserHistoryActivity.b(activity).getGroupCount(); i++) {
			// False collapses all groups, and true leaves only group 0 expanded. For example, with
			// groups 0 and 2 open, true collapses group 2 and keeps group 0 open.
			if (!value) {
				BrowserHistoryActivity.c(activity).collapseGroup(i);
			} else {
				if (i == 0) {
					if (!BrowserHistoryActivity.c(activity).isGroupExpanded(0)) {
						BrowserHistoryActivity.c(activity).expandGroup(0);
					}
				} else {
					if (BrowserHistoryActivity.c(activity).isGroupExpanded(i)) {
						BrowserHistoryActivity.c(activity).collapseGroup(i);
					}
				}
			}
		}
	}

	@Override
	public void onEditEnabledChanged(boolean boolean1) {
		BrowserHistoryActivity.a(activity).setEnabled(boolean1);
		
	}

}
