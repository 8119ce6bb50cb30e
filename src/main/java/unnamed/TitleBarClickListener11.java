/*
 * Sends the owning list fragment's title bar clicks to the hosting activity. The clicked view's
 * tag chooses navigation, the yingyin page or search.
 */
package unnamed;

import android.view.View;

import com.baidu.tvplay.R;

/**
 * titleBarListener.
 */
final class TitleBarClickListener11 implements View.OnClickListener {
    /**
     * for easy use.
     */
    final VideoListFragment owner;
    /**
     * @param videoListFragment
     */
    TitleBarClickListener11(VideoListFragment videoListFragment) {
        this.owner = videoListFragment;
    }
    /**
     * onClick.
     * @param v
     */
    public final void onClick(View v) {
        // The tag must be an Integer holding a view id, and a null tag throws on unboxing. Any id
        // not listed falls to the default and does nothing.
        switch (((Integer) v.getTag()).intValue()) {
        case R.id.titlebar_navigation: {
            this.owner.activity.openNavigation();
            break;
        }
        case R.id.titlebar_yingyin: {
            this.owner.activity.openYingyin("");
            break;
        }
        case R.id.titlebar_search: {
            this.owner.activity.openSearch();
            break;
        }
        default:
            break;
        }
    }
}
