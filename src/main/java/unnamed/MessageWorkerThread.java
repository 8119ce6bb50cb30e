/*
 * Base for a scanner worker thread: run calls the scanner's clearScanDirs, then execute, then
 * sends a message with what 1 through the scanner's handler unless cancel was called in the
 * meantime.
 */
package unnamed;

import android.os.Message;

abstract class MessageWorkerThread extends Thread {
	final BaseVideoScanner scanner;

	protected volatile boolean running;

	MessageWorkerThread(BaseVideoScanner scanner) {
		this.running = false;
		this.scanner = scanner;
	}

	public void start() {
		// Set before the thread starts, so isRunning is true at once.
		running = true;
		super.start();
	}

	public void run() {
		scanner.clearScanDirs();

		execute();

		// Only report completion when the work was not cancelled meanwhile
		if (running) {
			scanner.handler
					.sendMessage(Message.obtain(scanner.handler.handler, 1));
		}
		running = false;
	}

	protected abstract boolean execute();

	public final boolean isRunning() {
		return running;
	}

	public final void cancel() {
		running = false;
	}
}
