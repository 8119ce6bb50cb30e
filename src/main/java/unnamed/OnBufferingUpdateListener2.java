/*
 * Callback interface; CoreEventHandler passes message arg1 to onBufferingUpdate.
 */
package unnamed;

public interface OnBufferingUpdateListener2
{

    void onBufferingUpdate(int i);
}
