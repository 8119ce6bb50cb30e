/*
 * Site list click handler that collapses the sites view, makes the clicked position the current
 * site, shows that site's logo and reloads data for it. The presenter's region cache is reset
 * first, so episode ranges cached for the old site are not reused.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.baidu.tvplay.R;

/*
 * 切换站点
 */
final class SiteItemClickListener implements AdapterView.OnItemClickListener {
	final VideoDetailFragment activity;
	
	SiteItemClickListener(VideoDetailFragment fragment) {
		activity = fragment;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
		activity.showSitesView(false);
		activity.arrowIcon.setImageResource(R.drawable.detail_sites_expand);
		
		// 当前站点
		activity.videoDetail.setCurrentSite(pos);
		activity.imageLoader.displayImage(activity.videoDetail.getCurrentSiteLogo(), activity.siteIcon, activity.displayOptions);
		
		// 更新站点信息
		activity.displaySitesView();
		
		String log = "getCurrentSiteUrl=" + activity.videoDetail.getCurrentSiteUrl();
		
		activity.detailController.resetCache();
		// Video type 1 skips this reload. For other types, flag bit 2 is cleared; category 3 then
		// blanks the year and reloads series, and any other category reloads video info.
		if (activity.videoType != 1) {
			// 去掉加载标志
			activity.dataLoadFlag &= ~2;
			if (activity.videoDetail.getCategory() == 3) {
				activity.yearsLoaded = false;
				// 重置年份
				activity.videoDetail.setYear("");
				activity.detailController.loadSeries(activity.videoDetail);
			} else {
				activity.detailController.loadVideoInfo(activity.videoDetail);
			}
		}
		
		/// 更新剧集
		activity.seriesView.refresh();
		
		// Favorite info is reloaded on every site change, whatever the video type.
		activity.detailController.loadAlbum(activity.videoDetail);
	}
}
