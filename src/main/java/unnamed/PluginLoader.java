/*
 * Singleton that runs one plugin download at a time. requestLoad stores the caller's callback and
 * either starts the download or, while one is running, blocks on the loader's monitor. The block
 * lasts until PluginDownloadCallback calls finishDownload, which clears the flag.
 * isPluginInstalled reports installation from the storage state and from two library files in the
 * app's files directory.
 */
package unnamed;

import android.content.Context;

import com.baidu.net.HttpCallBack;
import com.baidu.video.VideoApplication;

import java.io.File;

public final class PluginLoader {
    private PluginLoader() {}

    public static synchronized PluginLoader getInstance() {
        if (instance == null) {
            instance = new PluginLoader();
        }
        return instance;
    }

    /**
     * Returns true whenever the SD card is mounted. Otherwise both .so files must exist, and a
     * missing context or files directory gives false.
     */
    public static boolean isPluginInstalled() {
        boolean storageAvailable = DeviceInfo.isSdcardMounted();
        if (storageAvailable)
            return true;
        Context context = VideoApplication.getInstance();
        if (context == null) return false;
        File filesDir = context.getFilesDir();
        if (filesDir == null) return false;
        String path = filesDir.getAbsolutePath();
        File file1 = new File(path + "/libcyberplayer-core.so");
        File file2 = new File(path + "/libcyberplayer.so");
        if (file1.exists() && file2.exists()) return true;
        return false;
    }

    public final synchronized void requestLoad(HttpCallBack callback) {
        // Overwrites any earlier callback, so the result goes to the caller that asked last.
        this.callback = callback;
        if (downloading) {
            try {
                // wait releases the lock so finishDownload can enter. An interrupt prints the
                // trace and returns.
                wait();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        } else {
            startDownload();
        }
    }

    private synchronized void startDownload() {
        this.downloading = true;
        PlayerDownloadRequest request = new PlayerDownloadRequest(new PluginDownloadCallback(this));
        RequestManagerFactory.create(VideoApplication.getInstance()).submit(request);
    }

    /**
     * Wakes every waiting requester.
     */
    final synchronized void finishDownload() {
        downloading = false;
        notifyAll();
    }

    HttpCallBack callback = null;
    private boolean downloading = false;

    public static PluginLoader instance = null;
}
