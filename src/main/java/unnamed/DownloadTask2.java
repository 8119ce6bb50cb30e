package unnamed;

import com.baidu.video.download.task.VideoTask;

/**
 * A task of the download engine: type 1 is a SingleFileTask (one link), type 2 a BdvTask (a page
 * resolved to a source URL). States: 1 running, 2 stopped, 3 finished, 4 failed, 5 queued.
 */
public abstract class DownloadTask2 {
	/** Native engine handle, 0 when the engine has no task for it. */
	public long handle;
	public boolean playing;
	public boolean isVideoTask;
	public String url = "";
	public String refer = "";
	public String referUrl = "";
	public String fileName = "";
	public String folderName = "";
	public String title = "";
	public String tag = "";
	public String id = "";
	public String videoId = "";
	public String hash = "";
	public String playUrl = "";
	public String cookie = "";
	public String cacheKey = "";
	public String imageUrl = "";
	public String diskFiles = "";
	public int state = 2;
	public int subState;
	public int type;
	public int videoType = -1;
	public int sourceType;
	public int errorCode;
	public int progress;
	public int speed;
	public int duration;
	public long totalSize;
	public long downloadedSize;

	protected DownloadTask2(int type) {
		this.type = type;
	}

	/** Fills the fields from a task of the app; the field pairing is the one DownloadTaskUtils.copyToVideoTask reads back. */
	protected DownloadTask2(int type, VideoTask vt) {
		this(type);
		id = nonNull(vt.getId());
		videoId = id;
		title = nonNull(vt.getName());
		videoType = vt.getVideoType();
		refer = nonNull(vt.getRefer());
		referUrl = refer;
		url = nonNull(vt.getUrl());
		playUrl = nonNull(vt.getEpisode());
		cookie = nonNull(vt.getAlbumName());
		cacheKey = nonNull(vt.getImageUrl());
		imageUrl = nonNull(vt.getAlbumId());
		fileName = nonNull(vt.getFileName());
		folderName = nonNull(vt.getFolderName());
		hash = nonNull(vt.getHash());
		state = vt.getState();
		totalSize = vt.getTotalSize();
		downloadedSize = vt.getDownloadedSize();
		progress = vt.getProgress();
		errorCode = vt.getErrorCode();
		isVideoTask = true;
		tag = getKey();
	}

	static String nonNull(String s) {
		return s == null ? "" : s;
	}

	public final int getType() {
		return type;
	}

	/** Same key as VideoTask.getKey: the page URL, or the link when there is no page. */
	public final String getKey() {
		return StringUtils.isEmpty(referUrl) ? nonNull(url) : referUrl;
	}

	public final boolean isSameTask(DownloadTask2 other) {
		return other != null && getKey().equalsIgnoreCase(other.getKey());
	}

	/** A finished task no longer takes part in the queue. */
	public boolean isActive() {
		return state != 3;
	}

	public final String describe() {
		return "[" + type + " " + title + " state=" + state + " err=" + errorCode + " " + downloadedSize + "/" + totalSize + " h=" + handle + "]";
	}

	@Override
	public String toString() {
		return describe();
	}

	/** Forgets the engine side of the task: handle and live counters. */
	public void reset() {
		handle = 0;
		speed = 0;
		errorCode = 0;
		subState = 0;
	}

	public void copyFrom(DownloadTask2 t) {
		handle = t.handle;
		playing = t.playing;
		isVideoTask = t.isVideoTask;
		url = t.url;
		refer = t.refer;
		referUrl = t.referUrl;
		fileName = t.fileName;
		folderName = t.folderName;
		title = t.title;
		tag = t.tag;
		id = t.id;
		videoId = t.videoId;
		hash = t.hash;
		playUrl = t.playUrl;
		cookie = t.cookie;
		cacheKey = t.cacheKey;
		imageUrl = t.imageUrl;
		diskFiles = t.diskFiles;
		state = t.state;
		subState = t.subState;
		type = t.type;
		videoType = t.videoType;
		sourceType = t.sourceType;
		errorCode = t.errorCode;
		progress = t.progress;
		speed = t.speed;
		duration = t.duration;
		totalSize = t.totalSize;
		downloadedSize = t.downloadedSize;
	}

	public void setState(int state) {
		this.state = state;
	}

	public void setSubState(int subState) {
		this.subState = subState;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	public void setSpeed(int speed) {
		this.speed = speed;
	}

	public final BdvTask asBdvTask() {
		return this instanceof BdvTask ? (BdvTask) this : null;
	}

	public final SingleFileTask asSingleFileTask() {
		return this instanceof SingleFileTask ? (SingleFileTask) this : null;
	}
}
