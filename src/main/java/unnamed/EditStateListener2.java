/*
 * Updates BrowserHistoryActivity's controls from TaskListener events. A selection code picks the
 * flag passed to a(activity, ...) and whether a(activity) is enabled. A state code enables
 * g(activity) and sets the flag passed to b. A count decides whether i(activity) is enabled.
 * HistoryListAdapter2 sends such codes to its TaskListener from deleteSelected and deselectAll.
 */
package unnamed;

import com.baidu.tvplay.R;
import com.baidu.video.browser.BrowserHistoryActivity;

public final class EditStateListener2 implements TaskListener {
	final BrowserHistoryActivity activity;
	public EditStateListener2(BrowserHistoryActivity browserHistoryActivity) {
		activity=browserHistoryActivity;
	}
	@Override
	public void onSelectionChanged(Integer value) {
		if (value == 0) {
            BrowserHistoryActivity.a(activity,false);
            BrowserHistoryActivity.a(activity).setEnabled(true);
        } else if (value == 1) {
            BrowserHistoryActivity.a(activity,true);
            BrowserHistoryActivity.a(activity).setEnabled(true);
        } else {
            // Any code other than 0 or 1 lands here, such as the -1 that deselectAll sends for an
            // empty list. The button is disabled only when d(activity) is true; otherwise its
            // enabled state is left as it was.
            BrowserHistoryActivity.a(activity,false);
            if (BrowserHistoryActivity.d(activity)) {
                BrowserHistoryActivity.a(activity).setEnabled(false);
            }
        }

        // When d(activity) is true, the label switches between edit and cancel according to
        // e(activity), with the blue background when e is true. Otherwise the label is
        // browser_clear.
        if (BrowserHistoryActivity.d(activity)) {
            BrowserHistoryActivity.a(activity).setText(!BrowserHistoryActivity.e(activity)
                    ? R.string.edit : R.string.cancel);
            BrowserHistoryActivity.a(activity).setBackgroundResource(BrowserHistoryActivity.e(activity)
                    ? R.drawable.button_normal_blue : R.drawable.collect_titlebar_edit_selector);
        } else {
            BrowserHistoryActivity.a(activity).setText(R.string.browser_clear);
        }

        BrowserHistoryActivity.f(activity);		
	}
	/**
	 * Code 0 disables g(activity) and passes false to b. Code 1 also passes false, and code 2
	 * passes true. Every nonzero code enables g. h(activity) is read afterwards to choose
	 * select_all or select_reverse.
	 */
	@Override
	public void onStateChanged(Integer value) {
		if (value == 0) {
            BrowserHistoryActivity.g(activity).setEnabled(false);
            BrowserHistoryActivity.b(activity,false);
        } else {
            BrowserHistoryActivity.g(activity).setEnabled(true);
        }
        if (value == 1) {
            BrowserHistoryActivity.b(activity,false);
        } else if (value == 2) {
            BrowserHistoryActivity.b(activity,true);
        }

        BrowserHistoryActivity.g(activity).setText(
          !BrowserHistoryActivity.h(activity) ? R.string.select_all
            : R.string.select_reverse);		
	}
	@Override
	public void onCountChanged(Integer value) {
		// i(activity) is enabled only when e(activity) is true and the count is nonzero.
		// deleteSelected and deselectAll both send 0, which disables it.
		BrowserHistoryActivity.i(activity).setEnabled(BrowserHistoryActivity.e(activity) && value != 0);		
	}

}
