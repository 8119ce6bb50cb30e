/*
 * Hands one loading percentage and download speed, taken on the control thread, to the listener's
 * onCacheSpeed when posted to the container; it does nothing if no listener is set.
 */
package unnamed;

final class BufferProgressTask implements Runnable {
    final int progress;
    final int speed;
    final SystemVideoPlayer owner;

    BufferProgressTask(SystemVideoPlayer owner, int progress, int speed) {
        this.owner = owner;
        this.progress = progress;
        this.speed = speed;
    }

    @Override
    public final void run() {
        if (owner.listener != null) {
            owner.listener.onCacheSpeed(progress, speed);
        }
    }

}
