package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * The "album" table: favourites and play history, one row per VideoItem with its current episode; newest first.
 */
final class DownloadTable {
    static final String CREATE_TABLE_SQL = "CREATE TABLE IF NOT EXISTS album(_ID INTEGER PRIMARY KEY AUTOINCREMENT, "
            + "refer TEXT, listid TEXT, listname TEXT, image TEXT, site TEXT, category INTEGER, newest TEXT, "
            + "finished INTEGER, rating REAL, have_new INTEGER, push INTEGER, in_history INTEGER, favorite INTEGER, "
            + "year TEXT, actors TEXT, directors TEXT, type TEXT, update_tick INTEGER, cur_id TEXT, cur_name TEXT, "
            + "cur_refer TEXT, cur_url TEXT, cur_episode TEXT, cur_type INTEGER, cur_tvid TEXT, cur_img TEXT, "
            + "cur_position INTEGER, cur_vdtype INTEGER)";

    private final SQLiteDatabase database;

    DownloadTable(SQLiteDatabase database) {
        this.database = database;
    }

    /** Stores the new row id on the item; -1 when the insert failed. */
    final long insert(VideoItem item) {
        item.updateTime = System.currentTimeMillis();
        item.id = database.insert("album", null, toValues(item));
        return item.id;
    }

    final void update(VideoItem item) {
        item.updateTime = System.currentTimeMillis();
        database.update("album", toValues(item), "_ID=?", new String[] { String.valueOf(item.id) });
    }

    final void delete(VideoItem item) {
        database.delete("album", "_ID=?", new String[] { String.valueOf(item.id) });
    }

    final List<VideoItem> getAll() {
        List<VideoItem> list = new ArrayList<VideoItem>();
        Cursor c = database.query("album", null, null, null, null, null, "update_tick desc, _ID desc");
        try {
            while (c.moveToNext()) {
                VideoItem item = new VideoItem();
                item.id = c.getLong(c.getColumnIndex("_ID"));
                item.refer = c.getString(c.getColumnIndex("refer"));
                item.listId = c.getString(c.getColumnIndex("listid"));
                item.listName = c.getString(c.getColumnIndex("listname"));
                item.image = c.getString(c.getColumnIndex("image"));
                item.site = c.getString(c.getColumnIndex("site"));
                item.category = c.getInt(c.getColumnIndex("category"));
                item.newest = c.getString(c.getColumnIndex("newest"));
                item.finished = c.getInt(c.getColumnIndex("finished")) != 0;
                item.rating = c.getFloat(c.getColumnIndex("rating"));
                item.haveNew = c.getInt(c.getColumnIndex("have_new")) != 0;
                item.push = c.getInt(c.getColumnIndex("push")) != 0;
                item.inHistoryList = c.getInt(c.getColumnIndex("in_history")) != 0;
                item.favorite = c.getInt(c.getColumnIndex("favorite")) != 0;
                item.year = c.getString(c.getColumnIndex("year"));
                item.actors = c.getString(c.getColumnIndex("actors"));
                item.directors = c.getString(c.getColumnIndex("directors"));
                item.type = c.getString(c.getColumnIndex("type"));
                item.updateTime = c.getLong(c.getColumnIndex("update_tick"));
                PlayData cur = item.current;
                cur.id = c.getString(c.getColumnIndex("cur_id"));
                cur.name = c.getString(c.getColumnIndex("cur_name"));
                cur.refer = c.getString(c.getColumnIndex("cur_refer"));
                cur.url = c.getString(c.getColumnIndex("cur_url"));
                cur.episode = c.getString(c.getColumnIndex("cur_episode"));
                cur.type = c.getInt(c.getColumnIndex("cur_type"));
                cur.tvid = c.getString(c.getColumnIndex("cur_tvid"));
                cur.imgUrl = c.getString(c.getColumnIndex("cur_img"));
                cur.position = c.getInt(c.getColumnIndex("cur_position"));
                cur.resolutionType = c.getInt(c.getColumnIndex("cur_vdtype"));
                cur.album = item;
                list.add(item);
            }
        } finally {
            c.close();
        }
        return list;
    }

    private static ContentValues toValues(VideoItem item) {
        ContentValues v = new ContentValues();
        v.put("refer", item.refer);
        v.put("listid", item.listId);
        v.put("listname", item.listName);
        v.put("image", item.image);
        v.put("site", item.site);
        v.put("category", item.category);
        v.put("newest", item.newest);
        v.put("finished", item.finished ? 1 : 0);
        v.put("rating", item.rating);
        v.put("have_new", item.haveNew ? 1 : 0);
        v.put("push", item.push ? 1 : 0);
        v.put("in_history", item.inHistoryList ? 1 : 0);
        v.put("favorite", item.favorite ? 1 : 0);
        v.put("year", item.year);
        v.put("actors", item.actors);
        v.put("directors", item.directors);
        v.put("type", item.type);
        v.put("update_tick", item.updateTime);
        PlayData cur = item.current;
        if (cur != null) {
            v.put("cur_id", cur.id);
            v.put("cur_name", cur.name);
            v.put("cur_refer", cur.refer);
            v.put("cur_url", cur.url);
            v.put("cur_episode", cur.episode);
            v.put("cur_type", cur.type);
            v.put("cur_tvid", cur.tvid);
            v.put("cur_img", cur.imgUrl);
            v.put("cur_position", cur.position);
            v.put("cur_vdtype", cur.resolutionType);
        }
        return v;
    }
}
