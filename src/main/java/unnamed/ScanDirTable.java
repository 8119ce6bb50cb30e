/*
 * Keeps the list of directories to scan in scan_dirs_table. addScanDir inserts one row per call
 * with a null extra column and does not check for an existing row, so the same directory can
 * appear more than once. getScanDirs returns every stored directory string sorted ascending,
 * skipping null values and printing any read errors instead of throwing.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import java.util.ArrayList;

public class ScanDirTable {
    static final String createSql = String
            .format("CREATE TABLE %s(%s INTEGER PRIMARY KEY AUTOINCREMENT, %s TEXT, %s TEXT)", new Object[] {
                    "scan_dirs_table", "_ID", "dir", "extra"
            });
    private static final String tag = ScanDirTable.class.getSimpleName();
    private SQLiteDatabase database;

    public ScanDirTable(SQLiteDatabase db) {
        this.database = null;
        this.database = db;
    }

    public final boolean addScanDir(String dir) {
        ContentValues values = new ContentValues();
        values.put("dir", dir);
        values.put("extra", (String) null);
        long ret = database.insert("scan_dirs_table", null, values);
        // Success means insert did not return -1.
        return ret > -1L;
    }

    public final ArrayList getScanDirs() {
        ArrayList dirList = new ArrayList();
        Cursor cursor = null;
        try {
            cursor = database.query("scan_dirs_table", null, null, null,
                    null, null, "dir asc");
            // A null cursor or an empty table skips the loop, and the empty list is returned.
            if(cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndex("dir");
                do {
                    try {
                        String dir = cursor.getString(columnIndex);
                        // A continue inside a do-while still evaluates moveToNext, so a null dir
                        // is skipped without ending the loop.
                        if (null == dir)
                            continue;
                        dirList.add(dir);
                    } catch (Exception e) {
                        // A failure reading one row is printed and that row is skipped, and the
                        // loop goes on.
                        e.printStackTrace();
                    }
                } while (cursor.moveToNext());
            }
        } catch (SQLiteException e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return dirList;
    }
}
