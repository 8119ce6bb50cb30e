/*
 * Posted while a playback error is being retried: on the container's thread it tells the listener
 * that buffering paused and resets its cache progress to 0.
 */
package unnamed;

final class PlayStartTask implements Runnable {
    final SystemVideoPlayer owner;

    PlayStartTask(SystemVideoPlayer owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (owner.listener != null) {
            owner.listener.onPause();
            owner.listener.onCacheProgress(0);
        }
    }

}
