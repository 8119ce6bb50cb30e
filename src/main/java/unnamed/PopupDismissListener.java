/*
 * When the popup window is dismissed, asks the panel's listener, if set, to show the controls
 * again.
 */
package unnamed;

import android.widget.PopupWindow;

public final class PopupDismissListener implements PopupWindow.OnDismissListener {
    public PopupDismissListener (PopupPanel panel) {
        this.panel = panel;
    }

    final PopupPanel panel;

    @Override
    public final void onDismiss() {
        if (panel.listener != null) {
            panel.listener.showControls();
        }
    }
}
