/*
 * Reacts to an episode being picked in the download list. It looks up the episode at that position
 * in the owner fragment's detail data and starts the download only when the episode is marked
 * playing and not yet downloaded.
 */
package unnamed;

/**
 * mDownloadItemClickListener.
 */
final class DownloadItemClickListener implements SelectionCallback {
    /**
     * 封装类.
     */
    final VideoDetailFragment owner;
    /**
     * @param fragment
     */
    DownloadItemClickListener(VideoDetailFragment fragment) {
        this.owner = fragment;
    }
    /**
     * onSelect.
     * @param pos
     */
    public final void onSelect(int pos) {
        String message = "mDownloadItemClickListener"
                + ".onItemClick.pos=" + pos;
        // The pos value indexes subItems directly, so it must lie within that list.
        PlayData epi = (PlayData) this.owner.videoDetail.getPlayerParams().subItems.get(pos);
        // 可以去下载的
        if (epi.isPlaying && !this.owner.downloadPageView.isDownloaded(pos)) {
            // 执行下载
            this.owner.downloadEpisode(pos);
        }
    }
}
