/*
 * Opens and versions the shared player SQLite database through one lazily created helper, guarded
 * by the DatabaseHelper class lock. A new database gets its tables from recreateTables. An
 * existing one is brought forward by onUpgrade, where each block raises oldVersion so the next
 * block runs in the same call, from below 7 up to the current schema. A downgrade drops and
 * recreates the listed tables, losing their rows. Opening, creation and schema changes all take
 * the same class lock.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.baidu.video.VideoApplication;
import com.baidu.video.db.DBPartnerApp;

import java.util.List;

/**
 * Shared SQLiteOpenHelper of the player database.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    private final static String TAG = DatabaseHelper.class.getSimpleName();

    /**
     * The single helper for the process, created on the first getInstance call and read only under
     * the class lock.
     */
    private static DatabaseHelper instance = null;

    /**
     * Passed to SQLiteOpenHelper; raising it makes the framework call onUpgrade with the stored
     * version as oldVersion, so each new version needs its own step block there.
     */
    private static final int DATABASE_VERSION = 12;

    private static final String DATABASE_NAME = "bdplayer_database";

    private DatabaseHelper(Context context) {
        this(context, DATABASE_NAME);
    }

    private DatabaseHelper(Context context, String name) {
        super(context, name, null, DATABASE_VERSION);
    }

    /**
     * Concurrent first calls share one instance because creation happens under the class lock;
     * once the helper exists, the context argument of later calls is ignored.
     */
    public static DatabaseHelper getInstance(Context context) {
        synchronized (DatabaseHelper.class) {
            if (null == instance) {
                // A null context falls back to the object returned by
                // VideoApplication.getInstance().
                if (null == context) {
                    context = VideoApplication.getInstance();
                }
                instance = new DatabaseHelper(context);
            }
            return instance;
        }
    }

    @Override
    public SQLiteDatabase getWritableDatabase() {
        // onCreate and onUpgrade run inside this call and take the same class lock again, which
        // works because Java monitors are reentrant.
        synchronized (DatabaseHelper.class) {
            return super.getWritableDatabase();
        }
    }

    @Override
    public SQLiteDatabase getReadableDatabase() {
        synchronized (DatabaseHelper.class) {
            return super.getReadableDatabase();
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        recreateTables(db, false);
    }

    /**
     * Creates the 15 tables below; with dropTable true it first drops 15 tables by name. onCreate
     * passes false and a downgrade passes true.
     */
    private static void recreateTables(SQLiteDatabase db, boolean dropTable) {
        synchronized (DatabaseHelper.class) {
            if (dropTable) {
                db.execSQL("DROP TABLE IF EXISTS task");
                db.execSQL("DROP TABLE IF EXISTS history_search");
                db.execSQL("DROP TABLE IF EXISTS album");
                db.execSQL("DROP TABLE IF EXISTS local_video");
                db.execSQL("DROP TABLE IF EXISTS image");
                db.execSQL("DROP TABLE IF EXISTS partner_app");

                db.execSQL("DROP TABLE IF EXISTS BrowserHistoryRecord");
                db.execSQL("DROP TABLE IF EXISTS BrowHomeListRecord");
                db.execSQL("DROP TABLE IF EXISTS brow_adress_history");
                db.execSQL("DROP TABLE IF EXISTS brow_search_history");
                db.execSQL("DROP TABLE IF EXISTS brow_adress_mark");
                db.execSQL("DROP TABLE IF EXISTS task_cache");
                db.execSQL("DROP TABLE IF EXISTS scan_dirs_table");
                db.execSQL("DROP TABLE IF EXISTS navigation_table");
                db.execSQL("DROP TABLE IF EXISTS history_push");
            }
            db.execSQL(DownloadTaskTable.CREATE_TABLE_SQL);
            db.execSQL(TaskTable.CREATE_TABLE_SQL);
            db.execSQL(DownloadTable.CREATE_TABLE_SQL);
            db.execSQL(LocalVideoTable.createSql);
            db.execSQL(ImageTable.CREATE_TABLE_SQL);
            db.execSQL(DBPartnerApp.CREATE_TABLE_SQL);
            db.execSQL(AlbumTable.CREATE_TABLE_SQL);
            db.execSQL(BrowserHomeTable.CREATE_TABLE_SQL);

            db.execSQL(HistoryTable.CREATE_TABLE_SQL);
            db.execSQL(SearchHistoryTable2.CREATE_TABLE_SQL);
            db.execSQL(BookmarkTable.createSql);
            db.execSQL(TaskCacheTable.createSql);
            db.execSQL(ScanDirTable.createSql);
            db.execSQL(NavigationTable.createSql);
            db.execSQL(SearchHistoryTable.createSql);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        synchronized (DatabaseHelper.class) {
            // Rebuilds everything, the same way onDowngrade does.
            if (oldVersion > newVersion) {
                recreateTables(db, true);
            } else {
                // 版本7 之前的表需要删除重建
                if (oldVersion < 7) {
                    db.execSQL("DROP TABLE IF EXISTS history_search");
                    db.execSQL("DROP TABLE IF EXISTS album");
                    db.execSQL("DROP TABLE IF EXISTS local_video");
                    db.execSQL("DROP TABLE IF EXISTS image");
                    db.execSQL("DROP TABLE IF EXISTS partner_app");

                    db.execSQL("DROP TABLE IF EXISTS BrowserHistoryRecord");
                    db.execSQL("DROP TABLE IF EXISTS BrowHomeListRecord");
                    db.execSQL("DROP TABLE IF EXISTS brow_adress_history");
                    db.execSQL("DROP TABLE IF EXISTS brow_search_history");
                    db.execSQL("DROP TABLE IF EXISTS task_cache");
                    db.execSQL("DROP TABLE IF EXISTS brow_adress_mark");
                    db.execSQL("DROP TABLE IF EXISTS scan_dirs_table");
                    db.execSQL(TaskTable.CREATE_TABLE_SQL);
                    db.execSQL(DownloadTable.CREATE_TABLE_SQL);
                    db.execSQL(LocalVideoTable.createSql);
                    db.execSQL(ImageTable.CREATE_TABLE_SQL);
                    db.execSQL(DBPartnerApp.CREATE_TABLE_SQL);
                    db.execSQL(BrowserHomeTable.CREATE_TABLE_SQL);

                    db.execSQL(HistoryTable.CREATE_TABLE_SQL);
                    db.execSQL(TaskCacheTable.createSql);
                    db.execSQL(AlbumTable.CREATE_TABLE_SQL);
                    db.execSQL(SearchHistoryTable2.CREATE_TABLE_SQL);
                    // Setting 7 here lets every later block run in turn, so a database from below
                    // 7 passes through all remaining steps in this one call.
                    oldVersion = 7;
                }
                // 版本7->版本8
                if (oldVersion == 7) {
                    oldVersion++;
                    db.execSQL(BookmarkTable.createSql);
                    db.execSQL(ScanDirTable.createSql);
                }

                if (oldVersion == 8) {
                    // Step 8 to 9 empties the task cache through TaskCacheTable before adding the
                    // navigation table.
                    TaskCacheTable table = new TaskCacheTable(db);
                    table.clear();
                    oldVersion++;
                    db.execSQL(NavigationTable.createSql);
                }

                // Records whether step 9 ran the watched-history migration. Starting at 9, step 9
                // migrates and sets res, so step 10 skips it. Starting at 10, res is false, so
                // step 10 migrates. Either way it runs once.
                boolean res = false;

                if (oldVersion == 9) {
                    upgradeWatchedHistory(db);
                    oldVersion++;
                    res = true;
                }
                if (oldVersion == 10) {
                    if (!res) {
                        upgradeWatchedHistory(db);
                    }
                    oldVersion++;
                    // 重新创建本地视频表
                    db.execSQL("DROP TABLE IF EXISTS local_video");
                    db.execSQL(LocalVideoTable.createSql);
                    // 重新创建推送历史表
                    db.execSQL("DROP TABLE IF EXISTS history_push");
                    db.execSQL(SearchHistoryTable.createSql);
                }
                // Last step, 11 to 12; oldVersion is not raised because no later block reads it.
                if (oldVersion == 11) {
                    db.execSQL("DROP TABLE IF EXISTS navigation_table");
                    db.execSQL(NavigationTable.createSql);
                }
            }
        }
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        synchronized (DatabaseHelper.class) {
            // A stored version above the new one discards all rows by recreating the tables.
            if (oldVersion > newVersion) {
                recreateTables(db, true);
            }
        }
    }

    /**
     * 将已看过的数据迁移数据库
     */
    private static void upgradeWatchedHistory(final SQLiteDatabase db) {
        DownloadTable dt = new DownloadTable(db);
        // Loads every DownloadTable row. Only rows with inHistoryList set are changed, and their
        // listId is rewritten to a prefixed form keyed by DensityUtil.md5(refer).
        List<VideoItem> list = dt.getAll();
        for (VideoItem item : list) {
            if (item.inHistoryList) {
                String old = item.listId;
                String id = DensityUtil.md5(item.refer);
                // Entries with a blank listId are deleted and skipped.
                if (DensityUtil.isBlank(old)) {
                    dt.delete(item);
                    continue;
                }
                // Example: listId "browser_x" becomes "browser_yingyin_" + md5(refer), and a
                // listId already equal to md5(refer) becomes "short_video_" + that value. Any
                // other non-blank listId is left unchanged.
                if (old.startsWith("browser_")) {
                    item.listId = "browser_yingyin_" + id;
                    dt.update(item);
                } else if (old.equals(id)) {
                    item.listId = "short_video_" + id;
                    dt.update(item);
                }
            }
        }
    }
}
