/*
 * Creates and migrates a small SQLite database holding one log table, at schema version 2. A new
 * database runs both numbered steps in order, and an upgrade runs only the steps between the old
 * and new versions.
 */
package com.selvedex.alternativeremote.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.selvedex.alternativeremote.provider.Contract;

public class IdexiDatabaseHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "idexi.db";
    private static final int DB_VERSION = 2;

    public IdexiDatabaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        onUpgradeTo1(db);
        onUpgradeTo2(db);
    }

    /**
     * Unlike a check on the old version alone, each step also needs newVersion to reach it; for
     * example, oldVersion 1 with newVersion 2 runs only onUpgradeTo2.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion < 1 && newVersion >= 1) {
            onUpgradeTo1(db);
        }
        if (oldVersion < 2 && newVersion >= 2) {
            onUpgradeTo2(db);
        }
    }

    public void onUpgradeTo1(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + Contract.LogData.TABLE_NAME + "("
                + "_id INTEGER PRIMARY KEY"
                + ", created INTEGER NOT NULL"
                + ", type TEXT NOT NULL"
                + ", data TEXT NOT NULL "
                + ");");

        // The index on created serves queries that filter or sort log rows by that column.
        db.execSQL("CREATE INDEX idx_logdata_created ON " + Contract.LogData.TABLE_NAME + " (created);");
    }

    /**
     * Rows written before this step read model_name as NULL, since ADD COLUMN sets no default.
     */
    public void onUpgradeTo2(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE " + Contract.LogData.TABLE_NAME + " ADD COLUMN model_name TEXT;");
    }
}
