/*
 * Stand-in for the native download engine's task creation parameters (the engine library is not available).
 * JNIP2P.create reads them and sets the handle of the created task.
 */
package com.baidu.video.download;

public class JNITaskCreateParam {
	String savePath;
	String url;
	String refer;
	String fileName;
	int flag;
	long handle;

	public void setSavePath(String savePath) {
		this.savePath = savePath;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setRefer(String refer) {
		this.refer = refer;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public long getHandle() {
		return handle;
	}
}
