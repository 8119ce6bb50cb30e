package unnamed;

import com.baidu.video.model.VideoInfo;

/**
 * Event payload pairing a MediaItem with a start position.
 */
public final class VideoItem2 extends EventData {

	/**
	 * video
	 */
	public MediaItem video = null;

	/**
	 * videoinfo
	 */
	private VideoInfo info = null;

	/**
	 * 当前播放时间
	 */
	public int position = 0;

	/**
	 * 构造函数
	 * @param video
	 */
	public VideoItem2(MediaItem video) {
		this.video = video;
		this.info = null;
	}

	/**
	 * 构造函数
	 * @param video
	 * @param seekPos
	 */
	public VideoItem2(MediaItem video, int seekPos) {
		this.video = video;
		this.position = seekPos;
	}

}
