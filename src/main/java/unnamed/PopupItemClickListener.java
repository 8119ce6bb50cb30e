/*
 * An item click passes its list position to the panel listener's setProgress, if a listener is
 * set, and then always closes the panel.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

public final class PopupItemClickListener implements AdapterView.OnItemClickListener {
    public PopupItemClickListener (PopupPanel panel) {
        this.panel = panel;
    }

    final PopupPanel panel;

    @Override
    public final void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
        if (panel.listener != null) {
            panel.listener.setProgress(position);
        }
        panel.dismissPanel();
    }
}
