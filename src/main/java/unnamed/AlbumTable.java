package unnamed;

/**
 * Browser history record table; created with the database, read by no screen.
 */
final class AlbumTable {
    static final String CREATE_TABLE_SQL = "CREATE TABLE IF NOT EXISTS BrowserHistoryRecord(_ID INTEGER PRIMARY KEY AUTOINCREMENT, url TEXT)";
}
