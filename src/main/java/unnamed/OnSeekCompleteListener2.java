/*
 * Callback receiving arg1 when CoreEventHandler handles message code 7.
 */
package unnamed;

public interface OnSeekCompleteListener2
{

    void onSeekComplete(int i);
}
