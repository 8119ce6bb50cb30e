/*
 * Turns character output into debug log lines under one tag. Characters collect in a buffer, each
 * newline logs and clears it, and flush or close log whatever partial line remains.
 */
package unnamed;

import android.util.Log;

import java.io.Writer;

/**
 * 写日志操作
 */
public final class LogWriter extends Writer {

	private StringBuilder buffer;
	private final String tag;

	/**
	 * 构造函数
	 * @param tag 日志标签
	 */
	public LogWriter(String tag){
		buffer = new StringBuilder(128);
		this.tag = tag;
	}

	@Override
	public final void close(){
		flushLine();
	}

	@Override
	public final void flush(){
		flushLine();
	}

	@Override
	public final void write(char[] cbuf, int off, int len){
		for (int i = 0; i < len; i++) {
			char c = cbuf[(off + i)];
			if (c == '\n') {
				flushLine();
			} else {
				buffer.append(c);
			}
		}
	}

	/**
	 * 写日志刷新行 
	 */
	private void flushLine() {
		// Empty buffers are skipped, so writing "a\n\nb" logs only "a" and keeps "b" until a flush
		// or close.
		if (buffer.length() > 0) {
			Log.d(tag, buffer.toString());
			buffer.delete(0, buffer.length());
		}
	}
}
