package unnamed;

import android.view.View;

import com.baidu.tvplay.R;

/**
 * Routes title bar clicks by the clicked view's tag, which must be an Integer holding one of the
 * title bar ids; other tags do nothing.
 */
final class RecommendTitleBarClickListener  implements View.OnClickListener{

    final RecommendFragment activity;

    RecommendTitleBarClickListener(RecommendFragment localMainActivity)
    {
        activity = localMainActivity;
    }

    @Override
    public final void onClick(View paramView)
    {
        switch ((Integer)paramView.getTag())
        {
            case R.id.titlebar_navigation:
                activity.activity.openNavigation();
                break;
            case R.id.titlebar_yingyin:
                activity.activity.openYingyin("");
                break;
            case R.id.titlebar_search:
                activity.activity.openSearch();
        }
    }
}
