/*
 * Callback interface with one method, onVolumeChanged, taking one int.
 */
package unnamed;

public interface OnBufferingUpdateListener
{

    void onVolumeChanged(int i);
}
