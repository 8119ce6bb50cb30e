/*
 * Keeps the views of one result row so SearchResultAdapter.getView can rebind a recycled row
 * without finding them again; the adapter stores it as the row view's tag and fills each field
 * once when it inflates the row.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class ResultViewHolder {
    final SearchResultAdapter adapter;
    ImageView coverImage;
    ImageView badgeImage;
    TextView durationText;
    TextView titleText;
    TextView actorText;
    TextView ratingText;
    LinearLayout playArea;
    RelativeLayout seriesArea;
    TextView series1Text;
    TextView series2Text;
    ImageView seriesMoreIcon;
    ImageView newIcon;
    View dividerView;

    ResultViewHolder(SearchResultAdapter adapter) {
        this.adapter = adapter;
    }
}
