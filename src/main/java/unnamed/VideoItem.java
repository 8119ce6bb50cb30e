/*
 * Holds one video album record: identity, display fields, flags, the current PlayData and a list
 * of sub-items. The constructor fills non-null defaults, fromBundle rebuilds an item from a
 * Bundle, and getCategory derives a kind from the listId prefix.
 */
package unnamed;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public final class VideoItem {
	public String refer;
	public long id;
	public String listId;
	public String listName;
	public String image;
	public String site;
	public int category;
	public PlayData current;
	public String newest;
	public boolean finished;
	public float rating;
	public boolean haveNew;
	public boolean push;
	public boolean inHistoryList;
	public boolean favorite;
	public String year;
	public boolean isUnnamed;
	public String actors;
	public String directors;
	public String type;
	public List subItems;
	public long updateTime;

	public VideoItem() {
		id = -1L;
		newest = "";
		subItems = new ArrayList();
		updateTime = 0L;
		refer = "";
		listId = "";
		listName = "";
		image = "";
		site = "";
		category = -1;
		// current starts as the PlayData of EpisodeFactory.createEpisode(false).
		current = EpisodeFactory.createEpisode(false).asPlayData();
		finished = false;
		haveNew = false;
		push = false;
		// A new item counts as in the history list by default.
		inHistoryList = true;
		favorite = false;
		year = "";
		isUnnamed = false;
	}

	/**
	 * Clears and refills the existing list rather than swapping the reference, so holders of
	 * subItems see the new contents; a null argument throws NullPointerException after the clear.
	 */
	public final void replaceSubItems(List subItems) {
		this.subItems.clear();
		this.subItems.addAll(subItems);
	}

	public final boolean hasNoListId() {
		// Only the empty string counts; a null listId returns false.
		return "".equals(listId);
	}

	public final boolean isBrowserYingyin() {
		if (StringUtils.isEmpty(listId)) {
			return false;
		}
		return listId.startsWith("browser_yingyin_");
	}

	/**
	 * Reads the listId prefix, not the category field, testing prefixes in order. Example:
	 * "local_video_12" gives 4; an empty id gives -1 and an unknown prefix 0.
	 */
	public final int getCategory() {
		int type = -1;
		if (StringUtils.isEmpty(listId)) {
		} else if (listId.startsWith("short_video_")) {
			type = 1;
		} else if (listId.startsWith("search_normal_video_")) {
			type = 2;
		} else if (listId.startsWith("browser_yingyin_")) {
			type = 3;
		} else if (listId.startsWith("local_video_")) {
			type = 4;
		} else if (listId.startsWith("nearby_video_")) {
			type = 5;
		} else {
			type = 0;
		}

		return type;
	}

	/**
	 * A null bundle gives null. Missing string keys leave fields null and missing booleans false,
	 * overriding the constructor defaults, so inHistoryList ends false unless stored. category
	 * comes from the key type, and directors, type, subItems and updateTime keep their defaults.
	 */
	public static VideoItem fromBundle(Bundle paramBundle) {
		VideoItem localVideoItem = null;
		if (paramBundle == null) {
			return null;
		}
		localVideoItem = new VideoItem();
		localVideoItem.id = paramBundle.getLong("id");
		localVideoItem.refer = paramBundle.getString("refer");
		localVideoItem.listId = paramBundle.getString("listid");
		localVideoItem.listName = paramBundle.getString("listname");
		localVideoItem.image = paramBundle.getString("image");
		localVideoItem.site = paramBundle.getString("site");
		localVideoItem.rating = paramBundle.getFloat("rating");
		localVideoItem.year = paramBundle.getString("year");
		localVideoItem.category = paramBundle.getInt("type");
		localVideoItem.current = PlayData
				.fromBundle(paramBundle.getBundle("current")).asPlayData();
		localVideoItem.newest = paramBundle.getString("newest");
		localVideoItem.haveNew = paramBundle.getBoolean("haveNew");
		localVideoItem.finished = paramBundle.getBoolean("isfinish");
		localVideoItem.push = paramBundle.getBoolean("push");
		localVideoItem.inHistoryList = paramBundle.getBoolean("inHistoryList");
		localVideoItem.favorite = paramBundle.getBoolean("favorite");
		localVideoItem.actors = paramBundle.getString("videoActors");
		return localVideoItem;
	}
}
