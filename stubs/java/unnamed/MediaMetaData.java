/*
 * Stand-in for the CyberPlayer SDK's media metadata (not part of the app; the SDK can't be had): the video's size.
 */
package unnamed;

public class MediaMetaData {
	public int width;
	public int height;
}
