/*
 * Stand-in for a listener type of the player SDK (not part of the app; the SDK can't be had).
 */
package unnamed;

public interface OnPlayingBufferCacheListener {
	void onPlayingBufferCache(int percent);
}
