/*
 * Callback interface with one method, onTouch, taking two ints and returning boolean.
 */
package unnamed;

public interface OnSeekCompleteListener
{

    boolean onTouch(int i, int j);
}
