/*
 * Episode list selection handler. When the chosen sub-item of the detail's player params is
 * flagged isPlaying, it becomes the album's current item and the player is launched with both;
 * other items are ignored.
 */
package unnamed;

/**
 * 剧集列表点击
 *
 */
final class EpisodeItemClickListener implements SelectionCallback {
	final VideoDetailFragment activity;
	
	EpisodeItemClickListener(VideoDetailFragment fragment) {
		activity = fragment;
	}
	
	@Override
	public final void onSelect(int pos) {
		
		VideoItem subAlbumInfo = activity.videoDetail.getPlayerParams();
		PlayData subVideoInfo = (PlayData) subAlbumInfo.subItems.get(pos);
		if (subVideoInfo.isPlaying) {
			subAlbumInfo.current = subVideoInfo;
			String albumName = subAlbumInfo.listName;
			
			// 进入播放界面
			PlayerLauncher.launch(activity.getHostActivity(), subAlbumInfo, subVideoInfo);
		}
	}
	
	
}
