/*
 * Runs the first pass of an external scan: it lists videos in the MediaStore's internal
 * directories and at each storage root, then adds each root's visible subdirectories to the
 * scanner's scanDirs. All of it runs under the scanDirs lock and starts by resetting foundDirs to
 * the saved directories, so onFoundVideos persists only directories that are new.
 */
package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

final class DiskScanThread
  extends MessageWorkerThread
{
  private ArrayList internalDirs;
  private ArrayList sdDirs;
  final ExternalVideoScanner outer;
  
  DiskScanThread(ExternalVideoScanner paramExternalVideoScanner)
  {
    super(paramExternalVideoScanner);
    this.internalDirs = new ArrayList();
    this.sdDirs = new ArrayList();
    this.outer = paramExternalVideoScanner;
  }
  
  @Override
  protected final boolean execute()
  {
    // Filled per thread; startScan builds a new DiskScanThread each time, so earlier runs do not
    // accumulate here.
    this.sdDirs.addAll(StorageManager.getInstance().getScanDirs());
    synchronized (this.outer.scanDirs)
    {
      this.outer.foundDirs.clear();
      this.outer.foundDirs.addAll(DatabaseManager.getInstance().getScanDirs());
      this.internalDirs = this.outer.queryInternalDirs();
      Iterator iterator = this.internalDirs.iterator();
      String dirPath = null;
        while (iterator.hasNext())
      {
        dirPath = (String)iterator.next();
          this.outer.listVideos(dirPath);
      }
      Iterator iterator2 = this.sdDirs.iterator();
      String tag = null;
      while (iterator2.hasNext())
      {
        String sdPath = (String)iterator2.next();
        tag = ExternalVideoScanner.TAG;
        new StringBuilder("sd=").append(sdPath).toString();
        // Checked before each root, so a cancel stops the loop before the next root is read.
        if (!this.running) {
          break;
        }
        this.outer.listVideos(sdPath);

        try
        {
            scanDirectory(sdPath);
        }
        catch (Exception e) {
          tag = ExternalVideoScanner.TAG;
          new StringBuilder("diskScanner.error=").append(e.toString()).toString();
          e.printStackTrace();
        }
      }
      return true;
    }
  }
  
  /**
   * Adds only the immediate, non-hidden subdirectories of a root, skipping those already queued or
   * already known as roots or internal directories; it does not recurse. Returns false when the
   * path cannot be listed. Example: root /r holding /r/Movies, /r/.cache and file /r/a.mp4 adds
   * only /r/Movies.
   */
  private boolean scanDirectory(String paramString)
  {
    int j = 0;
    File dir = new File(paramString);
    File[] arrayOfFile = dir.listFiles();

    if (arrayOfFile != null) {
      int i = 0;
      for (;i < arrayOfFile.length; i++) {
        File file = arrayOfFile[i];
        // Skips hidden directories, whose names start with a dot.
        if ((file.isDirectory()) && (!file.getName().startsWith(".")))
        {
          String absolutePath = file.getAbsolutePath();
          if ((!this.outer.scanDirs.contains(absolutePath)) && (!this.sdDirs.contains(absolutePath)) && (!this.internalDirs.contains(absolutePath)))
          {
            new StringBuilder("dirPath=").append(absolutePath).toString();
            this.outer.scanDirs.add(absolutePath);
          }
        }
      }
      j = 1;
    }
    return j != 0;
  }
}
