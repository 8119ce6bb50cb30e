/*
 * Handles taps on DownloadedFragment's list rows: outside edit mode a tap plays that row through
 * startPlay; in edit mode it flips that row's selection instead.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

final class ItemClickListener2 implements android.widget.AdapterView.OnItemClickListener {

    @Override
    public final void onItemClick(AdapterView adapterview, View view, int position, long id) {
        if (!fragment.mEditMode) {
            fragment.startPlay(position);
            return;
        } else {
            fragment.adapter.toggleItem(position);
            return;
        }
    }

    final DownloadedFragment fragment;

    ItemClickListener2(DownloadedFragment fragment1) {
        fragment = fragment1;
    }
}
