/*
 * Stand-in for the native P2P/HTTP download engine (its library is not available). A task downloads its URL over
 * plain HTTP, with the Referer header, into savePath/fileName on a thread of its own; start after stop resumes with a
 * Range request from the bytes already on disk. query reports the counters and states the Java side reads:
 * 1 error, 3 running, 5 done, 2 stopped. P2P links (flag 2) cannot be fetched here and go to the error state.
 * A task's "p2p://<handle>" is served to the player (open) as its file, the part written so far.
 */
package com.baidu.video.download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JNIP2P {
	static final int STATE_ERROR = 1, STATE_STOPPED = 2, STATE_RUNNING = 3, STATE_DONE = 5;
	/** Error codes: 2 disk full, 4 network or server error, 5 link kind the engine can't fetch. */
	static final int ERROR_DISK_FULL = 2, ERROR_NETWORK = 4, ERROR_UNSUPPORTED = 5;

	private final Map<Long, Job> jobs = new HashMap<Long, Job>();
	private long nextHandle = 1;
	/** Folders of deleted tasks, for clearGarbage. */
	private final List<File> garbage = new ArrayList<File>();
	/** The engine the player's p2p:// links go to. */
	private static JNIP2P engine;

	public JNIP2P() {
		engine = this;
	}

	/** What the player opens for a url: a task's file for its "p2p://<handle>", any other url as it is. */
	public static String open(String url) {
		String path = url.startsWith("p2p://") && engine != null ? engine.getFilePath(Long.parseLong(url.substring(6))) : null;
		return path == null ? url : path;
	}

	public void setDeviceId(String deviceId) {
	}

	public void init2(String packageName) {
	}

	public void setLogLevel(int level) {
	}

	/** Stops every task; the handles stay valid for a later start. */
	public synchronized void uninit() {
		for (Job job : jobs.values()) {
			job.stop();
		}
	}

	/** Deletes the folders of removed tasks whose files could not be deleted at removal. */
	public synchronized int clearGarbage() {
		int n = 0;
		for (File dir : garbage) {
			n += deleteTree(dir);
		}
		garbage.clear();
		return n;
	}

	private static int deleteTree(File f) {
		int n = 0;
		File[] children = f.listFiles();
		if (children != null) {
			for (File c : children) {
				n += deleteTree(c);
			}
		}
		return f.delete() ? n + 1 : n;
	}

	public synchronized boolean exist(long handle) {
		return jobs.containsKey(handle);
	}

	public synchronized long create(JNITaskCreateParam param) {
		if (param.savePath == null || param.url == null || param.url.length() == 0) {
			return -1;
		}
		Job job = new Job(param);
		param.handle = nextHandle++;
		jobs.put(param.handle, job);
		return param.handle;
	}

	public synchronized int start(long handle) {
		Job job = jobs.get(handle);
		if (job == null) {
			return -6;
		}
		job.start();
		return 0;
	}

	public synchronized int stop(long handle) {
		Job job = jobs.get(handle);
		if (job == null) {
			return -6;
		}
		job.stop();
		return 0;
	}

	public synchronized int delete(long handle) {
		Job job = jobs.remove(handle);
		if (job == null) {
			return -6;
		}
		job.stop();
		garbage.add(new File(job.savePath));
		return 0;
	}

	public synchronized int query(long handle, JNITaskInfo info) {
		Job job = jobs.get(handle);
		if (job == null) {
			return -6;
		}
		synchronized (job) {
			info.fileName = job.fileName;
			info.state = job.state;
			info.errorCode = job.errorCode;
			info.totalSize = job.total;
			info.downloadedSize = job.done;
			info.speed = job.speed();
			info.diskFiles = job.file().getPath();
		}
		return 0;
	}

	public synchronized void setPlaying(long handle, boolean playing) {
		Job job = jobs.get(handle);
		if (job != null) {
			job.playing = playing;
		}
	}

	/**
	 * Name and size of a link: a P2P link "scheme://size|hash|name|" carries both; for any other
	 * link the name is its last path segment and the size is not known before download.
	 */
	public void parseUrl(String url, JNITaskInfo info) {
		String rest = url.substring(url.indexOf("://") + 3);
		if (rest.contains("|")) {
			String[] parts = rest.split("\\|");
			info.fileName = parts.length > 2 ? parts[2] : "";
			try {
				info.totalSize = Long.parseLong(parts[0]);
			} catch (NumberFormatException e) {
				info.totalSize = 0;
			}
			return;
		}
		String name = rest.replaceAll("[?#].*$", "");
		name = name.substring(name.lastIndexOf('/') + 1);
		try {
			name = URLDecoder.decode(name, "UTF-8");
		} catch (Exception e) {
			// keep the raw name
		}
		info.fileName = name;
		info.totalSize = 0;
	}

	/** 1 when dir/name exists and, given a size, has exactly that length. */
	public int isFileExist(String dir, String name, long size) {
		File f = new File(dir, name);
		return f.isFile() && (size <= 0 || f.length() == size) ? 1 : 0;
	}

	/** Path of the file a task writes, or null for an unknown handle. */
	public synchronized String getFilePath(long handle) {
		Job job = jobs.get(handle);
		return job == null ? null : job.file().getPath();
	}

	static final class Job {
		final String url, refer, savePath;
		final int flag;
		String fileName;
		int state = STATE_STOPPED, errorCode;
		long total, done;
		boolean playing;
		private Thread thread;
		/** Bumped by each start and stop; a download thread ends once it no longer matches. */
		private volatile int run;
		private long speedMark, speedBytes;

		Job(JNITaskCreateParam p) {
			url = p.url;
			refer = p.refer;
			savePath = p.savePath;
			flag = p.flag;
			fileName = p.fileName == null || p.fileName.length() == 0 ? "download" : p.fileName;
			done = file().length();
		}

		File file() {
			return new File(savePath, fileName);
		}

		synchronized void start() {
			if (state == STATE_RUNNING || state == STATE_DONE) {
				return;
			}
			if (flag == 2 || !(url.startsWith("http://") || url.startsWith("https://"))) {
				state = STATE_ERROR;
				errorCode = ERROR_UNSUPPORTED;
				return;
			}
			state = STATE_RUNNING;
			errorCode = 0;
			final int mine = ++run;
			speedMark = System.currentTimeMillis();
			speedBytes = done;
			thread = new Thread(() -> download(mine), "p2p-" + fileName);
			thread.start();
		}

		void stop() {
			Thread t;
			synchronized (this) {
				run++;
				t = thread;
				if (state == STATE_RUNNING) {
					state = STATE_STOPPED;
				}
			}
			if (t != null && t != Thread.currentThread()) {
				try {
					t.join(2000);
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
			}
		}

		synchronized int speed() {
			if (state != STATE_RUNNING) {
				return 0;
			}
			long now = System.currentTimeMillis();
			long ms = Math.max(1, now - speedMark);
			int s = (int) ((done - speedBytes) * 1000 / ms);
			if (ms >= 1000) {
				speedMark = now;
				speedBytes = done;
			}
			return s;
		}

		private void download(int mine) {
			HttpURLConnection conn = null;
			try {
				File f = file();
				f.getParentFile().mkdirs();
				long from = f.length();
				conn = (HttpURLConnection) new URL(url).openConnection();
				conn.setConnectTimeout(10000);
				conn.setReadTimeout(20000);
				if (refer != null && refer.length() > 0) {
					conn.setRequestProperty("Referer", refer);
				}
				if (from > 0) {
					conn.setRequestProperty("Range", "bytes=" + from + "-");
				}
				int code = conn.getResponseCode();
				if (code == 416) {
					finish(mine, STATE_DONE, 0);
					return;
				}
				if (code != 200 && code != 206) {
					finish(mine, STATE_ERROR, ERROR_NETWORK);
					return;
				}
				boolean append = code == 206;
				long length = conn.getContentLengthLong();
				synchronized (this) {
					done = append ? from : 0;
					total = length < 0 ? 0 : done + length;
				}
				if (mine != run) {
					return;
				}
				InputStream in = conn.getInputStream();
				FileOutputStream out = new FileOutputStream(f, append);
				try {
					byte[] buf = new byte[8192];
					for (int n; mine == run && (n = in.read(buf)) > 0;) {
						out.write(buf, 0, n);
						synchronized (this) {
							done += n;
						}
					}
				} finally {
					out.close();
					in.close();
				}
				finish(mine, STATE_DONE, 0);
			} catch (IOException e) {
				String m = String.valueOf(e.getMessage());
				finish(mine, STATE_ERROR, m.contains("No space") ? ERROR_DISK_FULL : ERROR_NETWORK);
			} finally {
				if (conn != null) {
					conn.disconnect();
				}
			}
		}

		private synchronized void finish(int mine, int newState, int error) {
			if (mine != run) {
				return;
			}
			state = newState;
			errorCode = error;
			if (newState == STATE_DONE && total == 0) {
				total = done;
			}
			thread = null;
		}
	}
}
