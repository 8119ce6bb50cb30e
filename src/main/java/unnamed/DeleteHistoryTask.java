/*
 * Background task that deletes the selected entries of a history list, sending local files to
 * CollectionRepository and play records to AlbumDatabase.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;

final class DeleteHistoryTask extends BackgroundTask {

    final HistoryLoader manager;
    final List list;

    DeleteHistoryTask(HistoryLoader loader, List list) {
        manager = loader;
        this.list = list;
    }

    @Override
    public final void doWork() {
        for (Iterator iterator = list.iterator(); iterator.hasNext(); ) {
            SortableItem item = (SortableItem) iterator.next();
            // Unselected items are skipped, and the list itself is not changed here.
            if (item.isSelected()) {
                if (item.isLocal())
                    CollectionRepository.getInstance().delete(item.getLocalFile());
                else
                    AlbumDatabase.getInstance().removeRecord(item.getVideo());
            }
        }
    }

}
