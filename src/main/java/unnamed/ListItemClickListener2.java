/*
 * Handles whole-row taps. In edit mode they toggle the row's selection; otherwise they do nothing,
 * since play and download use their own area listeners.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

final class ListItemClickListener2 implements AdapterView.OnItemClickListener {
    final NearbyVideoFragment fragment;

    ListItemClickListener2(NearbyVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        if (this.fragment.editMode) {
            this.fragment.adapter.toggleSelection(position);
        }
    }
}
