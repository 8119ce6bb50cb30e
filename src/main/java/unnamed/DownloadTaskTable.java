package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * The download task table "task" (DatabaseHelper creates it; TaskCallback reads and writes it):
 * one row per unfinished task, keyed by the task's key.
 */
final class DownloadTaskTable {
    static final String CREATE_TABLE_SQL = "CREATE TABLE IF NOT EXISTS task(_ID INTEGER PRIMARY KEY AUTOINCREMENT, task_key TEXT UNIQUE, type INTEGER, url TEXT, refer TEXT, file_name TEXT, folder_name TEXT, title TEXT, tag TEXT, video_id TEXT, hash TEXT, play_url TEXT, cookie TEXT, cache_key TEXT, image_url TEXT, state INTEGER, video_type INTEGER, source_type INTEGER, error_code INTEGER, progress INTEGER, duration INTEGER, total_size INTEGER, downloaded_size INTEGER, bdv_flag INTEGER)";

    private final SQLiteDatabase database;

    DownloadTaskTable() {
        database = DatabaseHelper.getInstance(null).getWritableDatabase();
    }

    final long insert(DownloadTask2 task) {
        return database.insertWithOnConflict("task", null, toValues(task), SQLiteDatabase.CONFLICT_REPLACE);
    }

    final void update(DownloadTask2 task) {
        database.update("task", toValues(task), "task_key=?", new String[] {task.getKey()});
    }

    final void delete(DownloadTask2 task) {
        database.delete("task", "task_key=?", new String[] {task.getKey()});
    }

    final boolean insertAll(List list) {
        database.beginTransaction();
        try {
            for (Object o : list) {
                if (insert((DownloadTask2) o) == -1) {
                    return false;
                }
            }
            database.setTransactionSuccessful();
            return true;
        } finally {
            database.endTransaction();
        }
    }

    /** Tasks in the order they were added. */
    final List findAll() {
        List list = new ArrayList();
        Cursor c = database.query("task", null, null, null, null, null, "_ID");
        try {
            while (c.moveToNext()) {
                DownloadTask2 t = DownloadTaskUtils.createTask(c.getInt(c.getColumnIndex("type")));
                if (t == null) {
                    continue;
                }
                t.url = str(c, "url");
                t.refer = str(c, "refer");
                t.referUrl = t.refer;
                t.fileName = str(c, "file_name");
                t.folderName = str(c, "folder_name");
                t.title = str(c, "title");
                t.tag = str(c, "tag");
                t.videoId = str(c, "video_id");
                t.id = t.videoId;
                t.hash = str(c, "hash");
                t.playUrl = str(c, "play_url");
                t.cookie = str(c, "cookie");
                t.cacheKey = str(c, "cache_key");
                t.imageUrl = str(c, "image_url");
                t.state = c.getInt(c.getColumnIndex("state"));
                t.videoType = c.getInt(c.getColumnIndex("video_type"));
                t.sourceType = c.getInt(c.getColumnIndex("source_type"));
                t.errorCode = c.getInt(c.getColumnIndex("error_code"));
                t.progress = c.getInt(c.getColumnIndex("progress"));
                t.duration = c.getInt(c.getColumnIndex("duration"));
                t.totalSize = c.getLong(c.getColumnIndex("total_size"));
                t.downloadedSize = c.getLong(c.getColumnIndex("downloaded_size"));
                t.isVideoTask = true;
                if (t.asBdvTask() != null) {
                    t.asBdvTask().bdvFlag = c.getInt(c.getColumnIndex("bdv_flag"));
                }
                list.add(t);
            }
        } finally {
            c.close();
        }
        return list;
    }

    private static String str(Cursor c, String column) {
        String s = c.getString(c.getColumnIndex(column));
        return s == null ? "" : s;
    }

    private static ContentValues toValues(DownloadTask2 t) {
        ContentValues v = new ContentValues();
        v.put("task_key", t.getKey());
        v.put("type", t.getType());
        v.put("url", t.url);
        v.put("refer", t.referUrl);
        v.put("file_name", t.fileName);
        v.put("folder_name", t.folderName);
        v.put("title", t.title);
        v.put("tag", t.tag);
        v.put("video_id", t.videoId);
        v.put("hash", t.hash);
        v.put("play_url", t.playUrl);
        v.put("cookie", t.cookie);
        v.put("cache_key", t.cacheKey);
        v.put("image_url", t.imageUrl);
        v.put("state", t.state);
        v.put("video_type", t.videoType);
        v.put("source_type", t.sourceType);
        v.put("error_code", t.errorCode);
        v.put("progress", t.progress);
        v.put("duration", t.duration);
        v.put("total_size", t.totalSize);
        v.put("downloaded_size", t.downloadedSize);
        v.put("bdv_flag", t.asBdvTask() != null ? t.asBdvTask().bdvFlag : 0);
        return v;
    }
}
