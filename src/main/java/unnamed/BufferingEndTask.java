/*
 * Posted by notifyBufferingEnd to call the listener's onResume on the container's thread, if a
 * listener is set.
 */
package unnamed;

final class BufferingEndTask implements Runnable {
    final SystemVideoPlayer owner;

    BufferingEndTask(SystemVideoPlayer owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (owner.listener != null) {
            owner.listener.onResume();
        }
    }

}
