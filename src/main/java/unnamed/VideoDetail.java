/*
 * Holds the detail of one video and fills the shared VideoItem player parameters from server JSON.
 * parseDetail reads the main fields, then selects a source site, works out the episode ranges
 * (blocks of 60) and resolves the season name. parseEpisodes later builds PlayData episodes that
 * point back to the same VideoItem. updateMaxEpisode and parseYears refine the newest episode and
 * the year from later responses, and reset clears the lists before a reload. The category decides
 * the type-1 player fields, the type-3 years and the episode order, so setVideoIdAndType should
 * run before the parse methods.
 */
package unnamed;

import com.baidu.tvplay.R;
import com.baidu.video.VideoApplication;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 视频详情模型
 */
public class VideoDetail {
	private static final String logTag = VideoDetail.class.getSimpleName();

	/**
	 * 详情页面 请求参数
	 */
	private int category;
	private String videoId;
	
	private String title;
	private String imageUrl;
	private String intro;
	private float rating;
	private boolean isFinish;
	private String duration;
	private String pubTime; 
	
	private String hot;
	private int seasonNum;
	
	/**
	 * -1 means no site has been chosen yet. parseSites keeps an index chosen earlier and otherwise
	 * falls back to 0.
	 */
	private int siteIndex = -1;
	private String[] directors;
	private String[] types;
	private String[] actors;
	private String[] areas;
	private String curEpisode = "";
	private String maxEpisode = "";

	private boolean specialSite = false;
	private String bdhdUrl;
	
	private Season seasons[];
	/**
	 * Returns the live list of SiteInfo2 objects, not a copy.
	 */
	public final ArrayList getSites() {
		return sites;
	}

	/**
	 * 当前播放资源参数
	 */
	private VideoItem playerParams = new VideoItem();

	/**
	 * The same VideoItem instance is reused across parses, and every episode built by
	 * parseEpisodes stores it as its album.
	 */
	public final VideoItem getPlayerParams() {
		return playerParams;
	}

	/**
	 * 视频详情地址
	 */
	private String url;

	/**
	 * 当前播放资源地址
	 */
	private String sourceUrl = "";
	private ArrayList sites = new ArrayList();
	private String[] years = null;

	/**
	 * 当前年份
	 */
	private String year = "";

	/**
	 * 当前剧集区间的开始和结束
	 */
	private int begin = 0;
	/**
	 * begin and end bound the episode range currently shown. They default to the first block of
	 * 60, and calcNewestRange, setBegin and setEnd move them.
	 */
	private int end = 60;

	/**
	 * Also keeps the player's listId in step with the video id.
	 */
	public final void setVideoId(String videoId) {
		this.videoId = videoId;
		playerParams.listId = videoId;

	}

	public final String getVideoId() {
		return videoId;
	}

	public final int getBegin() {
		return begin;
	}

	public final int getEnd() {
		return end;
	}

	/**
	 * 头部时间，尾部时间。
	 */
	private long headTime;
	private long tailTime;

	public final void setHeadTime(long headTime) {
		this.headTime = headTime;
	}

	public final void setTailTime(long tailTime) {
		this.tailTime = tailTime;
	}

	public final long getHeadTime() {
		return headTime;
	}

	public final long getTailTime() {
		return tailTime;
	}


	/**
	 * Counts 60-episode blocks, rounding up from curEpisode. For example, "125" gives 2 full
	 * blocks plus a remainder of 5, so 3 ranges, while "120" gives exactly 2. An empty or
	 * non-numeric value gives 1, and "0" gives 0.
	 */
	private void calcRangeCount() {
		try {
			if (!StringUtils.isEmpty(curEpisode)) {
				int episode = Integer.parseInt(curEpisode);
				int fullRanges = episode / 60;
				int rest = episode % 60;
				rangeCount = fullRanges + (rest == 0 ? 0 : 1);
				return;
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		rangeCount = 1;
	}


	/**
	 * Chooses the block that holds the newest episode. For an unfinished show, "125" gives begin
	 * 120 and end 125. For "120" the remainder is 0, so c steps back one block and the range is 60
	 * to 120. A finished show, or a curEpisode that is empty or not a number, gives 0 to 60.
	 */
	private void calcNewestRange() {
		if (isFinish) { // 如果是完结的
			begin = 0;
			end = 60;
			return;
		}
		
		try {
			if (!StringUtils.isEmpty(curEpisode)) {
				int episode = Integer.parseInt(curEpisode);
				int rest = episode % 60;
				int c = rest == 0 && (episode / 60 > 0) ? 1 : 0;
				begin = (episode / 60 - c) * 60;
				end = episode;
				return;
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}

		begin = 0;
		end = 60;
	}

	/**
	 * Needs videoId to be set. If seasons exist but none matches, the previous seasonName is kept;
	 * it is cleared only when there are no seasons at all.
	 */
	private void resolveSeasonName() {
		if (seasons != null) {
			for (int i = 0; i < seasons.length; i++) {
				if (videoId.equals(seasons[i].seasonId)) {
					seasonName = seasons[i].seasonName;
					return;
				}
			}
			return;
		}
		seasonName = "";
	}

	private int rangeCount = 1;

	public final int getRangeCount() {
		return rangeCount;
	}

	public final void setBegin(int begin) {
		this.begin = begin;
		LogUtil.d(logTag, "setBegin.begin=" + begin);
	}

	/**
	 * Clamps end to the newest episode. For example, with curEpisode "45", setEnd(60) stores 45.
	 * If curEpisode is not a number, the value is stored as given.
	 */
	public final void setEnd(int end) {
		LogUtil.d(logTag, "setEnd.end=" + end);
		LogUtil.d(logTag, "setEnd.curEpisode=" + curEpisode);
		try {

			if (end > Integer.valueOf(curEpisode)) {

				this.end = Integer.valueOf(curEpisode);
			} else
				this.end = end;
		} catch (NumberFormatException e) {
			e.printStackTrace();
			this.end = end;
		}

	}

	/**
	 * True only when siteIndex lies in the range 0 to sites.size() - 1.
	 */
	private boolean hasValidSite() {

		LogUtil.d(logTag, "currentSit=" + siteIndex);
		return sites != null && siteIndex < sites.size() && siteIndex >= 0;
	}

	public final String getCurrentSiteLogo() {
		String r = "";
		if (hasValidSite()) {
			LogUtil.d(logTag, "getCurrentSiteLogo="
					+ ((SiteInfo2) sites.get(siteIndex)).siteLogo);
			r = ((SiteInfo2) sites.get(siteIndex)).siteLogo;
		}
		return r;
	}

	public final String getCurrentSiteUrl() {
		return hasValidSite() ? ((SiteInfo2) sites.get(siteIndex)).siteUrl : "";
	}

	/**
	 * Returns the same value as getCurrentSiteUrl.
	 */
	public final String getActiveSiteUrl() {
		return hasValidSite() ? ((SiteInfo2) sites.get(siteIndex)).siteUrl : "";
	}


	/**
	 * 使用setCurrentSite，必须已经获取到Sites信息之后
	 */
	public final void setCurrentSite(int index) {
		// Also copies the site URL into the player parameters and sourceUrl. For category 1 it
		// sets the single PlayData's refer and tvid as well.
		this.siteIndex = index;
		playerParams.site = getCurrentSiteUrl();
		sourceUrl = getCurrentSiteUrl();
		if (1 == category) {
			playerParams.current.refer = getCurrentSiteUrl();
			playerParams.refer = getCurrentSiteUrl();
			String mTvid = hasValidSite() ? ((SiteInfo2) sites.get(siteIndex)).tvid
					: "";

			// A blank tvid or "0" counts as no tvid and is stored as null.
			if (mTvid.trim().length() == 0 || "0".equals(mTvid)) {
				playerParams.current.setTvid(null);
			} else {
				playerParams.current.setTvid(mTvid);
			}

		}

	}


	public final String getTitle() {
		return title;
	}

	public final String getImageUrl() {
		return imageUrl;
	}

	public final String getIntro() {
		return intro;
	}

	public final float getRating() {
		return rating;
	}

	public final String getPubTime() {
		return pubTime;
	}

	public final boolean isFinish() {
		return isFinish;
	}

	public final Season[] getSeasons() {
		return seasons;
	}

	public final String getDirectorNames() {
		return joinStrings(directors, "  ");
	}

	public final String getActorNames() {
		return joinStrings(actors, "  ");
	}

	public final String getTypeNames() {
		return joinStrings(types, "  ");
	}

	/**
	 * Appends the separator after every element, then cuts off the last one. For example,
	 * {"a","b"} joined with "  " gives "a  b". Null or empty arrays give "".
	 */
	private static String joinStrings(String[] arr, String split) {
		if (arr == null || arr.length == 0) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < arr.length; i++) {
			sb.append(arr[i]).append(split);
		}
		return sb.subSequence(0, sb.length() - split.length()).toString();
	}

	public final int getCategory() {
		return category;
	}

	public final String getCurEpisode() {
		return curEpisode;
	}

	public final String getMaxEpisode() {
		return maxEpisode;
	}

	public final boolean isSpecialSite() {
		return specialSite;
	}

	public final String getBdhdUrl() {
		return bdhdUrl;
	}

	/**
	 * Stores null as "" so parseYears can later fill in a default year.
	 */
	public final void setYear(String year) {
		this.year = year == null ? "" : year;
		playerParams.year = this.year;
	}

	public final String getYear() {
		return year;
	}

	public final String[] getYears() {
		return years;
	}

	public final String getSourceUrl() {
		return sourceUrl;
	}

	/**
	 * Sets the category used by setCurrentSite, parseDetail, parseEpisodes and parseYears.
	 */
	public final void setVideoIdAndType(String id, int type) {
		this.videoId = id;
		this.category = type;
		playerParams.category = type;
		playerParams.listId = "" + id;
	}

	/**
	 * A null argument leaves the current sourceUrl unchanged.
	 */
	public final void setSourceUrl(String sourceUrl) {
		if (null != sourceUrl) {
			this.sourceUrl = sourceUrl;
		}
	}

	/**
	 * The order matters: parseSites must choose a site before the player parameters below read the
	 * active site URL, and calcRangeCount, calcNewestRange and resolveSeasonName all need
	 * curEpisode, isFinish and seasons parsed first. Lists missing from the JSON keep their
	 * earlier values.
	 */
	public final void parseDetail(JSONObject obj) {
		this.videoId = obj.optString("id");
		this.title = obj.optString("title");
		this.imageUrl = obj.optString("img_url");
		this.url = obj.optString("url");
		this.intro = obj.optString("intro");
		this.rating = (float) obj.optDouble("rating", 0.0);
		// Only an is_finish value of 1 counts as finished; a missing key gives 0 and so false.
		this.isFinish = obj.optInt("is_finish") == 1;
		this.duration = obj.optString("duration");
		this.pubTime = obj.optString("pubtime");
		this.hot = obj.optString("hot");

		this.seasonNum = obj.optInt("season_num");
		this.curEpisode = obj.optString("cur_episode");
		this.maxEpisode = obj.optString("max_episode");
		// A site_type of 2 marks the special site mode, which renames sites in parseSites and
		// switches the PlayData to type 6.
		this.specialSite = obj.optInt("site_type") == 2;
		this.bdhdUrl = obj.optString("bdhd");
		
		if(specialSite){
			LogUtil.i(logTag, "---------> title=" + title);
			LogUtil.i(logTag, "---------> bdhdUrl=" + bdhdUrl);
		}

		LogUtil.d(logTag, "isFinish=" + isFinish);

		// Each list is replaced only when its key holds an array. For display the names are joined
		// with two spaces, and for the player with commas.
		if (obj.has("actor")) {
			JSONArray arr = obj.optJSONArray("actor");
			if (arr != null) {
				actors = new String[arr.length()];
				for (int i = 0; i < arr.length(); i++) {
					actors[i] = arr.optString(i);
				}
				playerParams.actors = joinStrings(actors, ",");
			}
		}
		if (obj.has("area")) {
			JSONArray arr = obj.optJSONArray("area");
			if (arr != null) {
				areas = new String[arr.length()];
				for (int i = 0; i < arr.length(); i++) {
					areas[i] = arr.optString(i);
				}
			}
		}

		if (obj.has("director")) {
			JSONArray arr = obj.optJSONArray("director");
			if (arr != null) {
				directors = new String[arr.length()];
				for (int i = 0; i < arr.length(); i++) {
					directors[i] = arr.optString(i);
				}
				playerParams.directors = joinStrings(directors, ",");
			}
		}
		if (obj.has("type")) {
			JSONArray arr = obj.optJSONArray("type");
			if (arr != null) {
				types = new String[arr.length()];
				for (int i = 0; i < arr.length(); i++) {
					types[i] = arr.optString(i);
				}
				playerParams.type = joinStrings(types, ",");
			}
		}
		if (obj.has("seasons")) {
			JSONArray arr = obj.optJSONArray("seasons");
			if (arr != null) {
				seasons = new Season[arr.length()];
				for (int i = 0; i < arr.length(); i++) {
					seasons[i] = new Season(this, arr.optJSONObject(i));
				}
			}
		}
		parseSites(obj);
		calcRangeCount();
		calcNewestRange();
		resolveSeasonName();

		// set params
		playerParams.image = imageUrl;
		// seasonName comes from resolveSeasonName just above. This combined name also prefixes
		// every episode name in parseEpisodes.
		playerParams.listName = title + seasonName;
		playerParams.newest = curEpisode;
		playerParams.finished = isFinish;
		playerParams.rating = rating;
		// Category 1 has no episode list: the single PlayData in playerParams.current describes
		// what plays.
		if (1 == category) {
			PlayData it = playerParams.current;
			it.id = videoId;
			it.refer = getActiveSiteUrl();
			it.name = title;
			it.type = 1;
			it.album = null;
			// In special site mode the item plays the bdhd URL directly as episode "1", and the
			// category becomes 6.
			if (specialSite) {

				it.type = 6;
				playerParams.category = 6;
				it.url = bdhdUrl;
				it.episode = "1";
			}
			playerParams.refer = getActiveSiteUrl();
		}
	}

	/**
	 * Throws when "videos" is missing or empty, leaving the previous sub-items untouched.
	 * Otherwise it builds the episodes and replaces them all at once.
	 */
	public final void parseEpisodes(JSONObject obj) throws JSONException {
		JSONArray arr = obj.optJSONArray("videos");
		if (arr == null || arr.length() == 0) {
			throw new JSONException("list is null !");
		}
		List<MediaItem> list = new ArrayList<MediaItem>();
		for (int i = 0; i < arr.length(); i++) {
			// Category 3 and finished shows keep the JSON order; other shows read it back to
			// front. For example, with 3 entries, i = 0 reads index 2.
			int j = category == 3 ? i
					: (isFinish ? i : (arr.length() - 1 - i));
			JSONObject epObj = arr.getJSONObject(j);

			PlayData it = EpisodeFactory.createEpisode(false)
					.asPlayData();
			it.episode = epObj.optString("episode");
			String url = epObj.optString("url");

			it.imgUrl = epObj.optString("img_url");

			it.refer = UrlUtils.getReferUrl(url);
			String tvid = epObj.optString("tvid");
			// A blank tvid or "0" counts as no tvid and is stored as null.
			if (tvid.length() == 0 || "0".equals(tvid)) {
				it.setTvid(null);
			} else {
				it.setTvid(tvid);
			}

			it.name = playerParams.listName + it.episode;
			// The check uses playerParams.category, which parseDetail may have changed to 6,
			// rather than the category field. Category 3 subtitles use the entry title plus the
			// season name; the others use the episode number.
			if (playerParams.category == 3) {
				it.subtitle = epObj.optString("title") + seasonName;
			} else {
				it.subtitle = it.episode;
			}
			it.isPlaying = epObj.optInt("is_play") == 1;
			it.album = playerParams;
			it.type = playerParams.category;
			it.id = playerParams.listId;

			list.add(it);
		}
		playerParams.replaceSubItems(list);
	}

	/**
	 * If a "sites" key exists but is not an array, the old list stays but a site is still chosen
	 * again. specialSite must already be parsed, because it decides the renaming below.
	 */
	public final void parseSites(JSONObject obj) {
		if (obj.has("sites")) {
			JSONArray arr = obj.optJSONArray("sites");
			if (arr != null) {
				sites.clear();

				for (int i = 0, index = 1; i < arr.length(); i++) {
					SiteInfo2 si = new SiteInfo2(this, arr.optJSONObject(i));
					// Each site gets the resource name followed by a counter that starts at 1.
					if (specialSite) {

						si.siteName = VideoApplication.getInstance().getResources()
								.getString(R.string.yingyin_site)
								+ (index++);
					}
					sites.add(si);
				}
			}
			setCurrentSite(siteIndex != -1 ? siteIndex : 0);

		}

	}

	/**
	 * Looks for the site whose URL matches the current one and takes its max_episode as the new
	 * curEpisode. If nothing matches, or the value is empty, curEpisode and the ranges stay as
	 * they were.
	 */
	public final void updateMaxEpisode(JSONObject obj) {
		LogUtil.d(logTag, "cursiteUrl=" + getCurrentSiteUrl());
		if (obj.has("sites")) {
			String max = null;
			JSONArray arr = obj.optJSONArray("sites");
			if (arr != null) {

				for (int i = 0; i < arr.length(); i++) {
					SiteInfo2 si = new SiteInfo2(this, arr.optJSONObject(i));
					LogUtil.d(logTag, "site.url=" + si.siteUrl);
					if (si.siteUrl.equals(getCurrentSiteUrl())) {
						max = si.maxEpisode;
						LogUtil.d(logTag, "site=" + getCurrentSiteUrl()
								+ ", max=" + max);
						break;
					}
				}
			}
			if (!StringUtils.isEmpty(max)) {
				curEpisode = max;
				calcRangeCount();
				calcNewestRange();
			}
		}

	}

	/**
	 * Used only for category 3. The first listed year becomes the current year unless a year is
	 * already set.
	 */
	public final void parseYears(JSONObject obj) {
		if (category == 3) {
			if (obj.has("years")) {

				JSONArray arr = obj.optJSONArray("years");
				if (arr != null) {
					years = new String[arr.length()];
					for (int i = 0; i < arr.length(); i++) {
						years[i] = arr.optString(i);
					}
					if (years.length > 0 && StringUtils.isEmpty(year)) {
						setYear(years[0]);
					}
				}

			}
		}
	}

	private String seasonName = "";

	/**
	 * Leaves seasons, siteIndex, year and the scalar fields unchanged; only lists, the range and
	 * the episode counts are reset.
	 */
	public final void reset() {
		playerParams.subItems.clear();
		sites.clear();
		directors = null;
		types = null;
		actors = null;
		areas = null;
		begin = 0;
		end = 60;
		curEpisode = "0";
		maxEpisode = "0";
	}

}
