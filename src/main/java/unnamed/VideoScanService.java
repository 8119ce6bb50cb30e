/*
 * Contract for starting a scan of a given kind, stopping it and managing result listeners.
 */
package unnamed;

public abstract interface VideoScanService
  extends Releasable
{
  public abstract void stop();
  
  public abstract void addListener(ScanResultListener paramScanResultListener);

  public abstract void removeListener(ScanResultListener paramScanResultListener);
  
  public abstract boolean startScan(int paramInt);
}
