/*
 * Handles a click on a video card in the owning list fragment. It fetches the clicked VideoInfo
 * from the adapter and tags it with the channel type. It then opens the detail page when the play
 * type is 0, or searches for the title otherwise, and reports the click.
 */
package unnamed;

import android.view.View;
import android.widget.BaseAdapter;

import com.baidu.video.model.VideoInfo;

/**
 * itemClickListener.
 */
final class VideoAdapterItemListener implements ItemActionListener {
    /**
     * for easy use.
     */
    final VideoListFragment owner;
    /**
     * @param videoListFragment
     */
    VideoAdapterItemListener(VideoListFragment videoListFragment) {
        this.owner = videoListFragment;
    }
    /**
     * onItemAction.
     * @param adapter
     * @param view
     * @param postion
     * @param label
     */
    public final void onItemAction(BaseAdapter adapter, View view,
            int postion, String label) {
        // The adapter must be a VideoListAdapter. postion is the data index the card listener
        // computed, not a list row.
        VideoListAdapter videoCardAdapter = (VideoListAdapter) adapter;
        VideoInfo video = (VideoInfo) videoCardAdapter
                .getItem(postion);
        // A null item from the adapter is ignored, with no navigation and no report.
        if (video != null) {
            video.setChannelType(this.owner.channelType);
            // Play type 0 opens the detail page by link and type, and every other value falls back
            // to a search on the title.
            if (video.getPlayType() == 0) {
                this.owner.activity.openVideoDetail(
                        video.getLink(), video.getType());
            } else {
                this.owner.activity.search(video.getTitle());
            }
            String referer = this.owner.channelId + " "
                    + video.getTitle();
            StatsHelper.getInstance();
            // Reported with event code 10048, the channel id and the video title.
            StatsHelper.reportItemClick(this.owner.context, 10048,
                    this.owner.channelId, video.getTitle());
        }
    }
}
