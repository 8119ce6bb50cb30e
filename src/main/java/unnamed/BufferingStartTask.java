/*
 * Posted by notifyBufferingStart to call the listener's onPause on the container's thread, if a
 * listener is set.
 */
package unnamed;

final class BufferingStartTask implements Runnable {
    final SystemVideoPlayer owner;

    BufferingStartTask(SystemVideoPlayer owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (owner.listener != null) {
            owner.listener.onPause();
        }
    }

}
