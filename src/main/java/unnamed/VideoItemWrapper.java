/*
 * Pairs a VideoItem, null until assigned, with the inherited selection flag.
 */
package unnamed;

public final class VideoItemWrapper extends SelectableItem {
	public VideoItem videoItem;
	public VideoItemWrapper() {
		videoItem = null;
	}
}
