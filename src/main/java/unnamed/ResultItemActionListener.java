/*
 * Routes an action on a product grid item by its playFilter. Value 2 opens the video by title.
 * Value 1 opens it by title only when the request reports a foreign IP. Every other case opens the
 * item's category by id.
 */
package unnamed;

import android.view.View;
import android.widget.BaseAdapter;

final class ResultItemActionListener implements ItemActionListener {
    final SearchResultFragment fragment;

    ResultItemActionListener(SearchResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemAction(BaseAdapter adapter, View view, int position, String action) {
        VideoBrief item = (VideoBrief) ((VideoGridAdapter) adapter).getItem(position);
        if (item.playFilter == 2) {
            fragment.getNavigator().openVideo(item.title);
        } else if (item.playFilter != 1 || !fragment.request.isForeignIp()) {
            fragment.getNavigator().openCategory(item.id, item.category);
        } else {
            fragment.getNavigator().openVideo(item.title);
        }

    }
}
