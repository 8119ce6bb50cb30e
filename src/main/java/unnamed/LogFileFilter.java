package unnamed;

import java.io.File;
import java.io.FileFilter;

/**
 * The offline log files (*.log) that UsageTracker has written.
 */
final class LogFileFilter implements FileFilter {
    final UsageTracker owner;

    LogFileFilter(UsageTracker owner) {
        this.owner = owner;
    }

    @Override
    public final boolean accept(File file) {
        return file.isFile() && file.getName().endsWith(".log");
    }
}
