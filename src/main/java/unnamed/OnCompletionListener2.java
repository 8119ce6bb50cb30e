/*
 * Callback invoked by CoreEventHandler on completion and on unhandled errors.
 */
package unnamed;

public interface OnCompletionListener2
{

    void onCompletion();
}
