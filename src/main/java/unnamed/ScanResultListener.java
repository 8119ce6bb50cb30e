/*
 * Receives a scanner's event type and the found videos, or null.
 */
package unnamed;

import java.util.List;

public abstract interface ScanResultListener
{
  public abstract void onScanResult(int paramInt, List paramList);
}
