/*
 * Callback receiving message arg1 from CoreEventHandler; its result is ignored there.
 */
package unnamed;

public interface OnInfoListener2
{

    boolean onInfo(int i);
}
