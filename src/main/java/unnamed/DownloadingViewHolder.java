/*
 * Holds the widgets of one downloading row, kept as the row view's tag so getView finds them
 * without repeated lookups.
 */
package unnamed;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

final class DownloadingViewHolder {

    ImageView checkBox;
    TextView title;
    /**
     * Whenever getView has a task, it makes exactly one of these two bars visible.
     */
    ProgressBar progressStart;
    ProgressBar progressPause;
    TextView rightInfo;
    TextView leftInfo;
    ViewGroup ctrlArea;
    ImageView taskImage;
    TextView status;

    final DownloadingTaskAdapter adapter;

    DownloadingViewHolder(DownloadingTaskAdapter adapter) {
        this.adapter = adapter;
    }
}
