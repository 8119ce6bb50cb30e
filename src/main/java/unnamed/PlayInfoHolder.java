/*
 * Bundles a media item and its video info into one message object. MessageHandler case 5 casts
 * msg.obj to this type and passes both to onStartPlay.
 */
package unnamed;

final class PlayInfoHolder {

	final PlaybackController2 owner;
	MediaItem taskInfo = null;
	VideoItem playInfo = null;

	public PlayInfoHolder(PlaybackController2 owner, MediaItem taskInfo, VideoItem playInfo) {
		this.owner = owner;
		this.taskInfo = taskInfo;
		this.playInfo = playInfo;
	}
}
