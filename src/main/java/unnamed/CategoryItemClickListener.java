/*
 * Click handler for one category item. It selects the item's index in the bar, tells the
 * item-select listener, then dismisses through the action callback; either callback may be absent.
 */
package unnamed;

import android.view.View;

import com.baidu.video.ui.widget.CategoryBar;

public final class CategoryItemClickListener implements View.OnClickListener {
    final String label;
    final int index;
    final CategoryBar bar;

    public CategoryItemClickListener(CategoryBar categoryBar, int nIndex, String itemLabel) {
        bar = categoryBar;
        index = nIndex;
        label = itemLabel;
    }

    @Override
    public final void onClick(View view) {
        bar.setSelection(index);
        if (bar.itemSelectListener != null) {
            ItemSelectListener callback = bar.itemSelectListener;
            String label = this.label;
            // Only the index is reported; the label is not passed on.
            callback.onItemSelected(index);
        }

        if (bar.actionCallback != null) {
            bar.actionCallback.onDismiss();
        }
    }
}
