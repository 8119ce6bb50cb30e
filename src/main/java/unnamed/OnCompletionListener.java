/*
 * Callback interface with one method, onProgress, taking one int value.
 */
package unnamed;

public interface OnCompletionListener
{

    void onProgress(int i);
}
