/*
 * Holds the views of one video card, so a recycled grid row can be refilled without looking the
 * views up again. getView builds one holder per column and stores the list as the row's tag.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The VideoCardHolder Class.
 *
 */
final class VideoCardHolder {
    /**
     * for easy use.
     */
    final VideoListAdapter owner;
    /**
     * filmImage.
     */
    ImageView filmImage;
    /**
     * imageArea.
     */
    RelativeLayout imageArea;
    /**
     * itemView.
     */
    View itemView;
    /**
     * posterImage.
     */
    ImageView posterImage;
    /**
     * rateView.
     */
    TextView rateView;
    /**
     * titleView.
     */
    TextView titleView;
    /**
     * @param videoListAdapter
     */
    VideoCardHolder(VideoListAdapter videoListAdapter) {
        this.owner = videoListAdapter;
    }
}
