/*
 * Passes an item selection from an OrderView on to its position listener. The position is stored
 * first so the listener sees it, and without a listener the position is not stored.
 */
package unnamed;

import com.baidu.video.ui.widget.OrderView;

/**
 * 点击排序项
 */
public final class OrderViewListener implements ItemSelectListener {
    final OrderView view;

    public OrderViewListener(OrderView view) {
        this.view = view;
    }

    @Override
    public final void onItemSelected(int position) {
        if (OrderView.getSelectListener(view) != null) {
            OrderView.setSelectedPosition(view, position);
            OrderView.getSelectListener(view).onPositionSelected(position);
        }
    }
}
