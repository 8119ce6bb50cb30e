package com.baidu.video.player;

import unnamed.PlayData;
import unnamed.TaskHandlerListener;

/**
 * Decides where an online item plays from: streamed, partly or wholly downloaded, from a big site (the stream url,
 * resolution formats or the source resolved from its page) or a small site. Results go to the listener.
 */
public final class TaskHandler {
	public enum State {
		BigSiteStream, BigSitePart, BigSiteLocal, SmallSiteStream, SmallSitePart, SmallSiteLocal
	}

	public TaskHandlerListener listener;
	public State state = State.BigSiteStream;
	public Object task;

	public TaskHandler(TaskHandlerListener listener) {
		this.listener = listener;
	}

	/**
	 * An online item streams (its url, or the source resolved from its page); a type-6 item (a link handed in from
	 * outside) is fetched as a task of its own. Downloaded copies (the Local and Part states) are the download
	 * engine's.
	 */
	public final void prepare(PlayData playData) {
		state = State.BigSiteStream;
		task = playData.type == 6 ? playData.url : null;
	}

	/**
	 * Plays the task's link when nothing else took it: a plain http or file link as it is; a bdhd link streams
	 * through the download engine's task, which this player does not start, so it fails with code 3, the code of an
	 * unresolved source.
	 */
	public final void start() {
		if (task != null && listener != null) {
			String url = (String) task;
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
