package unnamed;

import java.io.File;
import java.io.FileFilter;

/**
 * The files of the log folder that the start-up scan handles: offline logs (*.log) and
 * leftovers (*.dat).
 */
final class DataFileFilter implements FileFilter {
    final LogFileUploadScan owner;

    DataFileFilter(LogFileUploadScan owner) {
        this.owner = owner;
    }

    @Override
    public final boolean accept(File file) {
        String name = file.getName();
        return file.isFile() && (name.endsWith(".log") || name.endsWith(".dat"));
    }
}
