/*
 * Segment record whose getDuration is endTime minus startTime; for example, 5000 and 2000 give
 * 3000.
 */
package unnamed;

import java.util.List;

public final class Segment {
    public int index;
    public List urls;
    private long startTime;
    private long endTime;

    public Segment() {
    }

    public final long getDuration() {
        return this.endTime - this.startTime;
    }
}
