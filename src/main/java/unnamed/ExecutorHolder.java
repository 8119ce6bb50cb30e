/*
 * Shares one lazily created single-thread executor through a static instance. getExecutor is
 * synchronized, so concurrent first calls still create only one executor, and tasks run one at a
 * time in submission order.
 */
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class ExecutorHolder {
    private static ExecutorHolder instance;
    private Executor executor;

    private Executor backupExecutor;

    static {
        instance = new ExecutorHolder();
    }

    public ExecutorHolder() {
        executor = null;
        backupExecutor = null;
    }

    public static ExecutorHolder getInstance() {
        return instance;
    }

    public final synchronized Executor getExecutor() {
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
        return executor;
    }
}
