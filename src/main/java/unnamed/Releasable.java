/*
 * Single release method shared by the settings and favorite stores handed out as shared instances.
 */
package unnamed;

public abstract interface Releasable
{
  public abstract void release();
}
