/*
 * Posted when message 2 reports that playback finished; it calls the listener's togglePlayPause on
 * the container's thread if a listener is set.
 */
package unnamed;

final class CompletionTask implements Runnable {
    final SystemVideoPlayer owner;

    CompletionTask(SystemVideoPlayer owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (owner.listener != null) {
            owner.listener.togglePlayPause();
        }
    }

}
