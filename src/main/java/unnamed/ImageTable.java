package unnamed;

/**
 * Image table; created with the database, read by no screen.
 */
final class ImageTable {
    static final String CREATE_TABLE_SQL = "CREATE TABLE IF NOT EXISTS image(_ID INTEGER PRIMARY KEY AUTOINCREMENT, url TEXT)";
}
