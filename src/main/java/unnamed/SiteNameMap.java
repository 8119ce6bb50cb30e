/*
 * Maps a host or site label to its counterpart, or null.
 */
package unnamed;

public abstract interface SiteNameMap
  extends Releasable
{
  public abstract String getSiteName(String paramString);
}
