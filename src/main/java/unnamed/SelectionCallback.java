/*
 * Callback that receives the index of the selected item.
 */
package unnamed;

public abstract interface SelectionCallback {
    public abstract void onSelect(int index);
}
