/*
 * Click handler for the banner layout: it always empties the layout, then refills it with the
 * collect guide while the host presenter reports a first run, and otherwise hides it.
 */
package unnamed;

import android.view.View;
import android.widget.RelativeLayout;

/**
 * 清空布局点击
 * 
 */
final class ClearLayoutClickListener implements View.OnClickListener {
	final VideoDetailFragment activity;
	final RelativeLayout layout;
	
	ClearLayoutClickListener(VideoDetailFragment fragment, RelativeLayout bannerLayout) {
		activity = fragment;
		layout = bannerLayout;
	}
	
	@Override
	public final void onClick(View v) {
		// Views are removed before showCollectGuide runs, so the refill starts from an empty
		// layout instead of adding a second guide.
		layout.removeAllViews();
		if (activity.hostPresenter.isFirstRun()) { // 重新填充
			activity.showCollectGuide(layout);
		} else { // 隐藏
			layout.setVisibility(View.GONE);
		}
	}
}
