/*
 * Handles a tap on a bookmark row. When d(activity) and e(activity) are both true, the row's
 * selection is toggled through m(activity).toggleItem and f(activity) is called. Otherwise the
 * row's URL is returned as URL_RESULT with RESULT_OK (-1) and the activity finishes.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.baidu.video.browser.BrowserHistoryActivity;

public final class ItemClickListener6 implements AdapterView.OnItemClickListener{
	final BrowserHistoryActivity activity;
	public ItemClickListener6(BrowserHistoryActivity browserHistoryActivity) {
		activity=browserHistoryActivity;
	}
	@SuppressWarnings("rawtypes")
	@Override
	public void onItemClick(AdapterView adapterview, View view, int i, long l) {
		if (BrowserHistoryActivity.d(activity)&& BrowserHistoryActivity.e(activity)) {
			BrowserHistoryActivity.m(activity).toggleItem(view, i);
			BrowserHistoryActivity.f(activity);
		} else {
			String url = BrowserHistoryActivity.m(activity).getUrl(i);
			Intent intent = new Intent();
			intent.putExtra("URL_RESULT", url);
			activity.setResult(-1, intent);
			activity.finish();
		}
	}   
}
