/*
 * Caches one downloaded row's widgets in the row view's tag, so getView skips repeated
 * findViewById calls.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

final class DownloadedViewHolder {

    ImageView checkBox;
    ImageView play;
    TextView title;
    TextView size;
    final DownloadedTaskAdapter adapter;

    DownloadedViewHolder(DownloadedTaskAdapter adapter1) {
        adapter = adapter1;
    }
}
