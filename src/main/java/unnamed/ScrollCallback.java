/*
 * Callback given one scroll value; CategoryBarScrollListener treats it as a horizontal offset.
 */
package unnamed;

public abstract interface ScrollCallback {
    public abstract void onScroll(int nScrollState);
}
