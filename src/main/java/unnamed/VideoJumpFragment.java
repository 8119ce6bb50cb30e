/*
 * Turns a launch intent describing a video into one hand-off (the player, the detail page,
 * VideoActivity or a browser search) and then backs out of the host activity. parseIntent must run
 * before onActivityCreated, which chooses the route by sourceType: -1 goes to browser search, 5
 * plays a short video directly, and any other type asks VideoSourceLoader to search. Search and
 * album results return through onMessage. A success leads to an album request or to playback. A
 * failure other than a network error is retried once without the site address before falling back
 * to browser search.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.baidu.net.HttpCallBack;
import com.baidu.tvplay.R;
import com.baidu.video.browser.BrowserHomeActivity;
import com.baidu.video.ui.VideoActivity;
import com.baidu.video.ui.VideoDetailActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频跳转fragment类
 */
public class VideoJumpFragment extends BaseFragment {
	/**
	 * These negative codes are the what values posted by MainSearchCallback and
	 * SecondarySearchCallback, so they must stay in step with those classes.
	 */
	private static final int MSG_SEARCH_FINISH = -1;
	private static final int MSG_SEARCH_FAIL = -2;
	private static final int MSG_ALBUM_FINISH = -3;
	private static final int MSG_ALBUM_FAIL = -4;
	private static final String TAG = VideoJumpFragment.class.getSimpleName();
	private VideoSourceLoader loader;
	private VideoDetail album;
	private String vid;
	private String episode;
	private int actionType;
	private String vtypeName;
	private String siteName;
	private String siteUrl;
	private String year;
	private String title;
	private String refer;
	private String imgUrl;
	private int sourceType;
	private String extraVideoId;
	private int extraVideoType;
	/**
	 * Tracks onPause and onResume; the hand-off methods return early only when it is set and
	 * activity2 is null.
	 */
	private boolean paused;

	/**
	 * 构造函数
	 */
	public VideoJumpFragment() {
		vtypeName = "";
		siteName = "";
		siteUrl = "";
		year = "";
		title = "";
		refer = "";
		imgUrl = "";

		album = new VideoDetail();
		paused = false;
	}


	@Override
	public final void onMessage(Message msg) {
		switch (msg.what) {
		case MSG_ALBUM_FAIL:
			handleAlbumResult(false, (HttpCallBack.EXCEPTION_TYPE) msg.obj);

			break;
		case MSG_ALBUM_FINISH:
			handleAlbumResult(true, (HttpCallBack.EXCEPTION_TYPE) msg.obj);

			break;
		case MSG_SEARCH_FAIL:
			handleSearchResult(false, (HttpCallBack.EXCEPTION_TYPE) msg.obj);
			break;
		case MSG_SEARCH_FINISH:
			handleSearchResult(true, (HttpCallBack.EXCEPTION_TYPE) msg.obj);
			break;
		default:
			break;
		}
	}
	
	/**
	 * 获取参数
	 * @param intent 包内容的Intent
	 */
	public final void parseIntent(Intent intent) {
	 
	 
		 // Fields read through getIntentExtra are never null afterwards, because a missing extra
		 // or a null intent gives an empty string.
		 vid = getIntentExtra(intent, "vid");
		episode = getIntentExtra(intent, "episode");
		siteName = getIntentExtra(intent, "site");
		year = getIntentExtra(intent, "year");
		title = getIntentExtra(intent, "title");
		 
		String action = getIntentExtra(intent, "action");
		 
		if (!StringUtils.isEmpty(action)) {
			// actionType 1 makes playAlbum open the detail page and skips the short-video player
			// launch. actionType 2 makes openVideoPlayer send the shortcut detail action with the
			// extra video id and type.
			actionType =StringUtils.parseIntOrZero(action);
		} else {
			actionType = 0;
		}
		

		refer = getIntentExtra(intent, "refer");
		imgUrl = getIntentExtra(intent, "imgurl");
		vtypeName = getIntentExtra(intent, "vtype");
		sourceType = VideoTypeUtil.getVideoTypeCode(vtypeName, true);
		String s = TAG;

		String s2 = new StringBuilder().append("mVid = ").append(vid).toString();

		s = TAG;
		String s3 =  new StringBuilder().append("mEpisode = ").append(episode).toString();

		s = TAG;
		String s4 =  new StringBuilder().append("mSiteName = ").append(siteName).toString();

		s = TAG;
		String s5 =  new StringBuilder().append("mYear = ").append(year).toString();

		s = TAG;
		String s6 =  new StringBuilder().append("mVtype = ").append(vtypeName).toString();

		s = TAG;
		String s7 =  new StringBuilder().append("mTitle =  ").append(title).toString();

		extraVideoId = intent.getStringExtra("videoid");
		// Defaults to -1 when the intent has no videoType extra; it is sent only when actionType
		// is 2.
		extraVideoType = intent.getIntExtra("videoType", -1);

		if (sourceType ==5 ) {
			String s8 =TAG;
			String s9 = new StringBuilder().append("mRefer = ").append(refer).toString();


			s8 = TAG;
			String s10 = new StringBuilder().append("mImgUrl = ").append(imgUrl).toString();
		} else {

		// Short videos (type 5) skip this branch, so their album gets neither an id nor a type
		// here.
		album.setVideoIdAndType(vid, sourceType);
		if (sourceType == 3) {
			if (StringUtils.isEmpty(year) && !StringUtils.isEmpty(episode)) {
				// The year comes from the first four characters only when the episode is longer
				// than four: "20140512" gives "2014", while "2014" leaves year empty.
				if (episode.length() > 4) {
					year = episode.substring(0, 4);

				String s12 = new StringBuilder().append("mYear form mEpisode = ").append(year).toString();

				}
			}
			album.setYear(year);
		}
		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (container==null){
			return null;
		}
		if (rootView == null) {
			 
			context = activity2.getBaseContext();
			loader = new VideoSourceLoader(activity2, handler);
			 
			rootView = (ViewGroup) activity2.getLayoutInflater()
					.inflate(R.layout.empty_layout, null);
			 
		}

		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// An empty site address here later sends non-network failures straight to browser search
		// instead of to a retry.
		siteUrl = ((SiteNameMap) SiteNameFactory.create(context)).getSiteName(siteName);
		album.setSourceUrl(siteUrl);
		if (sourceType == -1) {
			 
			openBrowserSearch();
		} else if (sourceType == 5) {
			 
			// Without a refer, the short video falls back to VideoActivity. Otherwise the player
			// is launched from refer unless actionType is 1, and the host is left either way.
			if (StringUtils.isEmpty(refer)) {
				openVideoPlayer();
			} else {
				PlayData playData = new PlayData(
						"short_video_", title, refer, imgUrl, (byte) 0);
				if (1 != actionType) {
					PlayerLauncher.launch(activity2, playData.album, playData);
				}
				activity2.onBackPressed();
			}
		} else {
			 
			 loader.requestSearch(album);
			 showLoadingType(2);
		}
		 
	}

	@Override
	public final void onResume() {
		super.onResume();
		paused = false;
	}

	@Override
	public final void onPause() {
		super.onPause();
		paused = true;
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
	}

	private static String getIntentExtra(Intent intent, String name) {
		String extra = "";
		 
		 
		if (intent == null) {
			return extra;
		} else {
			extra = intent.getStringExtra(name);
			if (extra == null) {
				extra = "";
			}
		}
		return extra;
		 
	}



	 

	 

	private void loadSources() {
		loader.requestAlbum(album);
		 
	}

	 
	
	 
	private void handleSearchResult(boolean success,
			HttpCallBack.EXCEPTION_TYPE exceptionType) {
		 
		String log;
		if (success) {
			// Type 1 plays straight from the search result. Other types need the album request,
			// which is answered as MSG_ALBUM_FINISH or MSG_ALBUM_FAIL.
			if (sourceType == 1) {				 
				playAlbum();
			} else {
				// The named site is chosen before its episodes are asked for.
				selectNamedSite();
				loadSources();
			}
			// An empty intent title is replaced by the album's, which openBrowserSearch later uses
			// as its search key.
			if (StringUtils.isEmpty(title)) {
				title = album.getTitle();
			}
		} else {
			 
			// A network error leaves at once, and with no site address the browser search takes
			// over. Otherwise the site address is cleared and the search repeated, so a second
			// failure reaches the browser branch.
			if (exceptionType == HttpCallBack.EXCEPTION_TYPE.NET_EXCEPTION) {
				showNetErrorAndLeave();
			} else if (StringUtils.isEmpty(siteUrl)) {
				log = context.getString(R.string.all_sites_blocked);
				openBrowserSearch();
			} else {
				String log3 = context.getString(R.string.pls_check_arguments);

				siteUrl = "";
				album.setSourceUrl(siteUrl);
				loader.requestSearch(album);
			}
		}
	}

	/**
	 * 处理专辑请求返回的结果
	 * @param success 结果信息
	 * @param exceptionType http异常类型
	 */
	private void handleAlbumResult(boolean success,
			HttpCallBack.EXCEPTION_TYPE exceptionType) {
		if (success) {
			VideoItem playerParams = album.getPlayerParams();
			List list = playerParams.subItems;
			if (list == null || list.size() == 0) {				 
				openBrowserSearch();
				return;
			}

			// Picks the first item flagged isPlaying whose episode matches, or the first flagged
			// item when no episode was asked for. With episode "3" and items "1", "2", "3" all
			// flagged, index 2 is chosen.
			int videoIndex = -1;
			for (int i = 0; i < list.size(); i++) {
				PlayData playData = (PlayData) list.get(i);
				if (playData.isPlaying
						&& (StringUtils.isEmpty(episode) || episode
								.equals(playData.episode))) {
					videoIndex = i;
					break;
				}
			}
			// No matching item opens the detail page instead of playing an arbitrary episode.
			if (videoIndex == -1) {
				String log = context.getString(R.string.no_episodes_specified)
						+ episode;

				openVideoDetail();
				return;
			}

			playerParams.current = (PlayData) list.get(videoIndex);
			playAlbum();
		} else if (exceptionType == HttpCallBack.EXCEPTION_TYPE.NET_EXCEPTION) {
			 
			showNetErrorAndLeave();
		} else {
			 
			// The same one-retry rule as the search applies. A site-specific album failure clears
			// siteUrl and asks again, and a failure with no site falls back to browser search.
			if (StringUtils.isEmpty(siteUrl)) {
				if (StringUtils.isEmpty(title)) {
					title = album.getTitle();
				}
				String log = "";
				if (sourceType == 3) {
					String log2 = context.getString(R.string.pls_check_video_year) + year;
				}
				log = context.getString(R.string.all_sites_blocked_of) + title;
				openBrowserSearch();
			} else {
				String log = context.getString(R.string.no_video_found_on_site) + siteName;
				 
				siteUrl = "";
				album.setSourceUrl(siteUrl);
				loadSources();
			}

		}
	}

	/**
	 * 播放专辑
	 */
	private void playAlbum() {
		if (1 == actionType) {			 
			openVideoDetail();
		} else {			
			hideLoading();
			if (activity2 == null && paused) {
				return;
			}
			// Type 1 arrives straight from the search result, so the named site is selected here
			// as well.
			selectNamedSite();
			VideoItem playerParams = album.getPlayerParams();
			if (album.isSpecialSite()) {
				String s2 = new StringBuilder().append("album.getCurrent().getUrl()=").append(playerParams.current.url).toString();
			}
			// The player gets the album's current item, and onBackPressed then backs out of the
			// host activity.
			PlayerLauncher.launch(activity2, playerParams, playerParams.current);
			activity2.onBackPressed();
			return;
		}
	}

	private void selectNamedSite() {
		ArrayList sites = album.getSites();
		SiteInfo2 site;
		// Takes the first site whose name equals siteName exactly; with no match, the album's
		// current site is left as it was.
		for (int i = 0; i < sites.size(); i++) {
			site = (SiteInfo2) sites.get(i);
			if (siteName.equals(site.siteName)) {
				album.setCurrentSite(i);
				break;
			}
		}
	}

	/**
	 * 打开浏览器搜索
	 */
	private void openBrowserSearch() {
		// Without a title there is no search key, so VideoActivity is opened instead.
		if (StringUtils.isEmpty(title)) {
			openVideoPlayer();
		} else {
			 
			String s = context.getString(R.string.goto_ying_yin) + title;
			hideLoading();
			if (activity2 == null && paused) {
				return;
			}else{
				Intent intent = new Intent(activity2, BrowserHomeActivity.class);
				intent.putExtra("searchKey", title);
				startActivity(intent);
				activity2.onBackPressed();
			}
		}
	}

	private void openVideoPlayer() {
		hideLoading();
		if (activity2 == null && paused) {
			return;
		}else{
			Intent intent = new Intent(activity2, VideoActivity.class);
			// Action 2 adds a flag and the shortcut detail action, carrying the extra video id and
			// type read in parseIntent.
			if (actionType == 2) {
				intent.addFlags(67108864);
				intent.setAction("action_boot_video_detail_from_shortcut");
				intent.putExtra("videoid", extraVideoId);
				intent.putExtra("videoType", extraVideoType);
				String ss = new StringBuilder().append("show_detail-id-")
						.append(extraVideoId).append("-type-")
						.append(extraVideoType).toString();
			}
			startActivity(intent);
			activity2.onBackPressed();
		}
	}

	/**
	 * 打开详细
	 */
	private void openVideoDetail() {
	 
		hideLoading();
		if (activity2 == null && paused) {
			return;
		}else{
			Intent intent = new Intent(activity2, VideoDetailActivity.class);
			intent.putExtra("videoid", vid);
			intent.putExtra("videoType", sourceType);
			startActivity(intent);
			activity2.onBackPressed();
		}
	}

	private void showNetErrorAndLeave() {
		if (activity2 == null && paused) {
			return;
		}else{
			Toast.makeText(context, getString(R.string.net_error), Toast.LENGTH_LONG).show();			 
			activity2.onBackPressed();
		}
	}

}
