/*
 * Static helpers for a task's on-disk folders and for converting between task types. Folders live
 * under three roots (external, data and player). Most lookups check several roots, while folder
 * creation, config writing and hasConfigFile use only the external root. The two save methods
 * write download.cfg in one binary layout that scanFolderForTasks reads back to rebuild finished
 * tasks, and copyToVideoTask maps fields with the same correspondence. fromVideoTask and
 * createTask choose the concrete task class from a type number.
 */
package unnamed;

import com.baidu.video.download.task.VideoTask;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DownloadTaskUtils {
    public static String findTaskFolder(DownloadTask2 task) {
        // Returns the root, not the full path, of the first root holding the folder, trying
        // external, data, then player; returns null when no root has it.
        String dir = null;
        File file = new File(StoragePaths.externalFileDir + task.folderName);
        if (file.exists()) {
            dir = StoragePaths.externalFileDir;
        } else {
            file = new File(StoragePaths.fileDir + task.folderName);
            if (file.exists()) {
                dir = StoragePaths.fileDir;
            } else {
                file = new File(StoragePaths.playerFileDir + task.folderName);
                if (file.exists()) {
                    dir = StoragePaths.playerFileDir;
                }
            }
        }
        return dir;
    }

    public static void deleteTaskFilesAsync(DownloadTask2 task) {
        // A fresh single-thread executor is made per call; shutdown lets the queued deletion
        // finish and then ends the thread, so the caller returns at once.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new DeleteTaskFilesRunnable(task));
        executor.shutdown();
    }

    /**
     * True when any one root holds every file of the task; files split across roots do not count.
     */
    public static boolean isTaskDownloaded(BdvTask task) {
        boolean ret = checkFilesIn(StoragePaths.externalFileDir, task);
        if (ret) return true;

        ret = checkFilesIn(StoragePaths.fileDir, task);
        if (ret) return true;

        ret = checkFilesIn(StoragePaths.playerFileDir, task);
        if (ret) return true;
        return false;
    }

    private static boolean checkFilesIn(String baseDir, BdvTask task) {
        boolean ret = false;
        BdvTask parent = task;
        DownloadTask2 child = parent.child;
        // The parent's child file is checked first; the remaining children are checked only if it
        // exists, and one missing file makes the result false.
        String dir = baseDir + task.folderName + "/";
        File file = new File(dir + child.fileName);
        if (file.exists()) {
            ret = true;
            List<BdvTask> children = task.getChildren();
            Iterator iterator = children.iterator();
            while (iterator.hasNext()) {
                child = (BdvTask) iterator.next();
                file = new File(dir + child.fileName);
                if (!file.exists()) {
                    ret = false;
                    break;
                }
            }
        }
        return ret;
    }

    public static String getTaskPath(DownloadTask2 task) {
        // Always the external root, even when findTaskFolder would locate the folder under another
        // root.
        return StoragePaths.externalFileDir + task.folderName;
    }

    public static void prepareTaskFolder(DownloadTask2 task) {
        if (StringUtils.isEmpty(task.folderName)) {
            // A folder name is generated only when empty: the title Movie gives Movie_ followed by
            // a random UUID, passed through sanitizeFileName, so two tasks with one title still
            // get separate folders.
            task.folderName = FileUtils.sanitizeFileName(task.title + "_" + UUID.randomUUID().toString());
        }
        File file = new File(StoragePaths.externalFileDir + task.folderName);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    public static DownloadTask2 copyTask(DownloadTask2 task) {
        // createTask yields null for types other than 1 and 2, so copyTask needs one of those
        // types.
        DownloadTask2 copy = DownloadTaskUtils.createTask(task.getType());
        copy.copyFrom(task);
        return copy;
    }

    public static DownloadTask2 createTask(int type) {
        DownloadTask2 task = null;
        switch (type) {
            // Type 1 maps to SingleFileTask and 2 to BdvTask; any other value returns null.
            case 1:
                task = new SingleFileTask();
                break;
            case 2:
                task = new BdvTask();
            default:
                break;
        }
        return task;
    }

    public static BdvTask createSubTask(BdvTask parent) {
        BdvTask child = new BdvTask();
        // The child shares the parent's url and folder, takes the sanitized title plus .bdv as its
        // file name, and is linked both ways through parent and child.
        child.type = 2;
        child.url = parent.url;
        child.parent = parent;
        child.fileName = FileUtils.sanitizeFileName(parent.title + ".bdv");
        child.folderName = parent.folderName;
        parent.child = child;
        return child;
    }

    public static BdvTask createEmptyTask() {
        return new BdvTask();
    }

    private static DownloadTask2 wrapTask(VideoTask vt) {
        return new BdvTask(vt);
    }

    public static VideoTask toVideoTask(PlayData pd, VideoItem item) {
        VideoTask task = new VideoTask();
        task.setId(pd.id);
        task.setTitle(pd.getDisplayTitle());
        // A type of -1 means unset, so the item's category is used instead.
        if (pd.type == -1) {
            task.setVideoType(item.category);
        } else {
            task.setVideoType(pd.type);
        }
        task.setReferUrl(pd.refer);
        task.setUrl(pd.url);
        task.setEpisode(pd.episode);
        if (item != null) {
            task.setListId(item.listId);
            task.setListName(item.listName);
            task.setImageUrl(item.image);
        }
        return task;
    }

    public static VideoTask fromVideoInfo(VideoDetail v) {
        VideoTask task = new VideoTask();
        boolean isSpecialSite = v.isSpecialSite();
        // Special sites get type 6 and the bdhd url, which fromVideoTask turns into a
        // SingleFileTask; other sites get type 1 and no url here.
        if (isSpecialSite) {
            task.setTitle(v.getTitle());
            task.setUrl(v.getBdhdUrl());
            task.setVideoType(6);
            task.setReferUrl(v.getActiveSiteUrl());
        } else {
            task.setTitle(v.getTitle());
            task.setReferUrl(v.getActiveSiteUrl());
            task.setVideoType(1);
        }
        // The video id serves as both list id and task id.
        task.setListId(v.getVideoId());
        task.setListName(v.getTitle());
        task.setImageUrl(v.getImageUrl());
        task.setId(v.getVideoId());
        return task;
    }

    public static DownloadTask2 fromVideoTask(VideoTask vt) {
        DownloadTask2 task = null;
        // Only type 6 yields a SingleFileTask; types 1 to 5 and any unknown type are wrapped as
        // BdvTask.
        switch (vt.getVideoType()) {
            case 1:
                task = wrapTask(vt);
                break;
            case 2:
                task = wrapTask(vt);
                break;
            case 3:
                task = wrapTask(vt);
                break;
            case 4:
                task = wrapTask(vt);
                break;
            case 5:
                task = wrapTask(vt);
                break;
            case 6:
                task = new SingleFileTask(vt);
                break;
            default:
                task = wrapTask(vt);
                break;
        }
        return task;
    }

    public static VideoTask copyToVideoTask(DownloadTask2 task) {
        VideoTask vt = null;
        if (task == null) {
            return vt;
        }

        vt = new VideoTask();
        vt.setId(task.id);
        vt.setTitle(task.title);
        vt.setVideoType(task.videoType);
        vt.setReferUrl(task.referUrl);
        vt.setUrl(task.url);
        vt.setState(task.state);
        // The fields cross over the same way as in download.cfg: imageUrl goes to listId, cacheKey
        // to imageUrl, cookie to listName and playUrl to episode.
        vt.setListId(task.imageUrl);
        vt.setImageUrl(task.cacheKey);
        vt.setListName(task.cookie);
        vt.setEpisode(task.playUrl);
        vt.setDownloadedSize(task.downloadedSize);
        vt.setTotalSize(task.totalSize);
        vt.setTag(task.tag);
        vt.setProgress(task.progress);
        vt.setFileName(task.fileName);
        vt.setFolderName(task.folderName);
        vt.setHash(task.hash);
        vt.setErrorCode(task.errorCode);
        vt.setSpeed(task.speed);
        vt.setP2pHandle(task.handle);

        // bdvFlag exists only on BDV tasks, so it is copied for type 2 alone.
        if (2 == task.getType()) {
            vt.setBdvFlag(task.asBdvTask().bdvFlag);
        }

        return vt;
    }

    public static boolean hasEnoughRunning(List tasks) {
        int runningCount = 0;
        DownloadTask2 task = null;
        Iterator iterator = tasks.iterator();
        while (iterator.hasNext()) {
            task = (DownloadTask2) iterator.next();
            if (task.state == 1) {
                runningCount++;
            }
        }

        // Three or more tasks in state 1 count as enough; two running and any number in other
        // states gives false.
        if (runningCount >= 3) {
            return true;
        }
        return false;
    }

    public static void saveTaskConfig(BdvTask task) {
        FileOutputStream fos = null;
        DataOutputStream out = null;
        try {
            // Layout: title, referUrl, url, int videoType, long totalSize, int bdvFlag, playUrl,
            // cookie, cacheKey, imageUrl, folderName, fileName, long save time, then five empty
            // strings. The reader in scanFolderForTasks depends on this order.
            fos = new FileOutputStream(StoragePaths.externalFileDir + task.folderName + "/download.cfg");
            out = new DataOutputStream(fos);
            // writeUTF throws on a null field; the exception is printed and not rethrown, so the
            // file holds only the fields written before it.
            out.writeUTF(task.title);
            out.writeUTF(task.referUrl);
            out.writeUTF(task.url);
            out.writeInt(task.videoType);
            out.writeLong(task.totalSize);
            out.writeInt(task.bdvFlag);
            out.writeUTF(task.playUrl);
            out.writeUTF(task.cookie);
            out.writeUTF(task.cacheKey);
            out.writeUTF(task.imageUrl);
            out.writeUTF(task.folderName);
            out.writeUTF(task.fileName);
            out.writeLong(System.currentTimeMillis());
            out.writeUTF("");
            out.writeUTF("");
            out.writeUTF("");
            out.writeUTF("");
            out.writeUTF("");
            out.flush();
            out.close();
            fos.flush();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static void saveSingleTaskConfig(SingleFileTask task) {
        FileOutputStream fos = null;
        DataOutputStream out = null;
        try {
            fos = new FileOutputStream(StoragePaths.externalFileDir + task.folderName + "/download.cfg");
            out = new DataOutputStream(fos);
            out.writeUTF(task.title);
            out.writeUTF(task.referUrl);
            out.writeUTF(task.url);
            out.writeInt(task.videoType);
            out.writeLong(task.totalSize);
            // Single-file tasks store the constant 1 in the bdvFlag slot so the layout matches
            // saveTaskConfig.
            out.writeInt(1);
            out.writeUTF(task.playUrl);
            out.writeUTF(task.cookie);
            out.writeUTF(task.cacheKey);
            out.writeUTF(task.imageUrl);
            out.writeUTF(task.folderName);
            out.writeUTF(task.fileName);
            out.writeLong(System.currentTimeMillis());
            out.writeUTF("");
            out.writeUTF("");
            out.writeUTF("");
            out.writeUTF("");
            out.writeUTF("");
            out.flush();
            out.close();
            fos.flush();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static List loadDownloadedTasks() {
        DownloadTaskUtils.class.getName();
        ArrayList tasks = new ArrayList();
        File file = new File(StoragePaths.externalFileDir);
        scanFolderForTasks(file, tasks);

        file = new File(StoragePaths.fileDir);
        // The data root is skipped when it names the same path as the external root, ignoring
        // case, so those tasks are not listed twice.
        if (!StoragePaths.fileDir.equalsIgnoreCase(StoragePaths.externalFileDir)) {
            scanFolderForTasks(file, tasks);
        }

        file = new File(StoragePaths.playerFileDir);
        scanFolderForTasks(file, tasks);

        return tasks;
    }

    public static boolean hasConfigFile(DownloadTask2 task) {
        // Looks only under the external root, where both save methods write.
        String configFile = StoragePaths.externalFileDir + task.folderName + "/download.cfg";
        return new File(configFile).exists();
    }

    public static void removeFinishedTasks(List tasks, TaskCallback cb) {
        // Finished tasks are collected first and removed after the loop, so the list is not
        // changed while it is being indexed.
        ArrayList tmp = new ArrayList();
        // A null list does nothing; a null callback still writes configs and trims the list.
        if (tasks != null) {
            for (int i = 0; i < tasks.size(); i++) {
                DownloadTask2 task = (DownloadTask2) tasks.get(i);
                if (task.getType() == 2) {
                    BdvTask btask = task.asBdvTask();
                    // A task in state 3 gets its config written before it leaves the callback
                    // store, so loadDownloadedTasks can still find it on disk.
                    if (btask != null && btask.state == 3) {
                        DownloadTaskUtils.saveTaskConfig(btask);
                        if (cb != null) {
                            cb.delete(btask);
                        }
                        tmp.add(task);
                    }
                } else if (task.getType() == 1) {
                    SingleFileTask singleTask = task.asSingleFileTask();
                    if (singleTask != null && singleTask.state == 3) {
                        DownloadTaskUtils.saveSingleTaskConfig(singleTask);
                        if (cb != null) {
                            cb.delete(singleTask);
                        }
                        tmp.add(task);
                    }
                }
            }
            tasks.removeAll(tmp);
        }
    }

    /**
     * Each immediate subdirectory that holds a download.cfg becomes one task in state 3. Reads
     * stop after the file name, ignoring the timestamp and padding. A file that is truncated or
     * unreadable is logged and skipped. Each input stream is closed after it is read.
     */
    private static void scanFolderForTasks(File rootDir, ArrayList out) {
        if (!rootDir.exists()) return;
        if (!rootDir.isDirectory()) return;
        if (out == null) return;

        DownloadTaskUtils.class.getName();
        String text = "findDownloadedTaskInFolder " + rootDir.getAbsolutePath();
        File[] dirs = rootDir.listFiles();
        if (dirs == null) {
            return;
        }

        for (int i = 0; i < dirs.length; i++) {
            File dir = dirs[i];
            if (!dir.exists() || !dir.isDirectory()) continue;

            String text1 = dirs[i].getAbsolutePath() + "/download.cfg";

            File file = new File(text1);
            if (file.exists()) {
                FileInputStream fis = null;
                try {
                    VideoTask task = new VideoTask();
                    fis = new FileInputStream(file);
                    DataInputStream dis = new DataInputStream(fis);
                    task.setTitle(dis.readUTF());
                    task.setReferUrl(dis.readUTF());
                    task.setUrl(dis.readUTF());
                    task.setVideoType(dis.readInt());
                    task.setTotalSize(dis.readLong());
                    // The bdvFlag slot; for files written by saveSingleTaskConfig it reads as 1.
                    task.setBdvFlag(dis.readInt());
                    // episode, listName, imageUrl and listId receive the playUrl, cookie, cacheKey
                    // and imageUrl slots of the layout, matching copyToVideoTask.
                    task.setEpisode(dis.readUTF());
                    task.setListName(dis.readUTF());
                    task.setImageUrl(dis.readUTF());
                    task.setListId(dis.readUTF());
                    task.setFolderName(dis.readUTF());
                    task.setFileName(dis.readUTF());
                    task.setState(3);

                    // The videoType read from the file decides the class, so a type 6 entry
                    // becomes a SingleFileTask.
                    DownloadTask2 dtask = DownloadTaskUtils.fromVideoTask(task);
                    out.add(dtask);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (fis != null) {
                        try {
                            fis.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }
}
