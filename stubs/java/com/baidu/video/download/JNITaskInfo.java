/*
 * Stand-in for the native download engine's task counters (the engine library is not available).
 * JNIP2P.query and JNIP2P.parseUrl fill them.
 */
package com.baidu.video.download;

public class JNITaskInfo {
	String fileName = "";
	int state;
	int errorCode;
	long totalSize;
	long downloadedSize;
	int speed;
	String diskFiles = "";

	public String getFileName() {
		return fileName;
	}

	/** 1 error, 3/4/6 running, 5 done, anything else stopped. */
	public int getState() {
		return state;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public long getTotalSize() {
		return totalSize;
	}

	public long getDownloadedSize() {
		return downloadedSize;
	}

	/** Bytes per second. */
	public int getSpeed() {
		return speed;
	}

	/** The path of the file the task writes. */
	public String getDiskFiles() {
		return diskFiles;
	}
}
