/*
 * Handler bound to the looper given at construction; each message's obj must be a RecordBatch, and
 * every item in its records list is sent to DatabaseWriter as a delete.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.baidu.video.db.DBWriter;

import java.util.List;

final class RecordRemoveHandler extends Handler {

    RecordRemoveHandler(Looper looper) {
        super(looper);
    }

    @Override
    public final void handleMessage(Message message) {
        // Any other obj type fails this cast with a ClassCastException.
        List<LocalFileItem> items = ((RecordBatch)message.obj).records;
        for (final LocalFileItem item: items) {
            DatabaseWriter.getInstance().applyLocalVideo(item, DBWriter.Action.Delete);
        }
    }
}
