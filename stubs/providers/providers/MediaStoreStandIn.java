// Stand-in for the Android media store's audio part (authority "media", volume "external"), which
// Robolectric lacks. It serves what the app reads: audio media, albums, artists, an artist's
// albums, genres, a genre's members, an audio item's genres, playlists and a playlist's members,
// with the app's projections, selections and sort orders run by SQLite. Rows come from the caller
// (addSong, addGenre, setAlbumArt, addPlaylist, addToPlaylist).
package providers;

import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

public class MediaStoreStandIn extends StandInProvider {

    private static final int MEDIA = 1;
    private static final int MEDIA_GENRES = 2;
    private static final int ALBUMS = 3;
    private static final int ARTISTS = 4;
    private static final int ARTIST_ALBUMS = 5;
    private static final int GENRES = 6;
    private static final int GENRE_MEMBERS = 7;
    private static final int PLAYLISTS = 8;
    private static final int PLAYLIST_MEMBERS = 9;

    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        String a = MediaStore.AUTHORITY;
        MATCHER.addURI(a, "external/audio/media", MEDIA);
        MATCHER.addURI(a, "external/audio/media/#/genres", MEDIA_GENRES);
        MATCHER.addURI(a, "external/audio/albums", ALBUMS);
        MATCHER.addURI(a, "external/audio/artists", ARTISTS);
        MATCHER.addURI(a, "external/audio/artists/#/albums", ARTIST_ALBUMS);
        MATCHER.addURI(a, "external/audio/genres", GENRES);
        MATCHER.addURI(a, "external/audio/genres/#/members", GENRE_MEMBERS);
        MATCHER.addURI(a, "external/audio/playlists", PLAYLISTS);
        MATCHER.addURI(a, "external/audio/playlists/#/members", PLAYLIST_MEMBERS);
    }

    private static final Uri EXTERNAL = Uri.parse("content://" + MediaStore.AUTHORITY + "/external");

    /** Registers a new, empty stand-in for authority "media" and returns it. */
    public static MediaStoreStandIn install() {
        return Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
    }

    @Override
    protected String[] createStatements() {
        return new String[]{
                "CREATE TABLE audio (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, _display_name TEXT,"
                        + " title TEXT, title_key TEXT, artist_id INTEGER, artist TEXT, album_id INTEGER,"
                        + " album TEXT, track INTEGER, duration INTEGER, is_music INTEGER)",
                "CREATE TABLE artists (_id INTEGER PRIMARY KEY AUTOINCREMENT, artist TEXT, artist_key TEXT)",
                "CREATE TABLE albums (_id INTEGER PRIMARY KEY AUTOINCREMENT, album TEXT, album_key TEXT, album_art TEXT)",
                "CREATE TABLE genres (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT)",
                "CREATE TABLE genre_map (genre_id INTEGER, audio_id INTEGER)",
                "CREATE TABLE playlists (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT)",
                "CREATE TABLE playlist_map (_id INTEGER PRIMARY KEY AUTOINCREMENT, playlist_id INTEGER,"
                        + " audio_id INTEGER, play_order INTEGER)",
                "CREATE VIEW artist_info AS SELECT _id, artist, artist_key,"
                        + " (SELECT COUNT(DISTINCT album_id) FROM audio WHERE audio.artist_id = artists._id) AS number_of_albums,"
                        + " (SELECT COUNT(*) FROM audio WHERE audio.artist_id = artists._id) AS number_of_tracks"
                        + " FROM artists",
                "CREATE VIEW artist_albums AS SELECT DISTINCT albums._id AS _id, albums.album AS album,"
                        + " albums.album_key AS album_key, albums.album_art AS album_art, audio.artist_id AS artist_id"
                        + " FROM albums JOIN audio ON audio.album_id = albums._id",
                // A genre's members are audio rows: _id and audio_id are both the audio id.
                "CREATE VIEW genre_members AS SELECT audio.*, audio._id AS audio_id, genre_map.genre_id AS genre_id"
                        + " FROM audio JOIN genre_map ON genre_map.audio_id = audio._id",
                "CREATE VIEW audio_genres AS SELECT genres._id AS _id, genres.name AS name, genre_map.audio_id AS audio_id"
                        + " FROM genres JOIN genre_map ON genre_map.genre_id = genres._id",
                // A playlist's members: _id is the member row, audio_id the audio item.
                "CREATE VIEW playlist_members AS SELECT playlist_map._id AS _id, playlist_map.playlist_id AS playlist_id,"
                        + " playlist_map.audio_id AS audio_id, playlist_map.play_order AS play_order,"
                        + " audio._data AS _data, audio._display_name AS _display_name, audio.title AS title,"
                        + " audio.title_key AS title_key, audio.artist_id AS artist_id, audio.artist AS artist,"
                        + " audio.album_id AS album_id, audio.album AS album, audio.track AS track,"
                        + " audio.duration AS duration, audio.is_music AS is_music"
                        + " FROM playlist_map JOIN audio ON audio._id = playlist_map.audio_id"
        };
    }

    @Override
    protected Uri notificationUri() {
        return EXTERNAL;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        switch (MATCHER.match(uri)) {
            case MEDIA:
                return queryTable("audio", null, null, projection, selection, selectionArgs, sortOrder);
            case MEDIA_GENRES:
                return queryTable("audio_genres", "audio_id", uri.getPathSegments().get(3), projection, selection, selectionArgs, sortOrder);
            case ALBUMS:
                return queryTable("albums", null, null, projection, selection, selectionArgs, sortOrder);
            case ARTISTS:
                return queryTable("artist_info", null, null, projection, selection, selectionArgs, sortOrder);
            case ARTIST_ALBUMS:
                return queryTable("artist_albums", "artist_id", uri.getPathSegments().get(3), projection, selection, selectionArgs, sortOrder);
            case GENRES:
                return queryTable("genres", null, null, projection, selection, selectionArgs, sortOrder);
            case GENRE_MEMBERS:
                return queryTable("genre_members", "genre_id", uri.getPathSegments().get(3), projection, selection, selectionArgs, sortOrder);
            case PLAYLISTS:
                return queryTable("playlists", null, null, projection, selection, selectionArgs, sortOrder);
            case PLAYLIST_MEMBERS:
                return queryTable("playlist_members", "playlist_id", uri.getPathSegments().get(3), projection, selection, selectionArgs, sortOrder);
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }

    /** Adds a music item with track number 0; see the full form. */
    public long addSong(String title, String artist, String album, String genre, long durationMs, String path) {
        return addSong(title, artist, album, genre, 0, durationMs, path, true);
    }

    /**
     * Adds an audio item and returns its _id. The artist and album are found by name or created;
     * a non-null genre likewise, and the item becomes its member. track carries the disc in its
     * thousands, as in the media store. isMusic false stands for ringtones and the like.
     */
    public long addSong(String title, String artist, String album, String genre, int track, long durationMs,
                        String path, boolean isMusic) {
        long artistId = findId("artists", "artist", artist);
        if (artistId == -1) {
            ContentValues v = new ContentValues();
            v.put("artist", artist);
            v.put("artist_key", MediaStore.Audio.keyFor(artist));
            artistId = insertRow("artists", v);
        }
        long albumId = findId("albums", "album", album);
        if (albumId == -1) {
            ContentValues v = new ContentValues();
            v.put("album", album);
            v.put("album_key", MediaStore.Audio.keyFor(album));
            albumId = insertRow("albums", v);
        }
        ContentValues v = new ContentValues();
        v.put("_data", path);
        v.put("_display_name", path == null ? null : Uri.parse(path).getLastPathSegment());
        v.put("title", title);
        v.put("title_key", MediaStore.Audio.keyFor(title));
        v.put("artist_id", artistId);
        v.put("artist", artist);
        v.put("album_id", albumId);
        v.put("album", album);
        v.put("track", track);
        v.put("duration", durationMs);
        v.put("is_music", isMusic ? 1 : 0);
        long audioId = insertRow("audio", v);
        if (genre != null) {
            ContentValues m = new ContentValues();
            m.put("genre_id", addGenre(genre));
            m.put("audio_id", audioId);
            insertRow("genre_map", m);
        }
        notifyChange(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
        return audioId;
    }

    /** Returns the _id of the genre with this name, creating it (without members) if needed. */
    public long addGenre(String name) {
        long id = findId("genres", "name", name);
        if (id == -1) {
            ContentValues v = new ContentValues();
            v.put("name", name);
            id = insertRow("genres", v);
            notifyChange(MediaStore.Audio.Genres.EXTERNAL_CONTENT_URI);
        }
        return id;
    }

    /** Sets the album_art path of the album with this name (created by addSong). */
    public void setAlbumArt(String album, String artPath) {
        ContentValues v = new ContentValues();
        v.put("album_art", artPath);
        mDb.update("albums", v, "album = ?", new String[]{album});
        notifyChange(MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI);
    }

    /** Adds an empty playlist and returns its _id. */
    public long addPlaylist(String name) {
        ContentValues v = new ContentValues();
        v.put("name", name);
        long id = insertRow("playlists", v);
        notifyChange(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI);
        return id;
    }

    /** Appends an audio item to a playlist and returns the member row's _id. */
    public long addToPlaylist(long playlistId, long audioId) {
        Cursor c = mDb.rawQuery("SELECT COUNT(*) FROM playlist_map WHERE playlist_id = ?",
                new String[]{String.valueOf(playlistId)});
        int order;
        try {
            c.moveToFirst();
            order = c.getInt(0);
        } finally {
            c.close();
        }
        ContentValues v = new ContentValues();
        v.put("playlist_id", playlistId);
        v.put("audio_id", audioId);
        v.put("play_order", order);
        long id = insertRow("playlist_map", v);
        notifyChange(MediaStore.Audio.Playlists.Members.getContentUri("external", playlistId));
        return id;
    }
}
