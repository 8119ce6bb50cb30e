/*
 * Callback that receives two indices chosen together, such as a row and an item within it.
 */
package unnamed;

public abstract interface PairSelectListener {
    public abstract void onPairSelected(int first, int second);
}
