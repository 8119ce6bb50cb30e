/*
 * Stores local video file records in the local_video table, converting between LocalFileItem
 * objects and rows. Rows are addressed by the _ID that insert writes back onto the item, and
 * update and delete match on that id. getAll reads every row ordered by visit_tick, newest first,
 * so the items written most recently come first.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps LocalFileItem to the "local_video" table, and every write stamps visit_tick with the current
 * time.
 */
class LocalVideoTable
{

    public LocalVideoTable(SQLiteDatabase sqlitedatabase)
    {
        tag = LocalVideoTable.class.getSimpleName();
        database = null;
        database = sqlitedatabase;
    }

    public final long insert(LocalFileItem localvideofile)
    {
        long l = database.insert("local_video", null, toContentValues(localvideofile));
        // The new row id, or -1 on failure, is written back onto the item. After a failed insert
        // the item's id is -1, so later update or delete calls match no row.
        localvideofile.setId(l);
        return l;
    }

    public final void update(LocalFileItem localvideofile)
    {
        // The id is turned into a string for the selection argument; for example, id 42 becomes
        // "42".
        database.update("local_video", toContentValues(localvideofile), "_ID=?", new String[] {
            (new StringBuilder()).append("").append(localvideofile.getId()).toString()
        });
    }

    public final void delete(LocalFileItem localvideofile)
    {
        database.delete("local_video", "_ID=?", new String[] {
            (new StringBuilder()).append("").append(localvideofile.getId()).toString()
        });
    }

    public final void clear()
    {
        // A null where clause deletes every row.
        database.delete("local_video", null, null);
    }

    public final List getAll()
    {
        Cursor cursor = null;
        List list;
        try
        {
            // A null column list selects every column, which the column-index lookups below rely
            // on.
            cursor = database.query("local_video", null, null, null, null, null, "visit_tick desc");
            // Query and read failures propagate to the caller; the finally block only closes the
            // cursor.
            list = new ArrayList();
            if(cursor.moveToFirst())
            do
            {
                LocalFileItem videofile = EpisodeFactory.createEpisode(true).getSource();
                videofile.setId(cursor.getLong(cursor.getColumnIndex("_ID")));
                videofile.setPath(cursor.getString(cursor.getColumnIndex("fullname")));
                // The tick column stores the item's position field, not a time.
                videofile.position = cursor.getInt(cursor.getColumnIndex("tick"));
                videofile.setSize(cursor.getLong(cursor.getColumnIndex("totalsize")));
                videofile.setDuration(cursor.getInt(cursor.getColumnIndex("duration")));
                videofile.setVisitTick(cursor.getLong(cursor.getColumnIndex("visit_tick")));
                list.add(videofile);
            } while(cursor.moveToNext());
        }
        finally
        {
            if(cursor != null)
            cursor.close();
        }
        return list;
    }

    private static ContentValues toContentValues(LocalFileItem localvideofile)
    {
        ContentValues contentvalues = new ContentValues();
        contentvalues.put("fullname", localvideofile.getPath());
        contentvalues.put("tick", Integer.valueOf(localvideofile.position));
        contentvalues.put("totalsize", Long.valueOf(localvideofile.getSize()));
        contentvalues.put("duration", Integer.valueOf(localvideofile.getDuration()));
        contentvalues.put("visit_tick", Long.valueOf(System.currentTimeMillis()));
        return contentvalues;
    }

    /**
     * IF NOT EXISTS lets this statement run against a database that already has the table without
     * failing.
     */
    static final String createSql = String.format("CREATE TABLE IF NOT EXISTS %s(%s INTEGER PRIMARY KEY AUTOINCREMENT, %s TEXT, %s INTEGER, %s INTEGER, %s INTEGER, %s INTEGER, reserved TEXT)", new Object[] {
        "local_video", "_ID", "fullname", "tick", "totalsize", "duration", "visit_tick"
    });
    private String tag;
    private SQLiteDatabase database;

}
