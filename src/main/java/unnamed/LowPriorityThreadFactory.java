/*
 * Builds minimum-priority threads for the owner's upload executor, so uploads and their retry
 * sleeps yield to the app's other threads.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

final class LowPriorityThreadFactory implements ThreadFactory {
    final UsageTracker owner;

    LowPriorityThreadFactory(UsageTracker owner){
        this.owner = owner;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable);
        thread.setPriority(Thread.MIN_PRIORITY);
        return thread;
    }
}
