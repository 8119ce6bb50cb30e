/*
 * Holds the wall-clock start and end of the current playback in milliseconds.
 */
package unnamed;

final class PlayTimer
{
    long endMillis;
    long startMillis;
    
    PlayTimer() {
        super();
        this.startMillis = 0L;
        this.endMillis = 0L;
    }
}
