/*
 * Parses one list entry from JSON and builds a VideoItem and PlayData linked to each other from
 * it, then copies the favorite flag from any record AlbumDatabase holds for the same works id.
 */
package unnamed;

import org.json.JSONObject;

public final class VideoListItem {
	public String title;
	public String worksId;
	private String worksType;
	public int worksTypeCode;
	private float rating;
	public String imgUrl;
	String refer;
	String bdhd;
	public String duration;
	public int hot;
	private String update;
	private String actor;
	private String type;
	public VideoItem video;
	boolean useBdhd;
	public boolean favorite;

	public VideoListItem(JSONObject json) {
		useBdhd = false;
		favorite = false;
		title = json.optString("title");
		worksId = json.optString("works_id");
		worksType = json.optString("works_type");
		// VideoTypeUtil turns the works_type text into a numeric code, used as both the PlayData
		// type and the video category.
		worksTypeCode = VideoTypeUtil.getVideoTypeCode(worksType, false);
		// The raw rating is divided by ten, so 85 becomes 8.5; a missing rating gives 0.
		rating = (float) json.optDouble("rating", 0.0) / 10.0F;
		imgUrl = json.optString("img_url");
		refer = json.optString("refer");
		bdhd = json.optString("bdhd");
		duration = json.optString("duration");
		hot = json.optInt("hot");
		update = json.optString("update");
		actor = json.optString("actor");
		type = json.optString("type");

		video = new VideoItem();
		PlayData playData = new PlayData();
		if (useBdhd) {
			playData.url = bdhd;
			playData.episode = "1";
		}
		playData.id = this.worksId;
		playData.subtitle = this.title;
		playData.name = this.title;
		playData.imgUrl = this.imgUrl;
		playData.type = this.worksTypeCode;
		playData.refer = this.refer;
		video.listId = this.worksId;
		video.listName = this.title;
		video.refer = this.refer;
		video.category = this.worksTypeCode;
		video.image = this.imgUrl;
		video.actors = this.actor;
		video.directors = this.actor;
		video.rating = this.rating;
		video.type = this.type;
		// Only the digits of the update text are kept; none means finished
		video.newest = this.update.replaceAll("[^0-9]", "");
		// Example: "ep 12 of 40" becomes "1240", since every digit is kept and run together.
		if (StringUtils.isEmpty(video.newest)) {
			video.finished = true;
		}
		video.current = playData;
		// The PlayData and the video now reference each other.
		playData.album = video;

		VideoItem localVideoItem = AlbumDatabase.getInstance()
				.findRecordByCode(this.video.listId);
		// Without a stored record favorite stays false.
		if (localVideoItem != null) {
			favorite = localVideoItem.favorite;
		}
		video.favorite = favorite;
	}
}
