package com.baidu.video.db;

/**
 * Write side of the app database (implemented by unnamed.DatabaseWriter); Action names the change a write makes.
 */
public interface DBWriter {
    enum Action {
        Add, Update, Delete, Clear
    }

    boolean saveTaskCache(String url, String content);
}
