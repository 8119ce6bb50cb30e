/*
 * Removes from the database's workerThreads each LocationReporter whose duration equals the
 * reported value. Matches are collected first and removed afterwards, so the list is not changed
 * while iterating, all under the list's lock.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

final class RecordListener implements DurationCallback {

    final AlbumDatabase manager;

    RecordListener(AlbumDatabase manager) {
        this.manager = manager;
    }

    public final void onDuration(long duration) {
        ArrayList temp = new ArrayList();
        synchronized ( manager.workerThreads ) {
            for(Iterator iterator = manager.workerThreads.iterator();iterator.hasNext();){
                LocationReporter item = (LocationReporter) iterator.next();
                if(duration == item.duration)
                    temp.add(item);
            }

            manager.workerThreads.removeAll(temp);
        }
    }
}
