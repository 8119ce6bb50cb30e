/*
 * Posted by notifyCompletion to send the fixed code 2 to the listener's onError on the container's
 * thread, if a listener is set.
 */
package unnamed;

final class StateChangeTask implements Runnable {
    final int code;
    final SystemVideoPlayer owner;

    StateChangeTask(SystemVideoPlayer owner) {
        this.owner = owner;
        this.code = 2;
    }

    @Override
    public final void run() {
        if (owner.listener != null) {
            owner.listener.onError(code);
        }
    }
}
