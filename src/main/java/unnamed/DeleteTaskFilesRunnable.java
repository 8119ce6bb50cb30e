/*
 * Background job that removes a task's folder from each of the three storage roots, deleting the
 * folder's direct entries and then the folder itself.
 */
package unnamed;

import java.io.File;

final class DeleteTaskFilesRunnable implements Runnable {
    final DownloadTask2 task;

    DeleteTaskFilesRunnable(DownloadTask2 task) {
        this.task = task;
    }

    @Override
    public final void run() {
        DeleteTaskFilesRunnable.deleteDir(StoragePaths.externalFileDir + this.task.folderName);
        DeleteTaskFilesRunnable.deleteDir(StoragePaths.playerFileDir + this.task.folderName);
        DeleteTaskFilesRunnable.deleteDir(StoragePaths.fileDir + this.task.folderName);
    }

    private static void deleteDir(String dirname) {
        try {
            File file = new File(dirname);
            if (!file.exists()) {
                return;
            }

            File[] files = file.listFiles();
            // File.delete does not remove a non-empty directory, so a nested subfolder with
            // contents also keeps its parent folder in place.
            for (File f : files) {
                f.delete();
            }

            file.delete();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
