/*
 * Relays a dismiss from inside a FilterView to the FilterView's own action callback, and does
 * nothing when none is set.
 */
package unnamed;

import com.baidu.video.ui.widget.FilterView;

public final class FilterDismissListener implements ActionCallback {
    final FilterView filterView;

    public FilterDismissListener(FilterView filterView1) {
        filterView = filterView1;
    }

    @Override
    public final void onDismiss() {
        if (FilterView.getActionCallback(filterView) != null) {
            FilterView.getActionCallback(filterView).onDismiss();
        }
    }
}
