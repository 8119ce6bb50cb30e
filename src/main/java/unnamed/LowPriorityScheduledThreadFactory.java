/*
 * Builds minimum-priority threads for the owner's scheduled executor, which runs delayed push
 * logs, so that work yields to the app's other threads.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

final class LowPriorityScheduledThreadFactory implements ThreadFactory {
    final UsageTracker owner;

    LowPriorityScheduledThreadFactory(UsageTracker owner){
        super();
        this.owner = owner;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable);
        thread.setPriority(Thread.MIN_PRIORITY);
        return thread;
    }
}
