/*
 * Handles clicks on a channel section's header views. The clicked view's Integer tag says which
 * part was hit, and the parent view's String tag gives the channel ID. For the icon, title or
 * more-link, it gets a type from the fragment's model, keyed by what the data source's
 * getDisplayTime returns for that ID. Only type 8194 opens the channel in the host activity; every
 * other type does nothing.
 */
package unnamed;

import android.view.View;

import com.baidu.tvplay.R;

final class HotVideoClickListener implements View.OnClickListener {

    final RecommendFragment activity;

    HotVideoClickListener(RecommendFragment localMainActivity) {
        activity = localMainActivity;
    }

    @Override
    public final void onClick(View paramView) {
        Integer local = (Integer) paramView.getTag();
        String str = "mHotVideoOnClickListener.onClick.tag=" + local.intValue();
        View localView = (View) paramView.getParent();
        String chanelID = (String) localView.getTag();
        switch (local) {
            case R.id.hot_ico:
            case R.id.hot_title:
            case R.id.hot_more:

                switch (activity.model.getType(activity.cache.getDisplayTime(chanelID)))
                {
                    case 8194:
                            activity.activity.openChannel(8194, chanelID);

                        break;
                    default:
                        break;
                }
                break;
        }
    }
}
