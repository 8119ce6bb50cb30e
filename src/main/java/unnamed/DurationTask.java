/*
 * Posted after preparation to pass the owner's duration in seconds to the listener's onCompletion;
 * the duration is read when the task runs, not when it is posted.
 */
package unnamed;

final class DurationTask implements Runnable {
    final SystemVideoPlayer owner;

    DurationTask(SystemVideoPlayer owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (owner.listener != null) {
            owner.listener.onCompletion(owner.duration);
        }
    }

}
