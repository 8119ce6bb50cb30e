/*
 * Passes the clicked list position to the listener's setProgressMax and then closes the selector;
 * the selector is closed even when no listener is set.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

/**
 * ResolutionSelector 的列表点击监听
 */
public final class ResolutionSelectorItemClickListener
        implements AdapterView.OnItemClickListener {

    final ResolutionSelector selector;

    public ResolutionSelectorItemClickListener(ResolutionSelector resolutionselector) {
        super();
        this.selector = resolutionselector;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view
            , int position, long id) {
        if (selector.listener != null) {
            selector.listener.setProgressMax(position);
        }
        selector.dismiss();
    }

}
