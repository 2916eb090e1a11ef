/*
 * Runs the app's content provider under Robolectric through the application's ContentResolver:
 * favorites are inserted, queried, updated and deleted with change notifications checked, genres
 * are listed from the installed media store, and an old favorites database file is opened and
 * upgraded on first query. The column helper reads one column from a query, sorted by that same
 * column, so every expected list is in sort order.
 */
package com.selvedex.alternativeremote.provider;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.ContentObserver;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.selvedex.alternativeremote.protocol.entity.MediaSourceType;
import com.selvedex.alternativeremote.protocol.entity.RadioBandType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import providers.MediaStoreStandIn;

/** The app's content provider and the favorites database behind it. */
@RunWith(RobolectricTestRunner.class)
public class CarRemoteContentProviderTest {
    private final Application mApp = RuntimeEnvironment.getApplication();
    private final ContentResolver mResolver = mApp.getContentResolver();

    private List<String> column(Uri uri, String column, String selection, String... args) {
        List<String> values = new ArrayList<>();
        // The column name is also passed as the sort order, and selection args go as null when
        // none are given; try-with-resources closes the cursor.
        try (Cursor c = mResolver.query(uri, null, selection, args.length == 0 ? null : args, column)) {
            while (c.moveToNext()) {
                values.add(c.getString(c.getColumnIndexOrThrow(column)));
            }
        }
        return values;
    }

    /** favorites and favorites/#: insert, query, update and delete, each announced to observers. */
    @Test
    public void favoritesCrud() {
        List<Uri> changes = new ArrayList<>();
        // Descendants are included, so changes to single rows under favorites/# are recorded too.
        mResolver.registerContentObserver(Contract.Favorite.CONTENT_URI, true, new ContentObserver(null) {
            @Override
            public void onChange(boolean selfChange, Uri uri) {
                changes.add(uri);
            }
        });
        ContentValues values = new ContentValues();
        values.put(Contract.Favorite.NAME, "A");
        values.put(Contract.Favorite.SOURCE_ID, MediaSourceType.RADIO.code);
        Uri a = mResolver.insert(Contract.Favorite.CONTENT_URI, values);
        values.put(Contract.Favorite.NAME, "B");
        // The same ContentValues is reused, so B gets the same source id as A.
        Uri b = mResolver.insert(Contract.Favorite.CONTENT_URI, values);
        assertEquals(Arrays.asList("A"), column(a, Contract.Favorite.NAME, null));

        values.put(Contract.Favorite.NAME, "C");
        // The row id and the caller's selection both apply.
        assertEquals(0, mResolver.update(a, values, Contract.Favorite.NAME + " = ?", new String[]{"B"}));
        assertEquals(1, mResolver.update(a, values, Contract.Favorite.NAME + " = ?", new String[]{"A"}));
        assertEquals(1, mResolver.delete(b, null, null));
        assertEquals(Arrays.asList("C"), column(Contract.Favorite.CONTENT_URI, Contract.Favorite.NAME, null));
        // One change per insert, update and delete call, in call order, including the update that
        // changed no row.
        assertEquals(Arrays.asList(a, b, a, a, b), changes);
    }

    /** genres: the media store's genres without those that have no songs, with or without a selection. */
    @Test
    public void genresLeaveOutEmptyGenres() {
        MediaStoreStandIn media = MediaStoreStandIn.install();
        // Jazz has no songs, so it must not be listed.
        media.addGenre("Jazz");
        media.addSong("Coast Road", "Alpha", "First", "Pop", 187000, "/music/coast_road.mp3");
        media.addSong("Night Lights", "Beta", "Second", "Rock", 242000, "/music/night_lights.mp3");
        // The two songs bring in Pop and Rock, sorted by name.
        assertEquals(Arrays.asList("Pop", "Rock"), column(Contract.Genres.CONTENT_URI, "name", null));
        assertEquals(Arrays.asList("Rock"), column(Contract.Genres.CONTENT_URI, "name", "name <> ?", "Pop"));
    }

    /** A version 1 database is brought to version 4 on first use, its favorites carried over. */
    @Test
    public void version1DatabaseIsUpgraded() {
        // Writes the database file by hand before the provider first opens it, so the provider's
        // open runs the upgrade.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(mApp.getDatabasePath("CarRemoteApp.db"), null);
        old.execSQL("CREATE TABLE favorites (_id INTEGER PRIMARY KEY, name TEXT, source_id INTEGER NOT NULL,"
                + " tuner_frequency_index INTEGER, tuner_band INTEGER, tuner_param1 INTEGER, tuner_param2 INTEGER,"
                + " tuner_param3 INTEGER, app_music_item_type INTEGER, app_music_item_id INTEGER, app_music_artwork_uri TEXT)");
        old.execSQL("INSERT INTO favorites (name, source_id, tuner_band) VALUES (?, ?, ?)",
                new Object[]{"am", MediaSourceType.RADIO.code, RadioBandType.AM.code});
        old.execSQL("INSERT INTO favorites (name, source_id, tuner_band) VALUES (?, ?, ?)",
                new Object[]{"fm", MediaSourceType.RADIO.code, RadioBandType.FM1.code});
        old.execSQL("INSERT INTO favorites (name, source_id, app_music_item_type) VALUES (?, ?, ?)",
                new Object[]{"album", MediaSourceType.APP_MUSIC.code, 1});
        old.execSQL("INSERT INTO favorites (name, source_id, app_music_item_type) VALUES (?, ?, ?)",
                new Object[]{"song", MediaSourceType.APP_MUSIC.code, 3});
        // Version 1 is stored and the file closed, so the provider's open sees an older version
        // and upgrades it.
        old.setVersion(1);
        old.close();

        // After the upgrade the album favorite, app music item type 1, is gone, while the song,
        // type 3, and both radio favorites stay.
        assertEquals(Arrays.asList("am", "fm", "song"), column(Contract.Favorite.CONTENT_URI, Contract.Favorite.NAME, null));
        // Only the AM favorite comes out with TUNER_PARAM2 0 and both DESCRIPTION and
        // TUNER_CHANNEL_KEY1 null; FM and the song fail at least one of these.
        assertEquals(Arrays.asList("am"), column(Contract.Favorite.CONTENT_URI, Contract.Favorite.NAME,
                Contract.Favorite.TUNER_PARAM2 + " = 0 AND " + Contract.Favorite.DESCRIPTION + " IS NULL AND "
                        + Contract.Favorite.TUNER_CHANNEL_KEY1 + " IS NULL"));
    }
}
