/*
 * Finds video files by extension, reports them to registered ScanResultListener objects and tracks
 * whether a scan is running. Subclasses supply scanThread and fill workers with QueueWorkerThread
 * objects, and directories to scan collect in scanDirs, guarded by locking on that list.
 * listVideos checks the files of one directory and hands the matches to onFoundVideos, while
 * scanDirectory walks a tree depth-first and calls listVideos on each directory it enters. Results
 * reach listeners as messages to ScanResultHandler, which delivers them and can also start idle
 * workers through runWorkers.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

public abstract class BaseVideoScanner {
    private static final String TAG = BaseVideoScanner.class.getSimpleName();
    /**
     * Lower-case suffixes; listVideos lowercases a file's suffix before the lookup, so CLIP.MKV
     * still matches.
     */
    private static final String[] VIDEO_EXTENSIONS =
    {
            "asf", "wmv", "avi", "flv", "mkv", "mp4", "3gp",
            "3g2", "rm", "rmvb"
    };
    protected Context context = null;
    protected MessageWorkerThread scanThread;
    protected ArrayList scanDirs = new ArrayList();
    /**
     * Cleared by the subclasses' stop methods so scanDirectory stops descending and onFoundVideos
     * stops reporting; isBusy also rewrites it.
     */
    protected volatile boolean scanning = false;
    protected volatile int scanType= -1;
    List listeners = new LinkedList();
    protected ArrayList workers = new ArrayList();
    final WeakMessenger handler = new ScanResultHandler(this);
    private HashSet extensionSet;

    BaseVideoScanner(Context context) {
        this.context = context;
        this.extensionSet = new HashSet(Arrays.asList(VIDEO_EXTENSIONS));
    }

    public final boolean isBusy() {
        // Has a side effect: it sets scanning from the thread states, so
        // calling it changes the flag that scanDirectory reads.
        // if not the root thread is running
        if (!this.scanThread.isRunning()) {
            // find working thread by enumerating children
            for (int i = 0; i < this.workers.size(); ) {
                // Returns on the first running worker; i only advances in the else branch, so the
                // loop ends once every worker has been checked.
                if (((QueueWorkerThread) this.workers.get(i)).isRunning()) {
                    this.scanning = true;
                    return this.scanning;
                } else {
                    i++;
                    continue;
                }
            }
            // if nothing running
            this.scanning = false;
            return this.scanning;
        }

        // if root thread is running
        this.scanning = true;
        return true;
    }

    /**
     * Uses contains, so adding the same listener twice registers it once.
     */
    public final void addListener(ScanResultListener paramScanResultListener) {
        synchronized (this) {
            if (!this.listeners.contains(paramScanResultListener)) {
                this.listeners.add(paramScanResultListener);
            }
        }
    }

    public final void removeListener(ScanResultListener paramScanResultListener) {
        synchronized (this) {
            this.listeners.remove(paramScanResultListener);
        }
    }

    /**
     * Starts at most one idle worker per call, because the loop breaks after the first start; the
     * rest wait for later calls. The result is always true. ScanResultHandler calls this for a
     * message with what 1.
     */
    final boolean runWorkers() {
        synchronized (this.scanDirs) {
            int count = this.workers.size();
            for (int i = 0; i < count; i++) {
                QueueWorkerThread worker = (QueueWorkerThread) this.workers.get(i);
                if (!worker.isRunning()) {
                    worker.markRunning();
                    worker.start();
                    break;
                }
            }
            return true;
        }
    }

    /**
     * Does nothing once scanning is false, and rechecks it before each child, so stop cuts a walk
     * short. A missing path or a plain file returns at once. Errors are printed and swallowed,
     * ending only this call's part of the walk.
     */
    protected final void scanDirectory(String paramString) {
        if (this.scanning) {
            try {
                File localFile2 = new File(paramString);
                if ((!localFile2.exists()) || (!localFile2.isDirectory())) {
                    return;
                }
                // A directory is entered when it lies under StoragePaths.baseDir or hasMedia is
                // false for it; otherwise neither it nor its subtree is listed.
                if ((localFile2.getAbsolutePath().startsWith(StoragePaths.baseDir)) || (!hasMedia(localFile2))) {
                    listVideos(paramString);
                    File[] arrayOfFile = localFile2.listFiles();
                    if (arrayOfFile != null) {
                        for (int i = 0; i < arrayOfFile.length; ) {
                            File localFile1 = arrayOfFile[i];
                            if (!this.scanning) {
                                break;
                            }
                            // recurse only into directories whose path does not start with .
                            if ((localFile1.isDirectory()) && (!localFile1.getName().startsWith("."))) {
                                if ((localFile2.getAbsolutePath().startsWith(StoragePaths.baseDir)) || (!hasMedia(localFile2))) {
                                    scanDirectory(localFile1.getAbsolutePath());
                                }
                            }
                            i++;
                        }
                    }
                }
            } catch (Exception e) {
            	e.printStackTrace();
                new StringBuilder("ScanThread.error").append(e.toString()).toString();
                e.toString();
            }
        }
    }

    /**
     * Returns the readable, non-empty video files directly inside one directory, without
     * recursion, as LocalFileItem objects, and passes that list, possibly empty, to onFoundVideos
     * before returning. A missing path, a plain file or a directory skipped by the hasMedia rule
     * gives an empty list; an exception keeps what was collected before it.
     */
    protected final List listVideos(String paramString) {
        LinkedList localLinkedList = new LinkedList();
        try {
            File localFile2 = new File(paramString);
            if (localFile2.exists())
                if (localFile2.isDirectory()) {
                    if ((localFile2.getAbsolutePath().startsWith(StoragePaths.baseDir)) || (!hasMedia(localFile2))) {
                        File[] arrayOfFile = localFile2.listFiles();
                        if (arrayOfFile != null) {
                            for (int i = 0; i < arrayOfFile.length; i++) {
                                File localFile1 = arrayOfFile[i];
                                if ((!localFile1.isDirectory()) && (localFile1.exists()) && (localFile1.canRead())) {
                                    String str3 = null;
                                    if (localFile1 != null) {
                                        String strFileName = localFile1.getName();
                                        // The suffix is the text after the last dot, kept only if
                                        // that dot is neither first nor last: Clip.MP4 gives j = 4
                                        // and suffix mp4, while .mkv (j = 0) and movie. (dot last)
                                        // leave str3 null, which the set never contains.
                                        int j = strFileName.lastIndexOf('.');
                                        if ((j > 0) && (j < strFileName.length() - 1)) {
                                            str3 = strFileName.substring(j + 1).toLowerCase();
                                        }
                                    }
                                    if (this.extensionSet.contains(str3)) {
                                        LocalFileItem fileItem = new LocalFileItem(localFile1.getAbsolutePath(), localFile1.length());
                                        new StringBuilder("foundOne.fullName=").append(fileItem.getPath()).toString();
                                        new StringBuilder("foundOne.totalSize=").append(fileItem.getSize()).toString();
                                        // Zero-length files are dropped even when the extension
                                        // matches.
                                        if (fileItem.getSize() > 0L) {
                                            localLinkedList.add(fileItem);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
        } catch (Exception e) {
        	e.printStackTrace();
            new StringBuilder("ScanThread.error").append(e.toString()).toString();
            e.toString();
        }
        onFoundVideos(localLinkedList);
        return localLinkedList;
    }

    protected final void clearScanDirs() {
        synchronized (this.scanDirs) {
            this.scanDirs.clear();
        }
    }

    /**
     * Appends each directory not already in scanDirs and returns true if at least one was new; a
     * null list, or one whose entries are all present, returns false. Example: with scanDirs [/a],
     * adding [/a, /b, /b] appends /b once and returns true. Entries are cast to String, so other
     * element types throw ClassCastException.
     */
    protected final boolean addScanDirs(ArrayList paramArrayList) {
        boolean b = false;
        synchronized (this.scanDirs) {
            if (paramArrayList != null)
                for (Object objDir : paramArrayList) {
                    String strScanDir = (String)objDir;
                    if (!this.scanDirs.contains(strScanDir)) {
                        this.scanDirs.add(strScanDir);
                        new StringBuilder("addScanDir.dir=").append(strScanDir).toString();
                        b = true;
                    }
                }
        }
        return b;
    }

    /**
     * Collects the distinct parent directories of the videos MediaStore indexes on internal
     * storage, read from the _data path column. Example: rows /x/a.mp4, /x/b.mp4 and /y/c.mp4 give
     * [/x, /y]. A null or empty cursor gives an empty list.
     */
    protected final ArrayList queryInternalDirs() {
        ArrayList localArrayList = new ArrayList();
        ContentResolver localContentResolver = this.context.getContentResolver();
        Uri localUri = MediaStore.Video.Media.INTERNAL_CONTENT_URI;
        Cursor localCursor = localContentResolver.query(localUri, null, null, null, null);
        if ((localCursor != null) && (localCursor.getCount() != 0)) {
            String str1 = "";
            if (localCursor.moveToFirst()) {
                int i = localCursor.getColumnIndex("_data");
                do {
                    try {
                        String str2 = localCursor.getString(i);
                        str1 = str2;
                    } catch (Exception localException) {
                    	localException.printStackTrace();
                    }
                    // If getString fails, str1 keeps the path of the last row read, so that parent
                    // is checked again and, already present, not added twice.
                    String str3 = new File(str1).getParent();
                    if ((str3 != null) && (!localArrayList.contains(str3)))
                        localArrayList.add(str3);
                } while (localCursor.moveToNext());
                // Here the cursor is closed when moveToFirst succeeds.
                localCursor.close();
            }
        } else if (localCursor != null) {
            localCursor.close();
        }
        return localArrayList;
    }

    /**
     * Same lookup as queryInternalDirs for external storage; here the cursor is closed after the
     * loop whether or not moveToFirst succeeds.
     */
    protected final ArrayList queryExternalDirs() {
        ArrayList localArrayList = new ArrayList();
        ContentResolver localContentResolver = this.context.getContentResolver();
        Uri localUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        Cursor localCursor = localContentResolver.query(localUri, null, null, null, null);
        if ((localCursor != null) && (localCursor.getCount() != 0)) {
            String str1 = "";
            if (localCursor.moveToFirst()) {
                int i = localCursor.getColumnIndex("_data");
                do {
                    try {
                        String str2 = localCursor.getString(i);
                        str1 = str2;
                    } catch (Exception localException) {
                    	localException.printStackTrace();
                    }
                    String str3 = new File(str1).getParent();
                    if ((str3 != null) && (!localArrayList.contains(str3)))
                        localArrayList.add(str3);
                } while (localCursor.moveToNext());
            }
            localCursor.close();
        } else if (localCursor != null) {
            localCursor.close();
        }
        return localArrayList;
    }

    // saved scan directories
    protected static ArrayList loadSavedDirs() {
        return DatabaseManager.getInstance().getScanDirs();
    }

    /**
     * Sends found videos as event type 1, only while scanning and only for a non-empty list, so
     * the empty lists listVideos passes for most directories are not sent.
     */
    protected void onFoundVideos(List paramList) {
        if (this.scanning)
            if (paramList.size() > 0)
                notifyListeners(1, paramList);
    }

    /**
     * Records the type in scanType and posts it with the list to the handler instead of calling
     * listeners directly; the scanners pass 0 with null when a scan starts, 1 with a list of found
     * videos, and 2 with null on stop.
     */
    protected final void notifyListeners(int there, List video) {
        this.scanType = there;
        WeakMessenger localh = this.handler;
        this.handler.sendMessage(localh.obtainMessageWithArg(0, there, video));
    }

    /**
     * True for a file named .nomedia itself or for a directory holding at least one entry accepted
     * by NoMediaFilter; false for other plain files and for directories whose listing is null or
     * empty. Scans skip directories where this is true unless they lie under StoragePaths.baseDir.
     */
    private static boolean hasMedia(File paramFile) {
        boolean b = true;
        if (!paramFile.getName().equals(".nomedia"))
            if (paramFile.isDirectory()) {
                File[] arrayOfFile = paramFile.listFiles(new NoMediaFilter());
                if ((arrayOfFile == null) || (arrayOfFile.length <= 0))
                    b = false;
            } else {
                b = false;
            }
        return b;
    }
}
