/*
 * Process-wide singleton that starts downloads, tracks them in a static map keyed by download id,
 * and maintains each one's status-bar notification. startDownload checks the map and network
 * state, builds the notification, runs a DownloadTask on a background executor, and then records
 * the request as active and its app as downloading in UpdateManager. The notification opens the
 * dialog activity with the download id, and that activity reads the request back through
 * getDownloadInfo. showNotification and stopDownload keep the task's showNotification flag in step
 * with what is on screen. getInstance must first be called with a non-null Context, because calls
 * with null only return the existing instance.
 */
package com.baidu.vslib.download;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Build;
import android.widget.RemoteViews;

import com.baidu.vslib.update.UpdateInfo;
import com.baidu.vslib.update.UpdateManager;

import java.util.HashMap;
import java.util.Map;

import unnamed.DownloadRequest;
import unnamed.DownloadTask;
import unnamed.ToastUtils;

public final class DownloadManager {
    private static DownloadManager instance;
    /**
     * Keys are autoboxed Integer download ids and values are DownloadRequest objects. The map is
     * static, so it outlives any single manager reference.
     */
    private static Map activeDownloads = new HashMap();
    private Context context;
    private NotificationManager notificationManager;
    // 点击通知后打开的界面
    private Class dialogClass = DownloadDialog.class;

    public static NotificationManager getNotificationManager(DownloadManager dm) {
        return dm.notificationManager;
    }

    public static Context getContext(DownloadManager dm) {
        return dm.context;
    }

    public static Map getActiveDownloads() {
        return activeDownloads;
    }

    private DownloadManager(Context context) {
        if (context != null) {
            this.context = context;
        }
    }

    public static DownloadManager getInstance(Context context) {
        // The first non-null context creates the instance, and later contexts are ignored.
        if (instance == null && context != null) {
            instance = new DownloadManager(context);
        }
        return instance;
    }

    public final void startDownload(DownloadRequest downloadInfo) {
        // 判断是否正在下载
        if (isDownloading(downloadInfo.downloadId)) {
            // A tracked id is revived only when the tracked request was cancelled: its flag is
            // cleared and its notification is rebuilt and shown. Otherwise a toast is shown. An
            // incoming request that is itself cancelled does nothing here.
            if (!downloadInfo.cancelled) {
                // 重新显示通知
                int key = downloadInfo.downloadId;
                if (activeDownloads.containsKey(key)
                        && ((DownloadRequest) activeDownloads.get(key)).cancelled) {
                    DownloadRequest exists = (DownloadRequest) activeDownloads.get(downloadInfo.downloadId);
                    exists.cancelled = false;
                    buildNotification(exists);
                    showNotification(exists);
                } else {
                    ToastUtils.showToast(context, "\ufffd\u047e\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd");
                }
            }
        } else {
            ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // With no active network, or one that is not available, the request is neither started
            // nor tracked.
            if (connManager.getActiveNetworkInfo() == null ? true : !connManager.getActiveNetworkInfo().isAvailable()) {
                ToastUtils.showToast(context, downloadInfo.updateInfo.toastNetworkError);
                return;
            }
            // 下载文件
            buildNotification(downloadInfo);
            DownloadTask task = new DownloadTask(this);
            // On API 11 and later, execute runs tasks one at a time, so the thread pool executor
            // lets several downloads run concurrently.
            if (Build.VERSION.SDK_INT >= 11) {
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, downloadInfo);
            } else {
                task.execute(downloadInfo);
            }
            downloadInfo.controller = task;
            // A request that arrives cancelled runs without a notification.
            if (downloadInfo.cancelled) {
                downloadInfo.controller.showNotification = false;
            } else {
                showNotification(downloadInfo);
            }
            activeDownloads.put(downloadInfo.downloadId, downloadInfo);
            // 将该应用标记为正在下载
            UpdateManager.downloadingApps.put(downloadInfo.updateInfo.appName.hashCode(), true);
        }
    }

    /**
     * The chosen class stays in effect for every notification built afterwards, not only this one.
     */
    public final void startDownloadWithDialog(DownloadRequest downloadInfo, Class paramClass) {
        this.dialogClass = paramClass;
        startDownload(downloadInfo);
    }

    public static boolean isDownloading(int id) {
        return activeDownloads.containsKey(id);
    }

    public final void showNotification(DownloadRequest downloadInfo) {
        // This relies on buildNotification having run first, because the notification manager and
        // the request's notification are created there.
        notificationManager.notify(downloadInfo.downloadId, downloadInfo.notification);
        if (downloadInfo.controller != null) {
            downloadInfo.controller.showNotification = true;
        }
    }

    public final void stopDownload(DownloadRequest downloadInfo) {
        cancelNotification(downloadInfo.downloadId);
        if (downloadInfo.controller != null) {
            downloadInfo.controller.showNotification = false;
        }
    }

    private void buildNotification(DownloadRequest request) {
        UpdateInfo u = request.updateInfo;
        if (notificationManager == null) {
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        Notification notification = new Notification(u.notificationIconDrawable, u.startNotification, System.currentTimeMillis());
        // 常驻通知
        notification.flags |= Notification.FLAG_ONGOING_EVENT;
        RemoteViews contentView = new RemoteViews(context.getPackageName(), u.notificationLayoutId);
        contentView.setImageViewResource(u.notificationIconId, u.notificationIconDrawable);
        contentView.setTextViewText(u.notificationFileNameId, u.applicationName);
        notification.contentView = contentView;
        // 通知看详情跳转对象
        Intent intent = new Intent(context, dialogClass);
        intent.putExtra("com.baidu.vslib.download.intent_extra.downloadInfo_id", request.downloadId);
        // Using the download id as the request code gives each download its own PendingIntent.
        // With flags 0, a second build for the same id reuses the existing one.
        PendingIntent contentIntent = PendingIntent.getActivity(context, request.downloadId, intent, 0);
        notification.contentIntent = contentIntent;
        // 将updateNotification对象保存至下载信息对象中
        request.notification = notification;
    }

    public static void cancelNotificationStatic(DownloadManager dm, int taskId) {
        dm.cancelNotification(taskId);
    }

    private void cancelNotification(int id) {
        if (notificationManager != null) {
            notificationManager.cancel(id);
        }
    }

    public static DownloadRequest getDownloadInfo(int id) {
        return activeDownloads.containsKey(id) ? (DownloadRequest) activeDownloads.get(id) : null;
    }

    public final void updateNotificationProgress(DownloadRequest request, int progress) {
        Notification notification = request.notification;
        UpdateInfo u = request.updateInfo;
        RemoteViews contentView = notification.contentView;
        // The progress value is a percentage, so the bar maximum is fixed at 100. For example, 40
        // shows "40%".
        contentView.setTextViewText(u.notificationRateId, progress + "%");
        contentView.setProgressBar(u.notificationProgressId, 100, progress, false);
        notificationManager.notify(request.downloadId, notification);
    }

    public static int getApkHashCode(String url) {
        // Keeps the text before the first ".apk" and appends a backslash followed by ".apk". For
        // example, "h/a.apk?v=2" hashes "h/a\.apk", and a URL without ".apk" keeps its whole text
        // before the suffix.
        String fileName = url.split("\\.apk")[0] + "\\.apk";
        return fileName.hashCode();
    }

    public enum DownloadVersionState {
        /** 网络连接错误 */
        NETWORK_ERROR,
        /** IO错误 */
        IO_ERROR,
        /** 下载中止 */
        DOWNLOAD_STOPPED,
        /** 下载完成 */
        DOWNLOAD_COMPLETED,
        /** 浏览器下载 */
        BROWSER_DOWNLOAD
    }

}
