/*
 * Any click on the view this is attached to closes the panel.
 */
package unnamed;

import android.view.View;

public final class PopupOutsideClickListener implements View.OnClickListener {
    final PopupPanel panel;

    public PopupOutsideClickListener (PopupPanel panel) {
        this.panel = panel;
    }

    public final void onClick(View view) {
        panel.dismissPanel();
    }
}
