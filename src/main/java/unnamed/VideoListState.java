/*
 * Holds the state of a paged, filterable video list. parseFilters fills the filter and sort
 * conditions, and selectCondition changes the selected value in each. parseResponse replaces the
 * visible videos, removes duplicates, and, for load source 2, moves a cursor that gives the next
 * offset and whether more pages exist. A video lock guards the list, but getVideoList hands out
 * that same live list.
 */
package unnamed;

import com.baidu.video.model.VideoInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class VideoListState {
	static final String logTag = VideoListState.class.getSimpleName();
	/**
	 * The source value passed to the last parseResponse. Only 2 uses cursor paging; any other
	 * value makes hasMore true once videos exist.
	 */
	private int loadFrom = 0;
	private String filterKey = "";
	private String sortKey = "";
	private boolean isFirstPage = true;
	private int endCursor = 0;
	/**
	 * Always 18 past endCursor; it is recomputed whenever the cursor moves.
	 */
	private int nextOffset = endCursor + 18;
	private String sortValue = "";
	private int videoNum;
	private long lastTime;

	/**
	 * Responses without "video_list" change nothing.
	 */
	public final void parseResponse(JSONObject obj, int from) {
		if (obj.has("video_list")) {
			obj = obj.optJSONObject("video_list");
			LogUtil.d(
					logTag,
					"parse mCmd=" + mCmd + ",from=" + from);
			// The earlier state is kept only when a command is set and the previous load came from
			// source 2. Because reset clears mCmd, it holds again only after setCmd is called.
			if (mCmd == 0 || (this.loadFrom != 2)) {
				reset();
			}
			videoNum = obj.optInt("video_num");
			synchronized (videos) {
				if (obj.has("videos")) {

					// The list is cleared even when the earlier state was kept, so it only ever
					// holds the videos of this response.
					videos.clear();

					JSONArray arr = obj.optJSONArray("videos");
					for (int i = 0; i < arr.length(); i++) {
						VideoInfo v = new VideoInfo(arr.optJSONObject(i));
						// Videos that carry no source flag (-1) take the flag set on this state.
						if (v.getSourceFlag() == -1) {
							v.setSourceFlag(sourceFlag);
						}
						addVideoIfNew(v);
					}

				}
			}
			this.loadFrom = from;
			if (this.loadFrom == 2) {
				// This is read before endCursor changes, so the page that follows a reset is
				// reported as the first page.
				this.isFirstPage = endCursor == 0;
				endCursor = obj.optInt("end");
				nextOffset = endCursor + 18;
				LogUtil.d(logTag, "video_num=" + videoNum);
				LogUtil.d(logTag, "new begin=" + endCursor);
				// For example, with video_num 50 and end 36, hasMore is true and nextOffset
				// becomes 54.
				hasMore = endCursor >= videoNum ? false : true;
			}
		}
	}

	private int sourceFlag;

	public final void setSourceFlag(int sourceFlag) {
		this.sourceFlag = sourceFlag;
	}

	private int mCmd = 0;

	public final void setCmd(int cmd) {
		this.mCmd = cmd;
	}

	public final void setFilterKey(String key) {
		filterKey = key;
	}

	public final String getFilterKey() {
		return filterKey;
	}

	public final void setSortKey(String key) {
		sortKey = key;
	}

	public final String getSortKey() {
		return sortKey;
	}

	/**
	 * Out-of-range condition ids are ignored. selectedIndex is not checked, and an index past the
	 * values array makes getSelectedValue return null.
	 */
	public final void selectCondition(int conditionId, int selectedIndex) {
		if (conditionId < 0 || conditionId >= conditions.size()) {
			return;
		}

		FilterCondition cond = (FilterCondition) conditions.get(conditionId);
		if (cond != null) {
			cond.selectedIndex = selectedIndex;
		}
	}

	private final List conditions = new ArrayList();
	private final List orders = new ArrayList();

	public final List getConditions() {
		return conditions;
	}

	public final List getOrders() {
		return orders;
	}

	public final void setSortValue(String s) {
		sortValue = s;
	}

	public final String getSortValue() {
		return sortValue;
	}

	public final int getLoadFrom() {
		return loadFrom;
	}

	public final long getLastTime() {
		return lastTime;
	}

	public final void setLastTime(long lastTime) {
		this.lastTime = lastTime;
	}

	private final ArrayList videos = new ArrayList();

	/**
	 * When filtering is enabled on the device, filterable videos are dropped. Any video whose key
	 * is already in the list is skipped.
	 */
	private void addVideoIfNew(VideoInfo videoInfo) {
		if (!DeviceInfo.isFilterEnabled() || !videoInfo.isFilterable()) {
			synchronized (videos) {
				for (Iterator it = videos.iterator(); it.hasNext();) {
					VideoInfo video = (VideoInfo) it.next();
					if (video.getKey().equals(videoInfo.getKey())) {
						return;
					}
				}

				videos.add(videoInfo);

			}
		}
	}

	public final int getVideoNum() {
		return videoNum;
	}

	private boolean hasMore = false;

	/**
	 * For any source other than 2, a non-empty list sets hasMore to true, and it stays true until
	 * reset.
	 */
	public final boolean hasMore() {
		synchronized (videos) {
			if (loadFrom != 2 && videos.size() > 0) {
				hasMore = true;
			}
			return hasMore;
		}
	}

	public final boolean isFirstPage() {
		LogUtil.d(logTag, "isFromeFirstPage().mIsFromFirstPage = "
				+ isFirstPage);
		return isFirstPage;
	}

	public final int getEndCursor() {
		return endCursor;
	}

	public final int getNextOffset() {
		return nextOffset;
	}

	/**
	 * Returns the live list, not a copy; the lock covers only the return.
	 */
	public final ArrayList getVideoList() {
		synchronized (videos) {
			return videos;
		}
	}

	/**
	 * Each list is rebuilt only when its key is present, so missing keys keep the earlier
	 * conditions or orders. Every new condition starts with index 0 selected.
	 */
	public final void parseFilters(JSONObject obj) {

		if (obj.has("conds")) {
			JSONArray arr = obj.optJSONArray("conds");
			synchronized (conditions) {
				conditions.clear();
				for (int i = 0; i < arr.length(); i++) {
					conditions.add(new FilterCondition(this, arr
							.optJSONObject(i)));
				}
			}
		}

		if (obj.has("orders")) {
			JSONArray arr = obj.optJSONArray("orders");
			synchronized (orders) {
				orders.clear();
				for (int i = 0; i < arr.length(); i++) {
					orders.add(new FilterCondition(this, arr.optJSONObject(i)));
				}
			}
		}

	}

	/**
	 * nextOffset is set to 18 directly, matching endCursor + 18 for the zeroed cursor.
	 */
	public final void reset() {
		mCmd = 0;
		endCursor = 0;
		nextOffset = 18;
		videoNum = 0;
		synchronized (videos) {
			videos.clear();
		}
		hasMore = false;
	}

}
