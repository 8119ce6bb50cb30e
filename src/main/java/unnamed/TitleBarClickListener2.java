/*
 * Dispatches title bar clicks by the clicked view's tag, which must hold one of the title bar id
 * constants as an Integer. Navigation and search go to the activity, edit enters edit mode and
 * cancel leaves it. Search and edit clicks are also reported to StatsHelper.
 */
package unnamed;

import android.view.View;

import com.baidu.tvplay.R;

final class TitleBarClickListener2 implements View.OnClickListener {
    final PersonalHistoryFragment fragment;

    TitleBarClickListener2(PersonalHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // A null tag fails when unboxed, and a tag matching no case does nothing.
        switch ((Integer) view.getTag()) {
            case R.id.titlebar_navigation:
                fragment.activity.openNavigation();
                break;
            case R.id.titlebar_search:
                fragment.activity.openSearch();
                StatsHelper.getInstance();
                StatsHelper.reportRankClick(fragment.context, 10040);
                break;
            case R.id.titlebar_edit:
                fragment.titleBar.setEditing(true);
                fragment.bottomBar.setVisibility(View.VISIBLE);
                fragment.bottomShadow.setVisibility(View.VISIBLE);
                // Entering edit mode relies on toggleEditMode flipping editMode from false.
                fragment.toggleEditMode();
                StatsHelper.getInstance();
                StatsHelper.reportEditClick(fragment.context, 10042);
                break;
            case R.id.titlebar_cancel:
                fragment.exitEditMode();
                break;
        }
    }
}
