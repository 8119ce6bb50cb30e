/*
 * Handles taps on history rows: outside edit mode a tap starts playback, and in edit mode it
 * toggles the tapped row's selection.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

final class HistoryItemClickListener implements AdapterView.OnItemClickListener {
    final PersonalHistoryFragment fragment;

    HistoryItemClickListener(PersonalHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int i, long id) {
        // The position indexes the adapter's own list, so it must match the rows being shown.
        final SortableItem item = (SortableItem) fragment.adapter.getItems().get(i);
        if (!fragment.editMode) {
            if (item.isLocal())
                PlayerLauncher.launch(fragment.getHostActivity(), null, item.getLocalFile());
            else {
                VideoItem vit = item.getVideo();
                // A play record resumes from its current field; a local file is launched with no
                // video item.
                PlayerLauncher.launch(fragment.getHostActivity(), vit, vit.current);
            }
        } else {
            fragment.adapter.toggleSelection(i);
        }
    }
}
