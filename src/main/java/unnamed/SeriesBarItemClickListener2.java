package unnamed;

/**
 * Item click listener of the download series bar.
 */
final class SeriesBarItemClickListener2 implements SelectionCallback {
    /**
     * 封装类.
     */
    final VideoDetailFragment owner;
    /**
     * @param fragment
     */
    SeriesBarItemClickListener2(VideoDetailFragment fragment) {
        this.owner = fragment;
    }
    /**
     * onSelect.
     * @param pos
     */
    public final void onSelect(int pos) {
        // Reports the selected position to the owner, then pushes the current detail and episode
        // list to the detail controller so it redraws for that tab.
        String message = "mOnItemClickOfDownloadSeariesBar"
                + ".onItemClick.pos=" + pos;
        // 设置系列TabItem选中
        this.owner.loadEpisodesSlice(pos, false);
        this.owner.detailController
                .queryDownloadedIndices(this.owner.videoDetail, this.owner.episodeList);
    }
}
