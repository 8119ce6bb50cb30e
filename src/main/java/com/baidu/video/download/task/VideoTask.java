package com.baidu.video.download.task;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.VideoTaskCreator;

/**
 * The app's view of a download task, handed between the download manager, its broadcasts and the
 * screens. States: 1 running, 2 stopped, 3 finished, 4 failed, 5 queued.
 */
public class VideoTask implements Parcelable {
	public static final Parcelable.Creator CREATOR = new VideoTaskCreator();

	private String id = "";
	private String title = "";
	private int videoType = -1;
	private String referUrl = "";
	private String url = "";
	private String episode = "";
	private String listId = "";
	private String listName = "";
	private String imageUrl = "";
	private int state = 2;
	private long downloadedSize;
	private long totalSize;
	private String tag = "";
	private int progress;
	private String fileName = "";
	private String folderName = "";
	private String hash = "";
	private int errorCode;
	private int bdvFlag;
	private int speed;
	private long p2pHandle;

	public VideoTask() {
	}

	public VideoTask(Parcel in, byte unused) {
		id = in.readString();
		title = in.readString();
		videoType = in.readInt();
		referUrl = in.readString();
		url = in.readString();
		episode = in.readString();
		listId = in.readString();
		listName = in.readString();
		imageUrl = in.readString();
		state = in.readInt();
		downloadedSize = in.readLong();
		totalSize = in.readLong();
		tag = in.readString();
		progress = in.readInt();
		fileName = in.readString();
		folderName = in.readString();
		hash = in.readString();
		errorCode = in.readInt();
		bdvFlag = in.readInt();
		speed = in.readInt();
		p2pHandle = in.readLong();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(id);
		out.writeString(title);
		out.writeInt(videoType);
		out.writeString(referUrl);
		out.writeString(url);
		out.writeString(episode);
		out.writeString(listId);
		out.writeString(listName);
		out.writeString(imageUrl);
		out.writeInt(state);
		out.writeLong(downloadedSize);
		out.writeLong(totalSize);
		out.writeString(tag);
		out.writeInt(progress);
		out.writeString(fileName);
		out.writeString(folderName);
		out.writeString(hash);
		out.writeInt(errorCode);
		out.writeInt(bdvFlag);
		out.writeInt(speed);
		out.writeLong(p2pHandle);
	}

	/** The page URL, or the link when there is no page; the same key as the engine's task. */
	public String getKey() {
		return referUrl == null || referUrl.length() == 0 ? (url == null ? "" : url) : referUrl;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getVideoType() {
		return videoType;
	}

	public void setVideoType(int videoType) {
		this.videoType = videoType;
	}

	public String getRefer() {
		return referUrl;
	}

	public void setReferUrl(String referUrl) {
		this.referUrl = referUrl;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getEpisode() {
		return episode;
	}

	public void setEpisode(String episode) {
		this.episode = episode;
	}

	public String getAlbumId() {
		return listId;
	}

	public void setListId(String listId) {
		this.listId = listId;
	}

	public String getAlbumName() {
		return listName;
	}

	public void setListName(String listName) {
		this.listName = listName;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public long getDownloadedSize() {
		return downloadedSize;
	}

	public void setDownloadedSize(long downloadedSize) {
		this.downloadedSize = downloadedSize;
	}

	public long getTotalSize() {
		return totalSize;
	}

	public void setTotalSize(long totalSize) {
		this.totalSize = totalSize;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public int getProgress() {
		return progress;
	}

	public void setProgress(int progress) {
		this.progress = progress;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getFolderName() {
		return folderName;
	}

	public void setFolderName(String folderName) {
		this.folderName = folderName;
	}

	public String getHash() {
		return hash;
	}

	public void setHash(String hash) {
		this.hash = hash;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	public int getBdvFlag() {
		return bdvFlag;
	}

	public void setBdvFlag(int bdvFlag) {
		this.bdvFlag = bdvFlag;
	}

	/** Bytes per second while running. */
	public int getSpeed() {
		return speed;
	}

	public void setSpeed(int speed) {
		this.speed = speed;
	}

	public long getP2pHandle() {
		return p2pHandle;
	}

	public void setP2pHandle(long p2pHandle) {
		this.p2pHandle = p2pHandle;
	}
}
