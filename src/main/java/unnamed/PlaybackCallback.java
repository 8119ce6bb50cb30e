/*
 * Listener contract for playback start, periodic position updates and stop.
 */
package unnamed;

public interface PlaybackCallback {

    public abstract void onStart();

    public abstract void onProgress(int position);

    public abstract void onStop();

}
