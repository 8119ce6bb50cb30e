package unnamed;

/**
 * An owner of pending work; OwnerRunnable runs it.
 */
interface TaskRunner {
    void runPending();
}
