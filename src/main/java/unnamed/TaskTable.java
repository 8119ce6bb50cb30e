package unnamed;

/**
 * Search words table; created with the database, read by no screen.
 */
final class TaskTable {
    static final String CREATE_TABLE_SQL = "CREATE TABLE IF NOT EXISTS history_search(_ID INTEGER PRIMARY KEY AUTOINCREMENT, text TEXT)";
}
