/*
 * Holds a popup window anchored to a view, a PlaylistAdapter built from the anchor's context, and
 * the listener that the click listeners report to.
 */
package unnamed;

import android.view.View;
import android.widget.PopupWindow;

public final class PopupPanel {
    public View anchorView = null;
    public PopupWindow popupWindow = null;
    public PlaylistAdapter listAdapter = null;
    public TopBarCallback listener = null;

    public PopupPanel (View view) {
        this.anchorView = view;
        this.listAdapter = new PlaylistAdapter(this.anchorView.getContext());
    }

    /**
     * Once popupWindow is null, further calls do nothing.
     */
    public final void dismissPanel() {
        if (this.popupWindow != null) {
            this.popupWindow.dismiss();
        }
        this.popupWindow = null;
    }
}
