/*
 * Holds the state of a resolution popup window (its host, adapter, container and dismiss callback)
 * and closes the window through dismiss.
 */
package unnamed;

import android.widget.LinearLayout;
import android.widget.PopupWindow;

public final class ResolutionPopup {

    PlayerHost host = null;

    public DismissCallback callback = null;

    ResolutionAdapter adapter = null;

    LinearLayout container = null;

    PopupWindow popup = null;

    /**
     * 构造函数
     * @param host
     */
    public ResolutionPopup(PlayerHost host) {
        this.host = host;
        adapter = new ResolutionAdapter(this.host.getActivity());
    }

    /**
     * 关闭弹窗
     */
    public final void dismiss() {
        // popup is nulled after closing, so repeated dismiss calls do nothing.
        if (popup != null) {
            popup.dismiss();
            popup = null;
        }
    }

}
