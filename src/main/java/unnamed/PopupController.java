/*
 * Holds a player popup's state: the window, its layout, a playlist adapter built for the host's
 * activity, and a dismiss callback. dismiss() closes the window and clears it, so later calls do
 * nothing.
 */
package unnamed;

import android.widget.LinearLayout;
import android.widget.PopupWindow;

public final class PopupController {
    LinearLayout menuLayout = null;
    public DismissCallback dismissListener = null;
    PopupWindow popup = null;
    PlaylistAdapter adapter = null;
    PlayerHost host = null;

    public PopupController(PlayerHost host) {
        this.host = host;
        adapter = new PlaylistAdapter(this.host.getActivity());
    }

    public final void dismiss() {
        if (popup != null) {
            popup.dismiss();
            popup = null;
        }
    }
}
