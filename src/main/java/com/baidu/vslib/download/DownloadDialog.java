/*
 * Activity that shows the progress of one active download and takes over from its status-bar
 * notification while it is visible. onCreate finds the DownloadRequest through DownloadManager
 * using the id in its launching intent, hides the notification, binds the views named by the
 * request's UpdateInfo, and registers a receiver for progress, file-size and finish broadcasts.
 * Each progress change goes to the ProgressBar and posts one message to a handler that redraws the
 * text views. If the activity stops before it has finished, it puts the notification back with the
 * current percentage. Reaching the maximum, or an id with no tracked download, closes it through
 * dismiss.
 */
package com.baidu.vslib.download;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.vslib.update.UpdateInfo;

import unnamed.DialogConfirmClickListener;
import unnamed.DialogDownloadReceiver;
import unnamed.DialogProgressHandler;
import unnamed.DialogCancelClickListener;
import unnamed.DownloadRequest;
import unnamed.StatisticsReporter;

public class DownloadDialog extends Activity {
    private Intent intent;
    private DownloadManager downloadManager;
    private DownloadRequest downloadInfo;
    private ProgressBar progressBar;
    private TextView percentText;
    private TextView numberText;
    private Button hideButton;
    private Button cancelButton;
    private boolean finished = false;
    private BroadcastReceiver receiver;
    private Handler updateHandler;

    /**
     * These static accessors give code that holds an instance access to its private views, request
     * and manager.
     */
    public static ProgressBar getProgressBar(DownloadDialog dd) {
        return dd.progressBar;
    }

    public static TextView getPercentText(DownloadDialog dd) {
        return dd.percentText;
    }

    public static TextView getNumberText(DownloadDialog dd) {
        return dd.numberText;
    }

    public static DownloadRequest getDownloadInfo(DownloadDialog dd) {
        return dd.downloadInfo;
    }

    public static DownloadManager getDownloadManager(DownloadDialog dd) {
        return dd.downloadManager;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        intent = getIntent();
        // With a null context, getInstance only returns the existing singleton and never creates
        // one, so this is null if no download was ever started.
        downloadManager = DownloadManager.getInstance(null);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 从Intent中获取DownloadInfo id，并从activeDownloads中获得DownloadInfo信息
        int downloadInfoId = intent
                .getIntExtra(
                        "com.baidu.vslib.download.intent_extra.downloadInfo_id",
                        0);
        // Zero is the getIntExtra default, so it means the extra was missing and no lookup is
        // done.
        if (downloadInfoId != 0 && downloadManager != null)
            downloadInfo = DownloadManager.getDownloadInfo(downloadInfoId);
        if (downloadInfo != null) {
            UpdateInfo ui = downloadInfo.updateInfo;
            // The layout must be set before findViewById, or the view lookups below return null.
            setContentView(ui.dialogLayoutId);
            // 移除通知
            downloadManager.stopDownload(downloadInfo);
            // 初始化界面
            progressBar = (ProgressBar) findViewById(ui.dialogProgressId);
            percentText = (TextView) findViewById(ui.dialogProgressPercentId);
            numberText = (TextView) findViewById(ui.dialogProgressNumberId);
            hideButton = (Button) findViewById(ui.dialogButtonHideId);
            cancelButton = (Button) findViewById(ui.dialogButtonCancelId);
            // The handler is created only after the views are bound, since updateProgressView
            // skips posting while it is null.
            updateHandler = new DialogProgressHandler(this);
            TextView tvTitle = ((TextView) findViewById(ui.dialogTitleId));
            tvTitle.setText(ui.dialogTitle);
            // 初始化进度条
            if (downloadInfo.progress == 0) {
                // The request's progress field serves as the bar maximum, and zero falls back to
                // 100. If the saved task progress already equals the maximum, the updateProgress
                // call below closes the dialog at once.
                setMaxProgress(100);
            } else {
                setMaxProgress(downloadInfo.progress);
            }
            // 恢复之前的进度
            updateProgress(downloadInfo.controller.progress);
            // 隐藏按钮和取消按钮
            hideButton.setOnClickListener(new DialogCancelClickListener(this));
            cancelButton.setOnClickListener(new DialogConfirmClickListener(this));
            // 注册广播接收者
            receiver = new DialogDownloadReceiver(this);
            // The receiver is unregistered in onDestroy, which pairs with this registration.
            IntentFilter filter = new IntentFilter(Intent.ACTION_MEDIA_MOUNTED);
            filter.addAction("com.baidu.vslib.download.download_dialog.update_dialog_progressbar");
            filter.addAction("com.baidu.vslib.download.download_dialog.finish_dialog");
            filter.addAction("com.baidu.vslib.download.download_dialog.set_file_size");
            registerReceiver(receiver, filter);
        } else {
            // The download id is also the notification id used by DownloadManager, so this clears
            // a stale notification for a download that is no longer tracked.
            NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            nm.cancel(downloadInfoId);
            dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // The receiver stays null when onCreate took the unknown-id path.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        // 显示通知
        if (!finished) {
            // This is skipped when dismiss has run, including the unknown-id path, so a null
            // request never reaches here. The double division keeps the fraction, so progress 512
            // of max 2048 gives 25 rather than 0.
            downloadManager.showNotification(downloadInfo);
            int rate = (int)((double)progressBar.getProgress() / progressBar.getMax() * 100);
            downloadManager.updateNotificationProgress(downloadInfo, rate);
        }
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatisticsReporter.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatisticsReporter.onResume(this);
    }

    @Override
    public void onBackPressed() {
            // Finishing without dismiss leaves finished false, so onStop restores the notification
            // and the download keeps running in the background.
            finish();
    }

    /**
     * Sets the bar maximum to the file size, against which later progress values are compared.
     */
    public static void applyProgress(DownloadDialog dialog, int fileSize) {
        dialog.setMaxProgress(fileSize);
    }

    /**
     * This does nothing before the views are bound. When progress equals the maximum, the activity
     * closes as finished.
     */
    public final void updateProgress(int progress) {
        if (progressBar != null) {
            progressBar.setProgress(progress);
            updateProgressView();
            if (progress == progressBar.getMax()) {
                dismiss();
            }
        }
    }

    private void setMaxProgress(int maxProgress) {
        if (progressBar != null) {
            progressBar.setMax(maxProgress);
            updateProgressView();
        }
    }

    private void updateProgressView() {
        // Only one redraw message is queued at a time, so a burst of progress updates causes a
        // single refresh.
        if (updateHandler != null && !updateHandler.hasMessages(0)) {
            updateHandler.sendEmptyMessage(0);
        }
    }

    public static void dismissDialog(DownloadDialog dialog) {
        dialog.dismiss();
    }

    /**
     * The flag must be set before finish, because onStop runs afterwards and checks it before
     * re-showing the notification.
     */
    private void dismiss() {
        // 标记为已完成
        finished = true;
        // 关闭更新界面
        finish();
    }
}
