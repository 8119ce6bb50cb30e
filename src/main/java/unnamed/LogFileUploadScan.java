/*
 * Runs once per new tracker. It finds data files in the log directory, deletes those ending in
 * .dat, and submits a FileLogUploadTask for each of the others. It then removes itself from the
 * owner's runnables. Without a mounted SD card nothing happens, and a missing directory is only
 * created, since it can hold no files yet.
 */
package unnamed;

import java.io.File;

final class LogFileUploadScan implements Runnable {
    final UsageTracker owner;

    public LogFileUploadScan(UsageTracker usageTracker) {
        super();
        owner = usageTracker;
    }

    @Override
    public final void run() {
        if (DeviceInfo.isSdcardMounted()) {
            File folder = new File(StoragePaths.logDir);
            if (!folder.exists() || !folder.isDirectory())
                folder.mkdirs();
            else {
                // 获取data文件 并上传至cp
                File[] array = folder.listFiles(new DataFileFilter(this));
                // The listing comes from DataFileFilter; the loop splits it by suffix, deleting
                // .dat files and queuing one upload task per remaining file.
                int j = array.length;
                LogUtil.d(UsageTracker.TAG, "file num:" + j);
                for (int i = 0; i < j; i++) {
                    File file = array[i];
                    if (file.getAbsolutePath().endsWith(".dat")) { // dat文件直接删除
                        file.delete();
                    } else {
                        FileLogUploadTask task = new FileLogUploadTask(owner, file.getAbsolutePath());
                        LogUtil.d(UsageTracker.TAG, "file NO:" + i);
                        owner.submitTask(task);
                    }
                }

                // remove self
                synchronized (owner.runnables) {
                    // Reached only after a listing, so a run that found no SD card or had to
                    // create the folder stays in runnables.
                    for (int i = 0; i < owner.runnables.size(); ++i) {
                        if (((Runnable) owner.runnables.get(i)).equals(this)) {
                            owner.runnables.remove(i);
                            break;
                        }
                    }
                }
            }
        }
    }

}
