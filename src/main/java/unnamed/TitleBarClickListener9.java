/*
 * Handles the personal title bar by the clicked view's Integer tag. Navigation calls
 * VideoActivity.openNavigation. Search, only when the host is a VideoActivity, opens search and
 * reports a click statistic.
 */
package unnamed;

import android.view.View;

import com.baidu.tvplay.R;
import com.baidu.video.ui.VideoActivity;

final class TitleBarClickListener9 implements View.OnClickListener {
	private MoreAppsFragment owner;
	TitleBarClickListener9(MoreAppsFragment fragment) {
		owner = fragment;
	}

	@Override
	public final void onClick(View v){
		switch ((Integer) v.getTag()) {
			case R.id.titlebar_navigation:
				((VideoActivity)owner.activity).openNavigation();
				break;
			case R.id.titlebar_search:
				if (owner.activity instanceof VideoActivity){
					((VideoActivity)owner.activity).openSearch();
					StatsHelper.getInstance();StatsHelper.reportRankClick(owner.context, 10040);
				}
				break;
			default:
				break;
		}

	};
}
