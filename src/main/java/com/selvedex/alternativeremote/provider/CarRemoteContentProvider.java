/*
 * Serves one content authority from two local SQLite databases and from the device's MediaStore
 * audio catalog. A static UriMatcher built from Contract.Table maps each table path, and that path
 * with a numeric row segment, to codes. checkUri rejects any other URI before insert, query,
 * update or delete. getHelper picks the log database for LOGDATA URIs and the other database for
 * all the rest. Genre queries go to MediaStore with empty genres removed, and artwork queries turn
 * an album, artist or genre id into an album-art path, which openFile then opens read-only.
 */
package com.selvedex.alternativeremote.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.selvedex.alternativeremote.db.CarRemoteDatabaseHelper;
import com.selvedex.alternativeremote.db.IdexiDatabaseHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CarRemoteContentProvider extends ContentProvider {

	/**
	 * Query-parameter keys for artwork lookups. Their lower-cased names (album_id, artist_id,
	 * genre_id) are the parameters read from the URI, and their declaration order is the order in
	 * which queryForArtwork and openArtwork try them.
	 */
	private enum QueryKey {
		ALBUM_ID, ARTIST_ID, GENRE_ID
	};

	/**
	 * Upper bound on the genre member rows that queryForArtworkWithGenre walks before it gives up
	 * and returns null.
	 */
	private static final int MAX_TRIAL = 100;
	private static final UriMatcher mUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

	static {
		// For each table this registers the bare path with allCode and the path plus a numeric
		// segment with byIdCode, so "favorites" and "favorites/5" match but "favorites/abc" does
		// not.
		for (Contract.Table table : Contract.Table.values()) {
			mUriMatcher.addURI(Contract.AUTHORITY, table.tableName, table.allCode);
			mUriMatcher.addURI(Contract.AUTHORITY, table.tableName + "/#", table.byIdCode);
		}
	}

	private CarRemoteDatabaseHelper mHelper;
	private IdexiDatabaseHelper mIdexiHelper;

	@Override
	public boolean onCreate() {
		Context context = getContext();
		mHelper = new CarRemoteDatabaseHelper(context);
		mIdexiHelper = new IdexiDatabaseHelper(context);
		return true;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {

		checkUri(uri);

		final SQLiteDatabase database = getWritableDatabase(uri);
		// The table is the first path segment. insertOrThrow raises an SQLException on failure
		// instead of returning -1, so the id appended to the URI is a real row id.
		final Uri newUri = ContentUris.withAppendedId(uri, database.insertOrThrow(uri.getPathSegments().get(0), null, values));

		// Observers are notified on the new row's URI, for example ".../favorites/12".
		getContext().getContentResolver().notifyChange(newUri, null);

		return newUri;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {

		checkUri(uri);

		final SQLiteDatabase database = getReadableDatabase(uri);
		final String tableName = uri.getPathSegments().get(0);

		Cursor cursor = null;

		// Genres and artwork are not read from the local tables but from MediaStore, and only the
		// database branch sets a notification URI on its cursor.
		if (Contract.Table.GENRES.name().equalsIgnoreCase(tableName)) {
			cursor = queryToMediaStore(uri, projection, selection, selectionArgs, sortOrder);
		} else if (Contract.Table.ARTWORK.name().equalsIgnoreCase(tableName)) {
			cursor = queryForArtwork(uri, projection, selection, selectionArgs, sortOrder);
		} else {

			// For a row URI the id is folded into the selection and its arguments, so the query is
			// limited to that one row.
			cursor = database.query(tableName, projection, appendSelection(uri, selection), appendSelectionArgs(uri, selectionArgs), null, null,
					sortOrder);

			cursor.setNotificationUri(getContext().getContentResolver(), uri);
		}

		return cursor;
	}

	private Cursor queryToMediaStore(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {

		final String tableName = uri.getPathSegments().get(0);
		Cursor cursor = null;

		// Case-sensitive check; for any other table name the method returns null.
		if ("genres".equals(tableName)) {

			final Uri MEDIA_STORE_URI = MediaStore.Audio.Genres.EXTERNAL_CONTENT_URI;
			cursor = getContext().getContentResolver().query(MEDIA_STORE_URI, projection, selection, selectionArgs, sortOrder);

			if (cursor == null)
				return null;

			int idColumnIndex = cursor.getColumnIndexOrThrow(Contract.BaseColumns._ID);

			List<Long> emptyGenreIds = new ArrayList<Long>();

			// First pass: each genre row is checked for members, which costs one extra MediaStore
			// query per genre.
			while (cursor.moveToNext()) {

				long id = cursor.getLong(idColumnIndex);

				if (isMemberEmpty(tableName, id)) {
					emptyGenreIds.add(id);
				}
			}

			if (emptyGenreIds.isEmpty()) {
				// No genre was empty, so the first cursor is reused, rewound to before its first
				// row so the caller iterates from the start.
				cursor.moveToPosition(-1);
			} else {
				cursor.close();

				// Query again, leaving out the genres that have no members
				final String selectionForNonEmpty = TextUtils.isEmpty(selection) ? " " + Contract.BaseColumns._ID + " NOT IN " + "("
						+ TextUtils.join(", ", emptyGenreIds) + ")" : "(" + selection + ") AND " + Contract.BaseColumns._ID + " NOT IN " + "("
						+ TextUtils.join(", ", emptyGenreIds) + ")";

				// Example: if genres 3 and 7 are empty and the selection is "name LIKE ?", the new
				// selection is "(name LIKE ?) AND _id NOT IN (3, 7)". The ids are inlined rather
				// than bound, so the original selectionArgs still line up.
				cursor = getContext().getContentResolver().query(MEDIA_STORE_URI, projection, selectionForNonEmpty, selectionArgs, sortOrder);
			}
		}
		return cursor;
	}

	private boolean isMemberEmpty(String tableName, long id) {

		// Tables other than genres are never treated as empty.
		if (!Contract.Table.GENRES.name().equalsIgnoreCase(tableName))
			return false;

		final Uri uri = MediaStore.Audio.Genres.Members.getContentUri("external", id);
		boolean empty = false;

		Cursor cursor = null;

		try {
			cursor = getContext().getContentResolver().query(uri, null, null, null, null);

			// A null cursor counts as not empty; only a non-null cursor with zero rows marks the
			// genre as empty.
			if (cursor != null && cursor.getCount() == 0) {
				empty = true;
			}

		} finally {

			if (cursor != null) {
				cursor.close();
			}
		}

		return empty;
	}

	/**
	 * Tries album_id, then artist_id, then genre_id. The first present numeric value decides the
	 * lookup even if that lookup returns null, so later keys are not tried. Empty or non-numeric
	 * values are skipped, and an explicit -1 counts as absent.
	 */
	private Cursor queryForArtwork(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {

		for (QueryKey key : QueryKey.values()) {
			String arg = uri.getQueryParameter(key.name().toLowerCase(Locale.ENGLISH));
			long id = -1;

			try {
				id = TextUtils.isEmpty(arg) ? -1 : Long.parseLong(arg);
			} catch (NumberFormatException e) {
				continue;
			}

			if (id != -1) {
				switch (key) {

				case ALBUM_ID:
					return queryForArtworkWithAlbum(id);

				case ARTIST_ID:
					return queryForArtworkWithArtist(id);

				case GENRE_ID:
					return queryForArtworkWithGenre(id);
				}
			}
		}

		return null;
	}

	/**
	 * Wraps the album's art path in a one-row cursor with the single column "album_art". It
	 * returns null when the query fails or no album has that id; the path itself can still be
	 * null.
	 */
	private Cursor queryForArtworkWithAlbum(long albumId) {

		Uri uri = MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI;
		String[] projection = { MediaStore.Audio.Albums.ALBUM_ART };
		String selection = MediaStore.Audio.Media._ID + " = " + albumId;
		Cursor cursor = getContext().getContentResolver().query(uri, projection, selection, null, null);

		if (cursor == null)
			return null;

		Cursor ret = null;

		try {
			// Only the first matching row is used.
			if (!cursor.moveToFirst())
				return null;

			String artPath = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Albums.ALBUM_ART));

			ret = new MatrixCursor(new String[] { "album_art" });
			((MatrixCursor) ret).addRow(new String[] { artPath });
		} finally {
			cursor.close();
		}

		return ret;
	}

	/**
	 * Uses the art of the artist's first album in ascending album-name order, in the same one-row
	 * cursor shape as the album lookup.
	 */
	private Cursor queryForArtworkWithArtist(long artistId) {

		Uri uri = MediaStore.Audio.Artists.Albums.getContentUri("external", artistId);
		String[] projection = { MediaStore.Audio.Albums.ALBUM_ART };
		Cursor cursor = getContext().getContentResolver().query(uri, projection, null, null, MediaStore.Audio.Albums.ALBUM + " ASC");

		if (cursor == null)
			return null;

		Cursor ret = null;

		try {
			if (!cursor.moveToNext()) {
				return null;
			}

			String artPath = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Albums.ALBUM_ART));

			ret = new MatrixCursor(new String[] { "album_art" });
			((MatrixCursor) ret).addRow(new String[] { artPath });

		} finally {
			cursor.close();
		}

		return ret;
	}

	/**
	 * Walks the genre's tracks in title order and returns the first album lookup that gives a
	 * cursor. Because that lookup returns a cursor whenever the album exists, the art path it
	 * carries may still be null.
	 */
	private Cursor queryForArtworkWithGenre(long genreId) {

		Uri uri = MediaStore.Audio.Genres.Members.getContentUri("external", genreId);
		String[] projection = { MediaStore.Audio.Media.ALBUM_ID };
		Cursor cursor = getContext().getContentResolver().query(uri, projection, null, null, MediaStore.Audio.Media.TITLE + " ASC");

		if (cursor == null)
			return null;

		Cursor ret = null;

		try {
			int i = 0;
			while (cursor.moveToNext()) {
				// The row is counted before it is used, so the 101st row returns null and at most
				// 100 album lookups are made.
				if (++i > MAX_TRIAL)
					return null;

				long albumId = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));

				ret = queryForArtworkWithAlbum(albumId);

				if (ret != null)
					break;
			}
		} finally {
			cursor.close();
		}

		return ret;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		checkUri(uri);

		final String tableName = uri.getPathSegments().get(0);
		final SQLiteDatabase database = getWritableDatabase(uri);
		final int count = database.update(tableName, values, appendSelection(uri, selection), appendSelectionArgs(uri, selectionArgs));

		// The notification goes to the URI that was passed in, not to each changed row.
		getContext().getContentResolver().notifyChange(uri, null);

		return count;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {

		checkUri(uri);

		final SQLiteDatabase database = getWritableDatabase(uri);
		// A row URI deletes only that id; a bare table URI with a null selection deletes every row
		// of the table.
		final int count = database.delete(uri.getPathSegments().get(0), appendSelection(uri, selection), appendSelectionArgs(uri, selectionArgs));

		getContext().getContentResolver().notifyChange(uri, null);

		return count;
	}

	/**
	 * Maps the match code back to its table: a bare table path gets the dir MIME type and a row
	 * path the item type, for example "vnd.android.cursor.item/vnd.carremoteapp.favorites". An
	 * unmatched URI throws.
	 */
	@Override
	public String getType(Uri uri) {

		final int code = mUriMatcher.match(uri);

		for (Contract.Table table : Contract.Table.values()) {
			if (code == table.allCode) {
				return table.mimeTypeForMany;
			} else if (code == table.byIdCode) {
				return table.mimeTypeForSingle;
			}
		}

		throw new IllegalArgumentException("unknown uri : " + uri);
	}

	/**
	 * Runs first in insert, query, update and delete. It throws IllegalArgumentException for a URI
	 * that matches none of a table's codes, so no database is opened for an unknown path.
	 */
	private void checkUri(Uri uri) {

		final int code = mUriMatcher.match(uri);

		for (Contract.Table table : Contract.Table.values()) {
			if (code == table.allCode) {
				return;
			} else if (code == table.byIdCode) {
				return;
			} else if (code == table.increaseBadgeCountByIdCode) {
				return;
			}

		}

		throw new IllegalArgumentException("unknown uri : " + uri);
	}

	/**
	 * Example: ".../favorites/5" with "name = ?" gives "_id = ? AND (name = ?)". A single-segment
	 * URI passes the selection through unchanged, even when it is null.
	 */
	private String appendSelection(Uri uri, String selection) {

		final List<String> pathSegments = uri.getPathSegments();

		if (pathSegments.size() == 1) {
			return selection;
		}

		return Contract.BaseColumns._ID + " = ?" + (selection == null ? "" : " AND (" + selection + ")");
	}

	/**
	 * Puts the row id first so it binds to the leading "_id = ?" placeholder; for example
	 * ".../favorites/5" with ["x"] gives ["5", "x"].
	 */
	private String[] appendSelectionArgs(Uri uri, String[] selectionArgs) {

		final List<String> pathSegments = uri.getPathSegments();

		if (pathSegments.size() == 1) {

			return selectionArgs;
		}

		if (selectionArgs == null || selectionArgs.length == 0) {

			return new String[] { pathSegments.get(1) };
		}

		final String[] ret = new String[selectionArgs.length + 1];
		ret[0] = pathSegments.get(1);
		System.arraycopy(selectionArgs, 0, ret, 1, selectionArgs.length);

		return ret;
	}

	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {

		final String tableName = uri.getPathSegments().get(0);

		if (!Contract.Table.ARTWORK.name().equalsIgnoreCase(tableName))
			throw new FileNotFoundException();

		return openArtwork(uri, mode);
	}

	/**
	 * Same key order as queryForArtwork, but when a key's lookup yields no row the next key is
	 * tried. FileNotFoundException is thrown once every key has failed.
	 */
	private ParcelFileDescriptor openArtwork(Uri uri, String mode) throws FileNotFoundException {

		Cursor cursor = null;

		for (QueryKey key : QueryKey.values()) {
			String arg = uri.getQueryParameter(key.name().toLowerCase(Locale.ENGLISH));
			long id = -1;

			try {
				id = TextUtils.isEmpty(arg) ? -1 : Long.parseLong(arg);
			} catch (NumberFormatException e) {
				continue;
			}

			if (id != -1) {

				switch (key) {

				case ALBUM_ID:
					cursor = queryForArtworkWithAlbum(id);
					break;

				case ARTIST_ID:
					cursor = queryForArtworkWithArtist(id);
					break;

				case GENRE_ID:
					cursor = queryForArtworkWithGenre(id);
					break;

				default:
					throw new FileNotFoundException();
				}

				if (cursor != null && cursor.moveToFirst()) {
					// Column 0 is the "album_art" column of the one-row cursor built by the album
					// lookup.
					return getArtwork(cursor.getString(0));
				}
			}
		}

		throw new FileNotFoundException();
	}

	/**
	 * Rejects an empty path, or a path to a file that does not exist, before opening it read-only.
	 */
	private ParcelFileDescriptor getArtwork(String path) throws FileNotFoundException {

		if (TextUtils.isEmpty(path))
			throw new FileNotFoundException();

		File file = new File(path);

		if (!file.exists())
			throw new FileNotFoundException();

		return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
	}

	private SQLiteDatabase getReadableDatabase(Uri uri) {
		return getHelper(uri).getReadableDatabase();
	}

	private SQLiteDatabase getWritableDatabase(Uri uri) {
		return getHelper(uri).getWritableDatabase();
	}

	/**
	 * All three LOGDATA codes select the log database helper; any other URI, including one that
	 * does not match, gets the other helper.
	 */
	private SQLiteOpenHelper getHelper(Uri uri) {
		final int code = mUriMatcher.match(uri);
		if (code == Contract.Table.LOGDATA.allCode) {
			return mIdexiHelper;
		} else if (code == Contract.Table.LOGDATA.byIdCode) {
			return mIdexiHelper;
		} else if (code == Contract.Table.LOGDATA.increaseBadgeCountByIdCode) {
			return mIdexiHelper;
		}

		return mHelper;
	}

}
