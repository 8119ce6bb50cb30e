/*
 * Loads and caches detail data for the video detail screen and reports results to the shared
 * handler by message code. Favorite lookup, downloaded-episode lookup and download-task creation
 * run as background tasks. Series, episode-range and video-info loads are network requests; each
 * cancels its previous request, sets loading and answers through SeriesLoadCallback or
 * DownloadLoadCallback. Episode lists for multi-episode series are cached in regionCache under
 * "begin-end" keys, and resetCache empties that cache.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.baidu.video.VideoApplication;
import com.baidu.video.download.DownloadManager;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/*
 * 视频数据加载
 */
public class VideoDetailPresenter extends ContextHandlerHolder {
	static final String TAG = VideoDetailPresenter.class.getSimpleName();
	private VideoDetailRequest2 episodeLoadTask;
	private AdInfoRequest seriesLoadTask;
	private VideoDetailRequest downloadLoadTask;
	
	// 是否正在加载
	boolean loading = false;
	private FavoriteStore cacheStore;
	private RequestManager requestHelper;
	/**
	 * The app-wide download manager: DownloadedEpisodeIndexTask reads its task list, and
	 * DownloadStartRunnable starts new tasks through it.
	 */
	DownloadManager downloadManager;
	
	/**
	 * Range keys in "begin-end" form. They are set only for multi-episode series, and resetCache
	 * blanks them together with regionCache.
	 */
	private String seriesRegionKey = "mSeriesRegionKey";
	private String downloadRegionKey = "mDownloadRegionKey";
	// 区域缓存
	private ConcurrentHashMap regionCache = new ConcurrentHashMap();
	
	// 下载任务
	List downloadedTasks = new ArrayList();
	
	// 网络回调
	private ResultListener seriesCallback = new SeriesLoadCallback(this);
	/**
	 * Episode-range and video-info requests share this listener, so both report through message
	 * codes 5 and 6.
	 */
	private ResultListener episodeCallback = new DownloadLoadCallback(this);
	
	protected VideoDetailPresenter(Context context, Handler handler) {
		super(context, handler);
		cacheStore = (FavoriteStore) FavoriteStoreFactory.create(context.getApplicationContext());
		requestHelper = RequestManagerFactory.create(context);
		downloadManager = VideoApplication.getInstance().getDownloadManager();
	}
	
	// 查询某一视频的收藏信息
	public final void loadAlbum(VideoDetail videoDetail) {
		AlbumInfoTask task = new AlbumInfoTask(this, videoDetail);
		task.startTask();
	}
	
	// 查询已经开始缓存的剧集
	public final void queryDownloadedIndices(VideoDetail videoDetail, List pending) {
		DownloadedEpisodeIndexTask task = new DownloadedEpisodeIndexTask(this, pending, videoDetail);
		task.startTask();
	}
	
	// 开启缓存任务
	public final void startDownloadTask(VideoDetail videoDetail, int index) {
		DownloadTaskCreateTask task = new DownloadTaskCreateTask(this, videoDetail, index);
		// Each call creates a new AsyncTask, because an AsyncTask instance runs only once; like
		// any AsyncTask, it must be started from the main thread.
		task.execute();
	}
	
	// 收藏数据缓存
	public final void saveAlbum(VideoItem album, boolean isFavorite) {
		cacheStore.setFavorite(album, isFavorite);
	}
	
	// 加载剧集
	public final void loadSeries(VideoDetail videoDetail) {
		// A series load drops every cached range and key first, so episode lists cached before the
		// reload are not served afterwards.
		resetCache();
		
		// Keeps at most one series request in flight: the previous request is cancelled before the
		// new one replaces it.
		if (seriesLoadTask != null) {
			requestHelper.cancel(seriesLoadTask);
		}
		
		long time = System.currentTimeMillis();
		seriesLoadTask = new AdInfoRequest(seriesCallback, videoDetail);
		seriesLoadTask.setTimestamp(time);
		videoDetail.setHeadTime(time);
		// 加入请求
		if (RequestManager.canSubmit(seriesLoadTask)) {
			// Reached only when canSubmit accepts the request; a rejected request leaves loading
			// unchanged.
			loading = true;
			requestHelper.submit(seriesLoadTask);
		}
	}
	
	// 加载指定范围剧集
	public final void loadEpisodes(VideoDetail videoDetail) {
		long requestTimestamp = System.currentTimeMillis();
		videoDetail.setTailTime(requestTimestamp);
		
		// 该范围剧集的key
		String regionKey = String.format("%s-%s", videoDetail.getBegin(), videoDetail.getEnd());
		
		// Example: begin 1 and end 20 give the key "1-20". If cacheEpisodes stored that range, its
		// list replaces the sub-items and what 5 is sent at once with obj false, with no network
		// request and no cancel.
		if (isMultiEpisodeSeries(videoDetail) && regionCache.get(regionKey) != null) {
			// 多剧集并且已经缓存了剧集
			List datas = (List) regionCache.get(regionKey);
			videoDetail.getPlayerParams().replaceSubItems(datas);
			handler.sendMessage(Message.obtain(handler, 5, false));
		} else {
			if (episodeLoadTask != null) {
				requestHelper.cancel(episodeLoadTask);
			}
			episodeLoadTask = new VideoDetailRequest2(episodeCallback, videoDetail);
			episodeLoadTask.setTimestamp(requestTimestamp);
			if (RequestManager.canSubmit(episodeLoadTask)) {
				loading = true;
				requestHelper.submit(episodeLoadTask);
			}
		}
	}
	
	// 加载该剧的缓存信息
	public final void loadVideoInfo(VideoDetail videoDetail) {
		if (downloadLoadTask != null) {
			requestHelper.cancel(downloadLoadTask);
		}
		long requestTimestamp = System.currentTimeMillis();
		downloadLoadTask = new VideoDetailRequest(episodeCallback, videoDetail);
		downloadLoadTask.setTimestamp(requestTimestamp);
		videoDetail.setTailTime(requestTimestamp);
		if (RequestManager.canSubmit(downloadLoadTask)) {
			loading = true;
			requestHelper.submit(downloadLoadTask);
		}
	}
	
	// 缓存剧集
	public final void cacheEpisodes(VideoDetail videoDetail) {
		// Stores a range only for multi-episode series and only when the first item's episode
		// number lies within begin..end. For example, a first episode of "21" is not stored under
		// "1-20", and a non-numeric episode prints the error and stores nothing. The list is
		// copied into a new LinkedList, so later changes to the subItems list's structure do not
		// reach the cache.
		if (isMultiEpisodeSeries(videoDetail)) {
			String regionKey = String.format("%s-%s", videoDetail.getBegin(), videoDetail.getEnd());
			
			List newptate = new LinkedList();
			VideoItem newdata = videoDetail.getPlayerParams();
			List oldptate = newdata.subItems;
			newptate.addAll(oldptate);
			if (newptate.size() != 0) {
				PlayData subVideoInfo = (PlayData) newptate.get(0);
				try {
					int episode = Integer.parseInt(subVideoInfo.episode);
					if (episode >= videoDetail.getBegin() && episode <= videoDetail.getEnd()) {
						regionCache.put(regionKey, newptate);
					}
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Remembers the current range as the series key, only for multi-episode series; for other
	 * series the previous key stays.
	 */
	public final void setSeriesRegionKey(VideoDetail videoDetail) {
		if (isMultiEpisodeSeries(videoDetail)) {
			seriesRegionKey = String.format("%s-%s", videoDetail.getBegin(), videoDetail.getEnd());
		}
	}
	
	/**
	 * Remembers the current range for loadCachedDownloadEpisodes, only for multi-episode series.
	 */
	public final void setDownloadRegionKey(VideoDetail videoDetail) {
		if (isMultiEpisodeSeries(videoDetail)) {
			downloadRegionKey = String.format("%s-%s", videoDetail.getBegin(), videoDetail.getEnd());
		}
	}
	
	/**
	 * Restores the sub-items from the list cached under the remembered download range. It returns
	 * false, leaving the sub-items untouched, when the series is not multi-episode or nothing is
	 * cached under that key.
	 */
	public final boolean loadCachedDownloadEpisodes(VideoDetail videoDetail) {
		boolean ret = false;
		if (isMultiEpisodeSeries(videoDetail) && regionCache.get(downloadRegionKey) != null) { // 多剧集并且已经缓存了剧集
			List datas = (List) regionCache.get(downloadRegionKey);
			videoDetail.getPlayerParams().replaceSubItems(datas);
			ret = true;
		}
		return ret;
	}
	
	/**
	 * 是否是多剧集系列
	 */
	public static boolean isMultiEpisodeSeries(VideoDetail videoDetail) {
		// True only for categories 2 and 4 with more than one range; for example, category 2 with
		// a range count of 1 is false, so range caching is skipped.
		int type = videoDetail.getCategory();
		return videoDetail.getRangeCount() > 1 && (type == 2 || type == 4);
	}
	
	// 重置缓存
	public final void resetCache() {
		regionCache.clear();
		seriesRegionKey = "";
		downloadRegionKey = "";
	}
	
	// 清空
	public final void clearAll() {
		// Empties the range cache, both keys and the downloaded-task list.
		resetCache();
		downloadedTasks.clear();
	}
}
