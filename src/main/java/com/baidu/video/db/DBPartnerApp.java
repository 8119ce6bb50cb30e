package com.baidu.video.db;

/**
 * Table of partner apps; created with the database, read by no screen.
 */
public final class DBPartnerApp {
    public static final String CREATE_TABLE_SQL = "CREATE TABLE IF NOT EXISTS partner_app(_ID INTEGER PRIMARY KEY AUTOINCREMENT, package TEXT)";
}
