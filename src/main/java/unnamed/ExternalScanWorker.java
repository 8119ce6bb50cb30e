/*
 * Walks each directory it processes recursively through the scanner's scanDirectory, and on
 * finishing replaces itself in the scanner's worker pool with a fresh worker.
 */
package unnamed;

final class ExternalScanWorker
  extends QueueWorkerThread
{
  final ExternalVideoScanner outer;
  
  ExternalScanWorker(ExternalVideoScanner outer)
  {
    super(outer);
    this.outer = outer;
  }
  
  @Override
  protected final void onFinish()
  {
    synchronized (this.outer.workers)
    {
      this.outer.workers.remove(this);
      this.outer.workers.add(new ExternalScanWorker(this.outer));
      return;
    }
  }
  
  @Override
  protected final void processItem(String paramString)
  {
      outer.scanDirectory(paramString);
  }
}
