package com.baidu.video.player;

import com.baidu.video.VideoApplication;
import com.baidu.video.download.task.VideoTask;

import unnamed.PlayData;
import unnamed.TaskHandlerListener;

/**
 * Decides where an online item plays from: its download engine task when there is one, else the stream. Results go
 * to the listener.
 */
public final class TaskHandler {
	public enum State {
		BigSiteStream, BigSitePart, BigSiteLocal, SmallSiteStream, SmallSitePart, SmallSiteLocal
	}

	public TaskHandlerListener listener;
	public State state = State.BigSiteStream;
	public VideoTask task;

	public TaskHandler(TaskHandlerListener listener) {
		this.listener = listener;
	}

	/**
	 * Asks the download engine for the item by its key (its page, else its link): a finished task plays its saved
	 * file (PrepareTask), a running one plays through the engine (start), both in the SmallSite states, which the
	 * controller leaves to this handler instead of streaming. Anything else streams, and a type-6 item (a link
	 * handed in from outside) keeps a task made for its link.
	 */
	public final void prepare(PlayData playData) {
		VideoTask item = new VideoTask();
		item.setReferUrl(playData.refer);
		item.setUrl(playData.url);
		task = VideoApplication.getInstance().getDownloadManager().find(item.getKey());
		state = task == null ? State.BigSiteStream : task.getState() == 3 ? State.SmallSiteLocal
				: task.getState() == 1 ? State.SmallSitePart : State.BigSiteStream;
		if (state == State.BigSiteStream)
			task = playData.type == 6 ? item : null;
	}

	/**
	 * A running download plays the engine's link to it, as TaskStateReceiver does. Otherwise it plays the task's
	 * link when nothing else took it: a plain http or file link as it is; a bdhd link streams through the download
	 * engine's task, which this player does not start, so it fails with code 3, the code of an unresolved source.
	 */
	public final void start() {
		if (task != null && state == State.SmallSitePart) {
			playUrl(String.format("p2p://%d", task.getP2pHandle()));
		} else if (task != null && listener != null) {
			String url = task.getUrl();
			if (url.startsWith("http://") || url.startsWith("https://") || url.startsWith("/")) {
				listener.onError(url, 0);
			} else {
				listener.onError("", 3);
			}
		}
	}

	public final void playUrl(String url) {
		if (listener != null) {
			listener.onError(url, 0);
		}
	}

	/** Drops the task; the controller may prepare its next item. */
	public final void release() {
		task = null;
	}
}
