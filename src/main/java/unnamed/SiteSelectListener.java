/*
 * Navigation selection handler that hides the sites view and applies the choice by video type.
 * Type 3 selects a year, while types 2 and 4 switch to the chosen season's video id, clear the
 * current site and reload series and favorites. Out-of-range positions and other types return
 * early; otherwise flag bit 2 is cleared and episodes are reloaded.
 */
package unnamed;

/*
 * 导航选择
 */
final class SiteSelectListener implements ItemSelectListener {
	final VideoDetailFragment activity;
	
	SiteSelectListener(VideoDetailFragment fragment) {
		activity = fragment;
	}
	
	@Override
	public final void onItemSelected(int pos) {
		activity.showSitesView(false);
		
		switch (activity.videoType) {
		case 3:
			String[] years = activity.videoDetail.getYears();
			if (pos < years.length) {
				// 当前年份
				activity.videoDetail.setYear(years[pos]);
			} else {
				return;
			}
			break;
		case 2:
		case 4:
			Season[] seasons = activity.videoDetail.getSeasons();
			if (pos < seasons.length) {
				// 当季视频
				activity.videoId = seasons[pos].seasonId;
				activity.videoDetail.setVideoId(activity.videoId);
				// 当前站点重置
				activity.videoDetail.setCurrentSite(-1);
				// 更新剧集
				activity.resetEpisodeRange();
				activity.resetCollectState();
				
				activity.dataLoadFlag&= ~1;
				activity.detailController.loadSeries(activity.videoDetail);
				activity.detailController.loadAlbum(activity.videoDetail);
			} else {
				return;
			}
		
			
			break;
		default:
			return;
		}

		activity.dataLoadFlag &= ~2;
		activity.detailController.loadEpisodes(activity.videoDetail);
	}
	
}
