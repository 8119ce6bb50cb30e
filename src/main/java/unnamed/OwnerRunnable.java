/*
 * Runnable that, when run, calls runPending on the TaskRunner given at construction.
 */
package unnamed;

final class OwnerRunnable implements Runnable {
    final TaskRunner owner;

    OwnerRunnable(TaskRunner owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.runPending();
    }
}
