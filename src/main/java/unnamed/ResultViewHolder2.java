/*
 * Holds the views of one plain-result row. They are found once at inflation and stored as the
 * row's tag, so recycled rows skip the lookups.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

final class ResultViewHolder2 {
    final ResultListAdapter adapter;
    ImageView thumbnail;
    ImageView yingyinImage;
    TextView durationText;
    TextView titleText;
    ImageView siteIcon;
    TextView siteUrlText;

    ResultViewHolder2(ResultListAdapter adapter) {
        this.adapter = adapter;
    }
}
