/*
 * Lists the videos directly inside each directory it processes, without recursion, and on
 * finishing swaps itself in the scanner's pool for a fresh worker.
 */
package unnamed;

final class LocalScanWorker
  extends QueueWorkerThread
{
  final LocalVideoScanner outer;
  
  LocalScanWorker(LocalVideoScanner loader)
  {
    super(loader);
    this.outer = loader;
  }
  
  @Override
  protected final void onFinish()
  {
    synchronized (this.outer.workers)
    {
      this.outer.workers.remove(this);
      this.outer.workers.add(new LocalScanWorker(this.outer));
      return;
    }
  }
  
  @Override
  protected final void processItem(String paramString)
  {
      this.outer.listVideos(paramString);
  }
}
