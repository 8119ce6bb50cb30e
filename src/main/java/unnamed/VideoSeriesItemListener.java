/*
 * Forwards an item selection from a VideoSeriesView to its selection callback, after first letting
 * the view update its selection; when no callback is set, nothing happens.
 */
package unnamed;

import com.baidu.video.ui.widget.VideoSeriesView;

/**
 * 点击项目选择
 */
public final class VideoSeriesItemListener implements ItemSelectListener {
    final VideoSeriesView view;

    public VideoSeriesItemListener(VideoSeriesView view) {
        this.view = view;
    }

    @Override
    public final void onItemSelected(int position) {
        if (VideoSeriesView.getSelectionCallback(view) != null) {
            SelectionCallback callback = VideoSeriesView.getSelectionCallback(view);
            VideoSeriesView.updateSelection(view);
            callback.onSelect(position);
        }
    }
}
