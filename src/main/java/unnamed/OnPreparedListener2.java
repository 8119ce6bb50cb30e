/*
 * Callback that CoreEventHandler invokes when it receives message code 1.
 */
package unnamed;

public interface OnPreparedListener2
{

    void onPrepared();
}
