package com.baidu.video.download.task.state;

import unnamed.DownloadTask2;

/**
 * One state of the download list (regular, playing, paused): what start, pause, resume, delete
 * and finish do to a task in it.
 */
public interface ListState {
	enum BatchOperate {
		eNone
	}

	void onStart(DownloadTask2 task);

	void onPause(DownloadTask2 task);

	void onResume(DownloadTask2 task);

	void onDelete(DownloadTask2 task);

	void onFinish(DownloadTask2 task);

	void onBatchOperate(BatchOperate op);
}
