/*
 * Callback interface with one method, onKey, taking an int and returning boolean.
 */
package unnamed;

public interface OnVideoSizeListener
{

    boolean onKey(int i);
}
