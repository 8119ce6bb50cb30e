/*
 * Builds the combined history in the background. Every reloaded local file and every recent play
 * record is wrapped in a SortableItem, and the items are sorted by their natural order. They are
 * then copied into the caller's shared list under its lock, and message 0 is posted to the
 * loader's handler. The nested do-while loops walk local files first, then records, and the method
 * returns only from the innermost exit branch.
 */
package unnamed;

import android.os.Message;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * This task is used to load history information.
 * It combines local video files and play records.
 */
final class LoadHistoryTask extends BackgroundTask {

    final HistoryLoader manager;
    final List list;

    LoadHistoryTask(HistoryLoader loader, List list) {
        manager = loader;
        this.list = list;
    }

    @Override
    public final void doWork() {
        List items = new LinkedList();
        List files = CollectionRepository.getInstance().reload();
        Iterator localIterator = files.iterator();

        LocalFileItem localfile;
        SortableItem sortableItem;
        do {
            // When the local files run out, this branch switches to recent play records; neither
            // loop ends through its while condition.
            if (!localIterator.hasNext()) {
                List videos = AlbumDatabase.getInstance().getRecentList();
                Iterator localIterator2 = videos.iterator();

                VideoItem video;
                do {
                    if (!localIterator2.hasNext()) {
                        // Sorting runs after both sources are merged, so local files and records
                        // interleave by SortableItem's ordering.
                        Collections.sort(items);
                        Iterator iterator2 = items.iterator();
                        while (iterator2.hasNext()) {
                            SortableItem item = (SortableItem) iterator2.next();
                            String tag = manager.TAG;
                            String s2 = (new StringBuilder()).append(item.getTitle()).append(":").append(item.getTime()).toString();
                        }
                        // The caller's list is replaced in place rather than reassigned, because
                        // the fragment keeps a reference to this same list object; the fragment
                        // copies it on the main thread under the same lock.
                        synchronized (list) {
                            list.clear();
                            list.addAll(items);
                        }

                        // The message is sent only after the lock is released, so the handler's
                        // copy sees the complete list.
                        manager.handler.sendMessage(Message.obtain(manager.handler, 0));
                        return;
                    }

                    video = (VideoItem) localIterator2.next();
                    sortableItem = new SortableItem();
                    String tag1 = manager.TAG;
                    String s = (new StringBuilder("hostory.name=")).append(video.listName).toString();
                    String tag2 = manager.TAG;
                    String s1 = (new StringBuilder("hostory.listId=")).append(video.listId).toString();
                    sortableItem.setVideo(video);
                    items.add(sortableItem);
                } while (true);
            }

            localfile = (LocalFileItem) localIterator.next();
            String tag3 = manager.TAG;
            String s3 = (new StringBuilder()).append(localfile.getId()).append(":").append(localfile.getPath()).toString();
            sortableItem = new SortableItem();
            // Local items are marked so that later deletion and playback use the file rather than
            // a play record.
            sortableItem.markLocal();
            sortableItem.setLocalFile(localfile);
            items.add(sortableItem);
        } while (true);
    }
}
