/*
 * Scans storage roots recursively for videos and remembers each directory where one was found.
 * startScan runs a DiskScanThread, four ExternalScanWorker threads walk the directories handed to
 * them, and each batch of found videos goes to listeners and adds new parent directories to the
 * saved list.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ExternalVideoScanner
  extends BaseVideoScanner
{
  static final String TAG = ExternalVideoScanner.class.getSimpleName();
  
  /**
   * Directories already known to hold videos; DiskScanThread seeds it with the saved ones so they
   * are not saved again.
   */
  List foundDirs = new ArrayList();
  
  public ExternalVideoScanner(Context paramContext)
  {
    super(paramContext);
    this.scanThread = new unnamed.DiskScanThread(this);
    for (int i = 0; i < 4; i++) {
      this.workers.add(new ExternalScanWorker(this));
    }
  }
  
  /**
   * Returns false while isBusy reports activity; otherwise announces event 0 and replaces any
   * previous scan thread with a new one.
   */
  public final boolean startScan()
  {
    if (!isBusy())
    {
      this.scanning = true;
      notifyListeners(0, null);
      if (this.scanThread != null)
      {
        this.scanThread.cancel();
        this.scanThread = null;
      }
      this.scanThread = new unnamed.DiskScanThread(this);
      this.scanThread.start();
      return true;
    }
    return false;
  }
  
  public final boolean stop()
  {
    // Cleared first so recursive walks already running stop at their next directory check.
    this.scanning = false;
    synchronized (this.scanDirs)
    {
      this.scanDirs.clear();
    }
      this.scanThread.cancel();
      synchronized (this.workers)
      {
        for (int i = 0; i < this.workers.size(); i++)
        {
          ((QueueWorkerThread)this.workers.get(i)).requestStop();
          this.workers.set(i, new ExternalScanWorker(this));
        }
      }

    notifyListeners(2, null);
    return true;
  }
  
  @Override
  protected final void onFoundVideos(List paramList)
  {
    super.onFoundVideos(paramList);
    synchronized (this.foundDirs)
    {
        Iterator iterator = paramList.iterator();
        while (iterator.hasNext())
        {
        LocalFileItem fileItem = (LocalFileItem)iterator.next();
        String dirname = fileItem.getParentPath();
        new StringBuilder("onFoundVideos.dir=").append(dirname).toString();
        if (!this.foundDirs.contains(dirname)) {
            this.foundDirs.add(dirname);
            DatabaseWriter.getInstance().addScanDir(dirname);
        }
      }
    }
  }
}
