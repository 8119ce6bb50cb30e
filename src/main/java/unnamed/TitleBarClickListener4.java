/*
 * Routes title bar clicks, chosen by the clicked view's Integer tag, to search, the yingyin action
 * or navigation on the hosting VideoActivity; only search reports a stat event, and unmatched tags
 * do nothing.
 */
package unnamed;

import android.view.View;

import com.baidu.tvplay.R;

final class TitleBarClickListener4 implements View.OnClickListener {
    final NearbyFragment owner;

    TitleBarClickListener4(NearbyFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View view) {
        switch ((Integer) view.getTag()) {
        case R.id.titlebar_search:
        {
            owner.videoActivity.openSearch();

            StatsHelper.getInstance();
            StatsHelper.reportRankClick(owner.context, 10040);
            break;
        }

        case R.id.titlebar_yingyin:
        {
            owner.videoActivity.openYingyin("");
            break;
        }

        case R.id.titlebar_navigation:
            owner.videoActivity.openNavigation();
            break;
        }
    }
}
