/*
 * Handles a tap on a child row of the expandable history list. A nonempty URL from
 * b(activity).getChildUrl is sent back to the caller as the URL_RESULT extra with RESULT_OK (-1),
 * and the activity finishes.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.baidu.video.browser.BrowserHistoryActivity;

public final class ChildClickListener implements
		ExpandableListView.OnChildClickListener {
	
	final BrowserHistoryActivity activity;
	public ChildClickListener(BrowserHistoryActivity browserHistoryActivity) {
		activity=browserHistoryActivity;
	}

	public boolean onChildClick(ExpandableListView expandablelistview, View view, int i, int j,
			long l) {
		String s = BrowserHistoryActivity.b(activity).getChildUrl(i, j);
		// A null or empty URL leaves the activity open and sets no result.
		if (s != null && !"".equals(s)) {
			Intent intent = new Intent();
			intent.putExtra("URL_RESULT", s);
			activity.setResult(-1, intent);
			activity.finish();
		}
		// Returning false reports the click as not consumed.
		return false;
	}

}
