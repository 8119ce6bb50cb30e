/*
 * Pages through a video list: parseResponse turns each JSON page into VideoListItems, keeps those
 * that have the link they need and a works id not already listed, and advances the page counter.
 * hasMore becomes false on a short page or on the quoted text "null". setCommand with LOAD and
 * reset both return to page 1.
 */
package unnamed;

import com.baidu.video.model.NetRequestCommand;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class VideoListLoader2 {
	private static final String TAG = VideoListLoader2.class.getSimpleName();
	private long requestId;
	private NetRequestCommand command;
	private boolean hasMore;
	private int page;
	private String filter;
	private final List items;
	private String keyword;

	public VideoListLoader2() {
		command = NetRequestCommand.LOAD;
		hasMore = false;
		page = 1;
		filter = "all";
		items = new LinkedList();
		keyword = "";
	}

	public final synchronized void parseResponse(String paramString)
			throws JSONException {
		// The quoted "null" reply is matched case-insensitively before parsing and only clears
		// hasMore; items and page stay as they were.
		if ("\"null\"".equalsIgnoreCase(paramString)) {
			hasMore = false;
		} else {
			JSONArray localJSONArray = new JSONArray(paramString);
			// Each parsed page replaces the previous page's items, so duplicates are only skipped
			// within one page.
			items.clear();
			for (int i = 0; i < localJSONArray.length(); i++) {
				VideoListItem localVideoListItem = new VideoListItem(
						localJSONArray.optJSONObject(i));
				// Keep only items that carry the link they are played from
				boolean bool2;
				if (localVideoListItem.useBdhd) {
					bool2 = !StringUtils.isEmpty(localVideoListItem.bdhd);
				} else {
					bool2 = !StringUtils.isEmpty(localVideoListItem.refer);
				}
				if (bool2) {
					addItem(localVideoListItem);
				}
			}
			// A short page means there is nothing more to load
			boolean bool1;
			// Elements are counted before filtering: 18 or more keep hasMore true, while a page of
			// 17 stops further loading.
			if (localJSONArray.length() < 18) {
				bool1 = false;
			} else {
				bool1 = true;
			}
			hasMore = bool1;
			// page advances only for a parsed page, never for the "null" reply.
			this.page = (1 + this.page);
		}
	}

	public final void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public final String getKeyword() {
		return keyword;
	}

	public final void setCommand(NetRequestCommand paramNetRequestCommand) {
		command = paramNetRequestCommand;
		if (command == NetRequestCommand.LOAD) {
			page = 1;
		}
	}

	public final boolean hasMore() {
		return hasMore;
	}

	public final int getPage() {
		return page;
	}

	public final String getFilter() {
		return filter;
	}

	public final void setRequestId(long paramLong) {
		requestId = paramLong;
	}

	private void addItem(VideoListItem paramVideoListItem) {
		// Items that need the bdhd link are dropped while DensityUtil.isUnsupported() is true.
		if ((DensityUtil.isUnsupported()) && (paramVideoListItem.useBdhd)) {
			return;
		}
		Iterator localIterator;
		synchronized (items) {
			localIterator = items.iterator();
			// Skip items whose works id is already listed
			boolean bool = true;
			while (localIterator.hasNext()) {
				if (((VideoListItem) localIterator.next()).worksId
						.equals(paramVideoListItem.worksId)) {
					bool = false;
					break;
				}
			}
			if (bool) {
				items.add(paramVideoListItem);
			}
		}
		return;
	}

	public final List getItems() {
		synchronized (items) {
			// Returns the live list itself, not a copy; the lock covers only reading the
			// reference.
			return items;
		}
	}

	public final void reset() {
		synchronized (items) {
			items.clear();
		}
		page = 1;
		hasMore = false;
		command = NetRequestCommand.LOAD;
	}
}
