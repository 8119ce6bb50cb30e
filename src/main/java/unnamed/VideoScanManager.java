/*
 * Routes scan requests to the local and external scanners: startScan picks one by its argument,
 * while stop, addListener and removeListener go to both, so a listener hears events from either
 * scanner.
 */
package unnamed;

import android.content.Context;

public class VideoScanManager
  implements VideoScanService
{
  private static final String TAG = VideoScanManager.class.getSimpleName();
  private Context context = null;
  private static VideoScanManager instance = null;
  /**
   * Counts constructions; release has an empty body, so it is never lowered.
   */
  private static volatile int refCount = 0;
  
  private LocalVideoScanner localScanner;
  private ExternalVideoScanner externalScanner;
  
  public static Releasable getInstance()
  {
	  return instance;
  }
  
  public VideoScanManager(Context paramContext)
  {
    this.context = paramContext;
    synchronized (this)
    {
      if (instance == null) {
        instance = this;
      }
      // Scanners are created only by the first constructor. Later objects share the first
      // object's scanners, which getInstance also returns.
      if (refCount == 0)
      {
 
        this.localScanner = new LocalVideoScanner(this.context);
        
        this.externalScanner = new ExternalVideoScanner(this.context);
      }
      else
      {
        this.localScanner = instance.localScanner;
        this.externalScanner = instance.externalScanner;
      }
      refCount += 1;
      return;
    }
  }
  
  @Override
  public final boolean startScan(int paramInt)
  {
    boolean b;
    Object localObject;
    // 1 selects the external scanner; every other value, including 0 and negatives, runs the local
    // scan.
    switch (paramInt)
    {
    default: 
      localObject = this.localScanner;
      b = ((LocalVideoScanner)localObject).startScan();
      return b;
    case 1:
      b = this.externalScanner.startScan();
      return b;
    }
  }
  
  @Override
  public final void stop()
  {
      // Each scanner's stop sends event 2, so a listener added through this object receives it
      // twice.
      this.localScanner.stopScan();
      this.externalScanner.stop();
  }
  
  @Override
  public final void addListener(ScanResultListener listener)
  {
    this.localScanner.addListener(listener);
    this.externalScanner.addListener(listener);
  }

  @Override
  public final void removeListener(ScanResultListener listener)
  {
    this.localScanner.removeListener(listener);
    this.externalScanner.removeListener(listener);
  }
  
  @Override
  public final void release() {}
}
