/*
 * Builds and migrates the SQLite database that holds the Favorite table, at schema version 4. Each
 * numbered step moves the schema up one version, and a fresh database replays every step in order,
 * so new and upgraded installs end with the same layout. Steps 3 and 4 change columns by building
 * a temp table, copying rows, dropping the old table and renaming the temp one. Downgrades run the
 * reverse steps from the highest version down, and only the step to version 2 changes the schema.
 */
package com.selvedex.alternativeremote.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.selvedex.alternativeremote.protocol.entity.MediaSourceType;
import com.selvedex.alternativeremote.protocol.entity.RadioBandType;
import com.selvedex.alternativeremote.provider.Contract;

public class CarRemoteDatabaseHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "CarRemoteApp.db";
    private static final int DB_VERSION = 4;

    public CarRemoteDatabaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    /**
     * A new database replays the whole upgrade chain rather than creating the final schema
     * directly, so steps 2 and 3 act on an empty table and change nothing but the layout.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        onUpgradeTo1(db);
        onUpgradeTo2(db);
        onUpgradeTo3(db);
        onUpgradeTo4(db);
    }

    /**
     * Each check is independent and they run in ascending order, so one call can run several
     * steps; for example, oldVersion 2 runs onUpgradeTo3 and then onUpgradeTo4.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion < 1) {
            onUpgradeTo1(db);
        }
        if (oldVersion < 2) {
            onUpgradeTo2(db);
        }
        if (oldVersion < 3) {
            onUpgradeTo3(db);
        }
        if (oldVersion < 4) {
            onUpgradeTo4(db);
        }
    }

    private void onUpgradeTo1(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + Contract.Favorite.TABLE_NAME + " ("
                + "_id INTEGER PRIMARY KEY"
                + ", name TEXT"
                + ", source_id INTEGER NOT NULL"
                + ", tuner_frequency_index INTEGER"
                + ", tuner_band INTEGER"
                + ", tuner_param1 INTEGER"
                + ", tuner_param2 INTEGER"
                + ", tuner_param3 INTEGER"
                + ", app_music_item_type INTEGER"
                + ", app_music_item_id INTEGER"
                + ", app_music_artwork_uri TEXT"
                + ");");
    }

    /**
     * Fills tuner_param2 with 0 only for radio favorites in the three AM bands that still hold
     * NULL, so rows that already have a value keep it.
     */
    private void onUpgradeTo2(SQLiteDatabase db) {
        db.execSQL("UPDATE " + Contract.Favorite.TABLE_NAME + " SET tuner_param2 = 0 "
                + " WHERE source_id = " + MediaSourceType.RADIO.code + " AND tuner_band IN (" + RadioBandType.AM.code + ", " + RadioBandType.AM1.code + ", " + RadioBandType.AM2.code + ") "
                + " AND tuner_param2 IS NULL;");
    }

    /**
     * Rows whose app_music_item_type is one of the listed codes are deleted first, because the
     * column is gone after the rebuild and those rows could no longer be told apart.
     */
    private void onUpgradeTo3(SQLiteDatabase db) {
        db.execSQL("DELETE FROM "+Contract.Favorite.TABLE_NAME+" WHERE app_music_item_type IN (0, 1, 2, 4);");
        db.execSQL("CREATE TABLE IF NOT EXISTS " + Contract.Favorite.TABLE_NAME + "_temp3" + " ("
                + "_id INTEGER PRIMARY KEY"
                + ", name TEXT"
                + ", description TEXT"
                + ", source_id INTEGER NOT NULL"
                + ", tuner_frequency_index INTEGER"
                + ", tuner_band INTEGER"
                + ", tuner_param1 INTEGER"
                + ", tuner_param2 INTEGER"
                + ", tuner_param3 INTEGER"
                + ", app_music_item_id INTEGER"
                + ", app_music_artwork_uri TEXT"
                + ");");
        // The SELECT lists columns by position to match the temp table, so description is inserted
        // as NULL in the third slot and app_music_item_type is left out.
        db.execSQL("INSERT INTO " + Contract.Favorite.TABLE_NAME + "_temp3" + " SELECT _id, name, NULL AS description, source_id, "
                + "tuner_frequency_index, tuner_band, tuner_param1, tuner_param2, tuner_param3, app_music_item_id, app_music_artwork_uri "
                + "FROM " + Contract.Favorite.TABLE_NAME);
        // The old table must be dropped before the rename, or the rename would clash with the
        // existing name.
        db.execSQL("DROP TABLE " + Contract.Favorite.TABLE_NAME + ";");
        db.execSQL("ALTER TABLE " + Contract.Favorite.TABLE_NAME + "_temp3" + " RENAME TO " + Contract.Favorite.TABLE_NAME + ";");
    }

    /**
     * The rebuild puts the two new channel key columns before tuner_frequency_index and fills them
     * with NULL for existing rows; ALTER TABLE ADD COLUMN would only append them at the end.
     */
    private void onUpgradeTo4(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + Contract.Favorite.TABLE_NAME + "_temp4" + " ("
                + "_id INTEGER PRIMARY KEY"
                + ", name TEXT"
                + ", description TEXT"
                + ", source_id INTEGER NOT NULL"
                + ", tuner_channel_key1 INTEGER"
                + ", tuner_channel_key2 INTEGER"
                + ", tuner_frequency_index INTEGER"
                + ", tuner_band INTEGER"
                + ", tuner_param1 INTEGER"
                + ", tuner_param2 INTEGER"
                + ", tuner_param3 INTEGER"
                + ", app_music_item_id INTEGER"
                + ", app_music_artwork_uri TEXT"
                + ");");
        db.execSQL("INSERT INTO " + Contract.Favorite.TABLE_NAME + "_temp4" + " SELECT _id, name, description, source_id, "
                + "NULL AS tuner_channel_key1, NULL AS tuner_channel_key2, tuner_frequency_index, "
                + "tuner_band, tuner_param1, tuner_param2, tuner_param3, app_music_item_id, app_music_artwork_uri "
                + "FROM " + Contract.Favorite.TABLE_NAME);
        db.execSQL("DROP TABLE " + Contract.Favorite.TABLE_NAME + ";");
        db.execSQL("ALTER TABLE " + Contract.Favorite.TABLE_NAME + "_temp4" + " RENAME TO " + Contract.Favorite.TABLE_NAME + ";");
    }

    /**
     * Overriding this replaces SQLiteOpenHelper's default, which throws on downgrade. The steps
     * run from high to low; for example, going from 4 to 2 runs onDowngradeTo3 and then
     * onDowngradeTo2.
     */
    @Override
    public void onDowngrade(final SQLiteDatabase db, int oldVersion, int newVersion) {
        if ( oldVersion >= 4 && newVersion < 4 ) { onDowngradeTo3(db); }
        if ( oldVersion >= 3 && newVersion < 3 ) { onDowngradeTo2(db); }
        if ( oldVersion >= 2 && newVersion < 2 ) { onDowngradeTo1(db); }
    }

    private void onDowngradeTo3(final SQLiteDatabase db) {
        // NOP
    }

    /**
     * Only the column is added back, so every row has NULL there, and the description column is
     * kept.
     */
    private void onDowngradeTo2(final SQLiteDatabase db) {
        // restore the column dropped by onUpgradeTo3
        db.execSQL("ALTER TABLE "+Contract.Favorite.TABLE_NAME+" ADD COLUMN app_music_item_type INTEGER;");
    }

    private void onDowngradeTo1(final SQLiteDatabase db) {
        // NOP
    }
}
