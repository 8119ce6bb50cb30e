/*
 * Forwards a tap on a row's control area, with the position captured when the row was bound, to
 * the adapter's item click listener when one is set.
 */
package unnamed;

import android.view.View;

final class ControlClickListener
        implements android.view.View.OnClickListener {

    @Override
    public final void onClick(View view) {
        if (adapter.itemClickListener != null) {
            adapter.itemClickListener.onItemClick(view, position);
        }
    }

    final DownloadingTaskAdapter adapter;
    final int position;

    ControlClickListener(DownloadingTaskAdapter baseadapter, int pos) {
        adapter = baseadapter;
        position = pos;
    }

}
