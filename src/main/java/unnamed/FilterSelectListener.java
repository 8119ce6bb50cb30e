/*
 * Bound to one filter row. When an item is picked, it reports the pair of the index given at
 * construction and the picked item index to the FilterView's pair listener.
 */
package unnamed;

import com.baidu.video.ui.widget.FilterView;

public final class FilterSelectListener implements ItemSelectListener {
    final int index;
    final FilterView filterView;

    public FilterSelectListener(FilterView filterView1, int index) {
        filterView = filterView1;
        this.index = index;
    }

    @Override
    public final void onItemSelected(int index) {
        if (FilterView.getPairSelectListener(filterView) != null) {
            FilterView.getPairSelectListener(filterView).onPairSelected(this.index, index);
        }
    }
}
