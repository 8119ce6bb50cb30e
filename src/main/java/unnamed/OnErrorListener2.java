/*
 * Error callback; returning true stops CoreEventHandler from also calling onCompletion.
 */
package unnamed;

public interface OnErrorListener2
{

    boolean onError(int i, int j);
}
