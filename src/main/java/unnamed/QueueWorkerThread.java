/*
 * Drains the scanner's shared scanDirs list until it is empty or requestStop is called, then runs
 * onFinish and, unless stopped or the scanner is busy, notifies listeners with code 3. run never
 * sets running, so the starter calls markRunning.
 */
package unnamed;

abstract class QueueWorkerThread extends Thread {
	final BaseVideoScanner scanner;
	private volatile boolean running;
	private volatile boolean stopRequested;

	QueueWorkerThread(BaseVideoScanner scanner) {
		running = false;
		stopRequested = false;
		this.scanner = scanner;
	}

	public void run() {
		String item;
		while (!stopRequested) {
			synchronized (scanner.scanDirs) {
				if (scanner.scanDirs.size() <= 0) {
					break;
				}
				item = (String) scanner.scanDirs.remove(0);
			}
			// Called outside the lock, so the list is not held locked while an item is processed.
			processItem(item);
		}

		onFinish();

		if ((!scanner.isBusy()) && (!stopRequested)) {
			scanner.notifyListeners(3, null);
		}

		running = false;
		stopRequested = false;
	}

	protected abstract void processItem(String item);

	protected abstract void onFinish();

	public final boolean isRunning() {
		return running;
	}

	public final void markRunning() {
		running = true;
	}

	public final void requestStop() {
		stopRequested = true;
	}
}
