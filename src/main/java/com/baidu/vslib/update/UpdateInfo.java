/*
 * Serializable bundle of texts and Android resource ids that the download dialog and notification
 * use to build their views. Every field is final and set once in the constructor. Texts come from
 * the two objects passed in, while every id is fixed from the app's R class, so instances differ
 * only in their text. DownloadManager reads the notification fields and appName, and
 * DownloadDialog reads the dialog fields to inflate and bind its layout.
 */
package com.baidu.vslib.update;

import com.baidu.tvplay.R;

import java.io.Serializable;

import unnamed.DialogStrings;
import unnamed.StringProvider;

/**
 * 更新APP信息封装类
 */
public class UpdateInfo implements Serializable{
    /**
     * A fixed serial id lets previously serialized instances still deserialize as long as the
     * fields stay compatible.
     */
    private static final long serialVersionUID = -4593508783440829692L;

    /** 应用名称(应用Hash) */
    public final String appName;
    /** 文件名称 */
    public final String fileName;
    /** 应用名称(长名字) */
    public final String applicationName;
    /** 开始下载时的通知栏文字 */
    public final String startNotification;
    /** Toast显示使用的网络错误文字 */
    public final String toastNetworkError;
    /** Toast显示使用的IO错误文字 */
    public final String toastIOError;

    /** 通知栏图片资源ID(布局文件用) */
    public final int notificationIconId;
    /** 通知栏布局文件 */
    public final int notificationLayoutId;
    /** 通知栏显示文件名资源ID(布局文件用) */
    public final int notificationFileNameId;
    /** 通知栏ProgressBar资源ID(布局文件用) */
    public final int notificationProgressId;
    /** 通知栏ProgressBar百分比资源ID(布局文件用) */
    public final int notificationRateId;
    /** 通知栏图标资源ID(Drawable用) */
    public final int notificationIconDrawable;

    /** 更新界面布局文件 */
    public final int dialogLayoutId;
    /** 更新界面ProgressBar资源ID(布局文件用) */
    public final int dialogProgressId;
    /** 更新界面ProgressBar百分比资源ID(布局文件用) */
    public final int dialogProgressPercentId;
    /** 更新界面ProgressBar当前进度文字资源ID(布局文件用) */
    public final int dialogProgressNumberId;
    /** 后台下载按钮资源ID(布局文件用) */
    public final int dialogButtonHideId;
    /** 取消下载按钮资源ID(布局文件用) */
    public final int dialogButtonCancelId;

    /** 弹出框样式ID */
    public final int dialogStyleId;
    /** 默认弹出框布局文件ID */
    public final int dialogDefaultLayoutId;
    /** 弹出框确定按钮资源ID(布局文件用) */
    public final int dialogPositionButtonId;
    /** 弹出框取消按钮资源ID(布局文件用) */
    public final int dialogNegativeButtonId;
    /** 弹出框文字内容资源ID(布局文件用) */
    public final int dialogContentId;
    /** 弹出框描述资源ID(布局文件用) */
    public final int dialogMesssageId;
    /** 弹出框标题资源ID(布局文件用) */
    public final int dialogTitleId;
    /** 下载界面标题文字 */
    public final String dialogTitle;

    /**
     * appName, fileName and applicationName are copied from three DialogStrings getters whose
     * names differ from the fields. The toast, notification and title texts come from the
     * provider. DownloadManager puts appName's hash into UpdateManager.downloadingApps.
     */
    public UpdateInfo(DialogStrings strings, StringProvider provider) {
        this.appName = strings.getCheckboxText();
        this.fileName = strings.getDialogTitle();
        this.applicationName = strings.getLeftButtonText();
        this.startNotification = provider.getUpdateStartNotification();
        this.toastNetworkError = provider.getDownloadNetworkErrorToast();
        this.toastIOError = provider.getDownloadIoErrorToast();

        this.notificationIconId = R.id.update_notification_imageView;
        this.notificationLayoutId = R.layout.notification_layout;
        this.notificationFileNameId = R.id.update_notification_fileName;
        this.notificationProgressId = R.id.update_notification_progress;
        this.notificationRateId = R.id.update_notification_rate;
        // The launcher icon serves both as the status-bar icon and as the image inside the custom
        // notification layout.
        this.notificationIconDrawable = R.drawable.ic_launcher;

        this.dialogLayoutId = R.layout.activity_download_dialog;
        this.dialogProgressId = R.id.dialog_progress;
        this.dialogProgressPercentId = R.id.dialog_progress_percent;
        this.dialogProgressNumberId = R.id.dialog_progress_number;
        this.dialogButtonHideId = R.id.hide_button;
        this.dialogButtonCancelId = R.id.cancel_button;

        this.dialogStyleId = R.style.RenameDialog;
        this.dialogDefaultLayoutId = R.layout.dialog_layout;
        this.dialogPositionButtonId = R.id.positiveButton;
        this.dialogNegativeButtonId = R.id.negativeButton;
        this.dialogContentId = R.id.content;
        // The message id and the content id point at the same view.
        this.dialogMesssageId = R.id.content;
        this.dialogTitleId = R.id.title;

        this.dialogTitle = provider.getDialogTitle();
    }
}
