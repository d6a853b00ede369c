/*
 * Opens the app's SQLite database through OrmLite and creates one table, for TaskPackageCheckout
 * rows, on first open. Any upgrade drops that table and rebuilds it by calling onCreate again, so
 * stored rows do not survive a version change.
 */
package com.lordevex.dabaisite.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.lordevex.dabaisite.entity.task.impl.TaskPackageCheckout;
import com.lordevex.dabaisite.util.AppLog;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.support.DatabaseConnection;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

/**
 * 数据库 DB Helper, 管理所有的 Table
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {
    private static final String DATABASE_NAME = "dabaiSite.db";
    public DatabaseConnection conn;

    /**
     * The version comes from the caller; raising it triggers onUpgrade. A null cursor factory
     * selects the default one.
     */
    public DatabaseHelper(Context context, int version) {
        super(context, DATABASE_NAME, null, version);
        AppLog.e("create dabai db success!");
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource) {
        try {
            AppLog.e("create  table");
            conn = connectionSource.getSpecialConnection();
            // A failure here is only logged, so the database can still open without the table.
            TableUtils.createTableIfNotExists(connectionSource, TaskPackageCheckout.class);
        } catch (SQLException e) {
            AppLog.e("Can't create database:%s" + e.getMessage());
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, ConnectionSource connect, int oldVersion, int newVersion) {
        try {
            AppLog.d("update table");
            TableUtils.dropTable(connect, TaskPackageCheckout.class, true);
            onCreate(db, connect);
        } catch (Exception e) {
            AppLog.d("Can't drop databases");
        }
    }
}
