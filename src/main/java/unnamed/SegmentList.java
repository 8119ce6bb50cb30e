/*
 * Wraps a raw list of Segment objects; getSegment casts by index and throws on an out-of-range
 * index or a non-Segment element.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class SegmentList {
    List segments;

    SegmentList() {
        this.segments = new ArrayList();
    }

    public final Segment getSegment(int index) {
        return (Segment) this.segments.get(index);
    }

    public final int size() {
        return this.segments.size();
    }
}
