/*
 * Downloads one update file on a background thread, reports progress and acts on the outcome.
 * doInBackground copies the request's URL, update info and notification into fields, streams the
 * response into a file and returns a state. onProgressUpdate then updates the notification or
 * broadcasts the progress, depending on the fields. onPostExecute shows an error toast, opens the
 * URL in a viewer, or launches the package installer. It then clears this download from the shared
 * DownloadManager and UpdateManager maps and broadcasts that the dialog should finish. Another
 * object can set stopRequested to end the transfer at the next chunk.
 */
package unnamed;

import android.app.Notification;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.baidu.vslib.download.DownloadManager;
import com.baidu.vslib.download.DownloadManager.DownloadVersionState;
import com.baidu.vslib.update.UpdateInfo;
import com.baidu.vslib.update.UpdateManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URLConnection;
import java.net.UnknownHostException;

/**
 * 异步下载任务
 */
public final class DownloadTask extends AsyncTask<DownloadRequest, Integer, DownloadVersionState> {
  /**
   * Owner of the context, the notification manager and the active-download map that this task
   * reads and updates.
   */
  final DownloadManager manager;
  
  /**
   * 下载请求
   */
  private DownloadRequest request = null;
  /**
   * 下载地址
   */
  private String url = null;
  /**
   * 同升级通知信息
   */
  private UpdateInfo info = null;
  
  /**
   * 通知
   */
  private Notification notification = null;
  
  /**
   * 是否停止当前下载任务
   */
  public boolean stopRequested = false;
  
  /**
   * 是否显示进度条
   */
  public boolean showNotification = true;
  
  /**
   * 文件大小
   */
  private int fileSize = 0;
  
  /**
   * 已下载字节数
   */
  public int progress = 0;
  
  @Override
  protected void onPreExecute() {
    super.onPreExecute();
  }
  
  /**
   * AsyncTask runs this on a worker thread; the fields it sets are read later by the UI-thread
   * callbacks.
   */
  @Override
  protected DownloadVersionState doInBackground(DownloadRequest... request) {
    return download(request);
  }
  
  /**
   * values[0] is the received byte count and values[1] is the percentage, in the order
   * publishProgress passes them.
   */
  @Override
  protected void onProgressUpdate(Integer... values) {
    super.onProgressUpdate(values);
    // Only when a notification exists and showNotification is still true is the progress bar
    // updated; otherwise the progress goes out as a broadcast keyed by downloadId.
    if (null != notification && showNotification) {
      RemoteViews contentView = notification.contentView;
      contentView.setTextViewText(info.notificationRateId, values[1] + "%");
      contentView.setProgressBar(info.notificationProgressId, 100, values[1], false);
      // Re-posting with the same downloadId replaces the existing notification instead of adding a
      // new one.
      DownloadManager.getNotificationManager(manager).notify(request.downloadId, notification);
    } else {
      Intent intent = new Intent("com.baidu.vslib.download.download_dialog.update_dialog_progressbar");
      intent.putExtra("com.baidu.vslib.download.intent_extra.downloadInfo_id", request.downloadId);
      intent.putExtra("com.baidu.vslib.download.intent_extra.rate", values[0]);
      DownloadManager.getContext(manager).sendBroadcast(intent);
    }
  }
  
  /**
   * The outcome is acted on only when the request was not cancelled. The cleanup after that block
   * runs in every case.
   */
  @Override
  protected void onPostExecute(DownloadVersionState result) {
    super.onPostExecute(result);
    // A DOWNLOAD_STOPPED result falls through every branch, so a stop produces neither a toast nor
    // an install prompt.
    if (!request.cancelled) {
      if (result.equals(DownloadVersionState.NETWORK_ERROR)) {
        Toast.makeText(DownloadManager.getContext(manager), info.toastNetworkError, Toast.LENGTH_SHORT).show();
      } else if (result.equals(DownloadVersionState.IO_ERROR)) {
        Toast.makeText(DownloadManager.getContext(manager), info.toastIOError, Toast.LENGTH_SHORT).show();
      } else if (result.equals(DownloadVersionState.BROWSER_DOWNLOAD)) {
        // BROWSER_DOWNLOAD hands the original URL to any app that can view it, as a new task
        // because the context may not be an activity.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        DownloadManager.getContext(manager).startActivity(intent);
      } else if (!result.equals(DownloadVersionState.DOWNLOAD_STOPPED)) {
        // Any other state, including DOWNLOAD_COMPLETED, opens the downloaded file with the
        // package archive MIME type.
        File file = new File(request.fileName + info.fileName);
        Uri uri = Uri.fromFile(file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        DownloadManager.getContext(manager).startActivity(intent);
      }
    }
    // This removes the notification and the entry in each shared map, so the same download id or
    // app name can be started again.
    DownloadManager.cancelNotificationStatic(manager, request.downloadId);
    if (DownloadManager.getActiveDownloads().containsKey(request.downloadId)) {
      DownloadManager.getActiveDownloads().remove(Integer.valueOf(request.downloadId));
    }
    // downloadingApps is keyed by the hash code of the app name.
    if (UpdateManager.downloadingApps.containsKey(request.updateInfo.appName.hashCode())) {
      UpdateManager.downloadingApps.remove(Integer.valueOf(request.updateInfo.appName.hashCode()));
    }
    // The dialog is told which download finished through the downloadId extra.
    Intent intent = new Intent("com.baidu.vslib.download.download_dialog.finish_dialog");
    intent.putExtra("com.baidu.vslib.download.intent_extra.downloadInfo_id", request.downloadId);
    DownloadManager.getContext(manager).sendBroadcast(intent);
  }
  
  /**
   * 构造函数
   * 
   * @param manager 下载管理器
   */
  public DownloadTask(DownloadManager manager) {
    this.manager = manager;
  }
  
  /**
   * 下载
   * 
   * @param requests
   */
  private DownloadVersionState download(DownloadRequest... requests) {
    // Only the first request is used; any further varargs are ignored.
    request = requests[0];
    url = request.url;
    info = request.updateInfo;
    notification = request.notification;
    // request.progress carries the total size if it is already known; 0 means the size must be
    // fetched from the response.
    fileSize = request.progress;
    FileOutputStream fos = null;
    InputStream is = null;
    // The file lives in the directory request.fileName under the name info.fileName; the
    // directories and an empty file are created first if they are missing.
    File file = new File(request.fileName, info.fileName);
    DownloadVersionState state = DownloadVersionState.DOWNLOAD_COMPLETED;
    try {
      if (!file.exists()) {
        new File(request.fileName).mkdirs();
        file.createNewFile();
      }
      // This only configures the connection; the request is sent by connect() below.
      URLConnection conn = HttpConnector.openConnection2(url);
      // The content length is broadcast for the dialog and stored back in the active request, so a
      // later run with that request skips this step. An unknown length arrives as -1.
      if (fileSize == 0) {
        fileSize = conn.getContentLength();
        Intent intent = new Intent("com.baidu.vslib.download.download_dialog.set_file_size");
        intent.putExtra("com.baidu.vslib.download.intent_extra.file_size", fileSize);
        intent.putExtra("com.baidu.vslib.download.intent_extra.downloadInfo_id", request.downloadId);
        DownloadManager.getContext(manager).sendBroadcast(intent);
        DownloadRequest activeRequest = (DownloadRequest) DownloadManager.getActiveDownloads().get(request.downloadId);
        activeRequest.progress = fileSize;
      }
      conn.connect();
      is = conn.getInputStream();
      // FileOutputStream truncates the file, so every run writes the file from its first byte.
      fos = new FileOutputStream(file);
      int percent = 0;
      byte[] buffer = new byte[1024];
      int offset = 0;
      long length = 0;
      long lastTimeTemp = 0;
      // read returns -1 at the end of the stream, which ends the loop; a read of 0 bytes is
      // allowed and just repeats.
      while ((offset = is.read(buffer)) >= 0) {
        // 用户指示停止
        if (stopRequested) {
          // The chunk just read is not written, and the flag is cleared so the same task object
          // does not stop straight away if used again.
          state = DownloadVersionState.DOWNLOAD_STOPPED;
          stopRequested = false;
          break;
        }
        // Progress is published only when the whole percentage grows and more than 1000 ms have
        // passed. For example, with fileSize 2000000 and 30000 bytes received, 30000*100/2000000 =
        // 1, which is above 0, so progress is published once the time check also passes. With a
        // size of -1 the percentage is negative and nothing is published.
        length += offset;
        // 进度每秒最多通知一次
        if ((int) (length * 100L / fileSize) > percent && (System.currentTimeMillis() - lastTimeTemp) > 1000) {
          lastTimeTemp = System.currentTimeMillis();
          percent = (int) (length * 100L / fileSize);
          // Because fileSize cancels out, this is the received byte count.
          progress = (int) (fileSize * length / fileSize);
          publishProgress(progress, percent);
        }
        fos.write(buffer, 0, offset);
      }
    } catch (SocketException e) {
      // The socket, unknown host and timeout catches must come before the IOException catch,
      // because these exception types are subclasses of IOException.
      Log.e(UpdateManager.TAG, "Error downloading apk: " + e.getMessage());
      state = DownloadVersionState.NETWORK_ERROR;
    } catch (UnknownHostException e) {
      Log.e(UpdateManager.TAG, "Error downloading apk: " + e.getMessage());
      state = DownloadVersionState.NETWORK_ERROR;
    } catch (SocketTimeoutException e) {
      Log.e(UpdateManager.TAG, "Error downloading apk: " + e.getMessage());
      state = DownloadVersionState.NETWORK_ERROR;
    } catch (IOException e) {
      // Any other I/O failure, or any other exception, sends the user to the browser fallback
      // instead of showing an error toast.
      Log.e(UpdateManager.TAG, "Error downloading apk: " + e.getMessage());
      state = DownloadVersionState.BROWSER_DOWNLOAD;
    } catch (Exception e) {
      Log.e(UpdateManager.TAG, "Error downloading apk: " + e.getMessage());
      state = DownloadVersionState.BROWSER_DOWNLOAD;
    } finally {
      // The input is closed first. A failure here is only logged and does not change the state.
      try {
        if (is != null) {
          is.close();
        }
      } catch (IOException e3) {
        Log.e(UpdateManager.TAG, "Error downloading apk: " + e3.getMessage());
      }
      try {
        if (fos != null) {
          fos.close();
        } else {
          // A file stream that never opened cannot count as a completed download, so that case
          // reports a network error.
          if (state == DownloadVersionState.DOWNLOAD_COMPLETED) {
            state = DownloadVersionState.NETWORK_ERROR;
          }
        }
      } catch (Exception e2) {
        Log.e(UpdateManager.TAG, "Error downloading apk: " + e2.getMessage());
        // A failure to close the output, for example on flushing the last bytes, overrides the
        // earlier result with IO_ERROR.
        state = DownloadVersionState.IO_ERROR;
      }
    }
    return state;
  }
}
