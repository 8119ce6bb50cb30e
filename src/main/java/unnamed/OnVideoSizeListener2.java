/*
 * Callback that CoreEventHandler invokes when it receives message code 4.
 */
package unnamed;

public interface OnVideoSizeListener2
{

    void onVideoSizeChanged();
}
