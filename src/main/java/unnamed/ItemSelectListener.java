/*
 * Callback that receives the index of an item the user selected.
 */
package unnamed;

public abstract interface ItemSelectListener {
    public abstract void onItemSelected(int index);
}
