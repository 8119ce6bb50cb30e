package com.baidu.video.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

import unnamed.VideoInfoCreator;

/**
 * One video of a catalogue list (home slices, the banner, channel lists). type is the content
 * type (1 movie, 2 tvplay, 3 tvshow, 4 comic); playType says what a tap does (0 detail page,
 * 1 open url, 2 play url, 3 open the channel targetId).
 */
public class VideoInfo implements Parcelable {
	public static final Parcelable.Creator<VideoInfo> CREATOR = new VideoInfoCreator();

	private String id;
	private String title;
	private String imageUrl;
	private String url;
	private String link;
	private String targetId;
	private String updateInfo;
	private String duration;
	private int type;
	private int playType;
	private int hot;
	private float rating;
	private boolean yingyin;
	private boolean filterable;
	private int sourceFlag;
	private int channelType;

	/** The rating arrives on a tenfold scale (85 is 8.5), as in the ranking and nearby lists. */
	public VideoInfo(JSONObject json) {
		id = json.optString("id");
		title = json.optString("title");
		imageUrl = json.optString("img_url");
		url = json.optString("url");
		link = json.optString("link", id);
		targetId = json.optString("target_id");
		updateInfo = json.optString("update");
		duration = json.optString("duration");
		type = json.optInt("type");
		playType = json.optInt("play_type");
		hot = json.optInt("hot");
		rating = (float) json.optDouble("rating", 0.0) / 10.0F;
		yingyin = json.optInt("site_type") == 2;
		filterable = json.optInt("play_filter") == 1;
		sourceFlag = json.optInt("source_flag", -1);
	}

	public VideoInfo(Parcel in) {
		id = in.readString();
		title = in.readString();
		imageUrl = in.readString();
		url = in.readString();
		link = in.readString();
		targetId = in.readString();
		updateInfo = in.readString();
		duration = in.readString();
		type = in.readInt();
		playType = in.readInt();
		hot = in.readInt();
		rating = in.readFloat();
		yingyin = in.readInt() == 1;
		filterable = in.readInt() == 1;
		sourceFlag = in.readInt();
		channelType = in.readInt();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(id);
		out.writeString(title);
		out.writeString(imageUrl);
		out.writeString(url);
		out.writeString(link);
		out.writeString(targetId);
		out.writeString(updateInfo);
		out.writeString(duration);
		out.writeInt(type);
		out.writeInt(playType);
		out.writeInt(hot);
		out.writeFloat(rating);
		out.writeInt(yingyin ? 1 : 0);
		out.writeInt(filterable ? 1 : 0);
		out.writeInt(sourceFlag);
		out.writeInt(channelType);
	}

	public String getId() {
		return id;
	}

	public String getVideoId() {
		return id;
	}

	public String getKey() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getUrl() {
		return url;
	}

	public String getLink() {
		return link;
	}

	public String getTargetId() {
		return targetId;
	}

	public String getUpdateInfo() {
		return updateInfo;
	}

	public String getDuration() {
		return duration;
	}

	public int getType() {
		return type;
	}

	public int getPlayType() {
		return playType;
	}

	public int getHot() {
		return hot;
	}

	public float getRating() {
		return rating;
	}

	public boolean isYingyin() {
		return yingyin;
	}

	public boolean isFilterable() {
		return filterable;
	}

	public int getSourceFlag() {
		return sourceFlag;
	}

	public void setSourceFlag(int sourceFlag) {
		this.sourceFlag = sourceFlag;
	}

	public void setChannelType(int channelType) {
		this.channelType = channelType;
	}
}
