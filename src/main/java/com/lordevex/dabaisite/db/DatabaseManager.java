package com.lordevex.dabaisite.db;

import android.content.Context;

/**
 * Holds the app's single DatabaseHelper; init must run before any BaseDao is created.
 */
public class DatabaseManager {

    private static DatabaseHelper sHelper;

    /**
     * Called once by the application: creates the helper on the application context.
     */
    public static synchronized void init(Context context, int dbVersion) {
        sHelper = new DatabaseHelper(context.getApplicationContext(), dbVersion);
    }

    /**
     * The helper created by init, or null before init.
     */
    public static DatabaseHelper getHelper() {
        return sHelper;
    }
}
