/*
 * Shows a scrollable list of music tracks from the device media store, either every music track or
 * only those of one playlist, album or genre, chosen by the long ids in the fragment arguments (-1
 * meaning unset). onCreateLoader turns those arguments into a content URI, projection, selection
 * and sort order for a CursorLoader, and handleItemClick turns a tapped row back into a
 * PlayMusicEvent posted on the shared bus, checking the same ids in the same playlist, album,
 * genre order. Row 0 is a shuffle entry for the whole shown set. A ContentObserver on the
 * favorites URI redraws rows while the fragment exists.
 */
package com.selvedex.alternativeremote.fragment.browser;

import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;

import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.selvedex.alternativeremote.event.AppearanceChangedEvent;
import com.selvedex.alternativeremote.event.ListTypeChangeEvent;
import com.selvedex.alternativeremote.event.PlayMusicEvent;
import com.selvedex.alternativeremote.event.RequestPermissionResultEvent;
import com.selvedex.alternativeremote.provider.Contract;
import com.selvedex.alternativeremote.service.handler.ListEventHandler;
import com.selvedex.alternativeremote.util.BusHolder;
import com.selvedex.alternativeremote.view.SongItemAdapter;
import com.squareup.otto.Subscribe;

public class SongsFragment extends AbstractBrowserFragment<SongItemAdapter> {

    public static final String TAG = "SongsFragment";

    /**
     * Cursor column of TITLE in every projection built in onCreateLoader; each projection lists
     * _ID, DATA, ALBUM, ARTIST, TITLE, ALBUM_ID in that order, so TITLE is always at 4.
     */
    private static final int INDEX_TITLE = 4;

    public static SongsFragment newInstance(boolean ascending) {
        SongsFragment fragment = new SongsFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_ASCENDING, ascending);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * getArguments returns the Bundle that newInstance just stored, so these puts add to it and
     * keep ARG_ASCENDING; the same holds for the other newInstanceFor factories.
     */
    public static SongsFragment newInstanceForPlaylist(boolean ascending, long playlistId, int selection) {
        SongsFragment fragment = SongsFragment.newInstance(ascending);
        Bundle args = fragment.getArguments();
        args.putLong(ARG_PLAYLIST_ID, playlistId);
        args.putInt(ARG_SELECTION, selection);
        return fragment;
    }

    /**
     * Both ids are stored, but onCreateLoader, isAbcSearchSupported and handleItemClick only read
     * the album id, so this list shows the album's tracks the same way newInstanceForAlbum does.
     */
    public static SongsFragment newInstanceForArtistAlbum(boolean ascending, long artistId, long albumId, int selection) {
        SongsFragment fragment = SongsFragment.newInstance(ascending);
        Bundle args = fragment.getArguments();
        args.putLong(ARG_ARTIST_ID, artistId);
        args.putLong(ARG_ALBUM_ID, albumId);
        args.putInt(ARG_SELECTION, selection);
        return fragment;
    }

    public static SongsFragment newInstanceForAlbum(boolean ascending, long albumId, int selection) {
        SongsFragment fragment = SongsFragment.newInstance(ascending);
        Bundle args = fragment.getArguments();
        args.putLong(ARG_ALBUM_ID, albumId);
        args.putInt(ARG_SELECTION, selection);
        return fragment;
    }

    public static SongsFragment newInstanceForGenre(boolean ascending, long genreId, int selection) {
        SongsFragment fragment = SongsFragment.newInstance(ascending);
        Bundle args = fragment.getArguments();
        args.putLong(ARG_GENRE_ID, genreId);
        args.putInt(ARG_SELECTION, selection);
        return fragment;
    }

    public static String createTag() {
        return TAG;
    }

    private ContentObserver mContentObserver;

    /**
     * Created with no Looper, so it posts to the thread that constructs the fragment, and the
     * observer's onChange runs there.
     */
    private Handler mHandler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A change under the favorites URI only redraws the rows already loaded; it does not
        // restart the cursor load.
        mContentObserver = new ContentObserver(mHandler) {
            @Override
            public void onChange(boolean selfChange, Uri uri) {
                getAdapter().notifyDataSetChanged();
            }
        };
        // notifyForDescendants is true, so a change to any URI below the favorites URI also
        // triggers onChange.
        getContext().getContentResolver().registerContentObserver(Contract.Favorite.CONTENT_URI, true, mContentObserver);
    }

    @Override
    public void onDestroy() {
        // Paired with the registration in onCreate; without it the resolver would keep calling an
        // observer that refers to a destroyed fragment's adapter.
        getContext().getContentResolver().unregisterContentObserver(mContentObserver);
        mContentObserver = null;
        super.onDestroy();
    }

    @Override
    protected SongItemAdapter createAdapter() {
        return new SongItemAdapter(getActivity(), getIndexer());
    }

    /**
     * True only for the unscoped all-songs list: any playlist, album or genre id other than -1
     * turns it off, including the artist-album case because it stores an album id.
     */
    @Override
    protected boolean isAbcSearchSupported() {
        Bundle args = getArguments();
        return args.getLong(ARG_PLAYLIST_ID, -1L) == -1L && args.getLong(ARG_ALBUM_ID, -1L) == -1L && args.getLong(ARG_GENRE_ID, -1L) == -1L;
    }

    @Override
    protected boolean isShuffleRequired() {
        return true;
    }

    @Override
    protected int getSortedColumnIndex() {
        return INDEX_TITLE;
    }

    /**
     * Exactly one scope applies, checked in the order playlist, album, genre. For example, albumId
     * 7 keeps the media URI, gives the selection "is_music = 1  AND album_id = 7" and sorts by
     * track number.
     */
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {

        long albumId = args.getLong(ARG_ALBUM_ID, -1);
        long playlistId = args.getLong(ARG_PLAYLIST_ID, -1);
        long genreId = args.getLong(ARG_GENRE_ID, -1);

        Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        // Keep TITLE at INDEX_TITLE (4) in this and the scoped projections.
        String[] projection = new String[]{MediaStore.Audio.Media._ID, MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.ALBUM, MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ALBUM_ID};
        // This IS_MUSIC filter stays in place in every branch below, the playlist and genre member
        // URIs included.
        String selection = MediaStore.Audio.Media.IS_MUSIC + " = 1 ";
        String sortOrder = MediaStore.Audio.Media.TITLE_KEY;

        if (playlistId != -1) {
            // The member tables add AUDIO_ID as a seventh column; TITLE stays at index 4.
            projection = new String[]{MediaStore.Audio.Playlists.Members._ID, MediaStore.Audio.Playlists.Members.DATA, MediaStore.Audio.Playlists.Members.ALBUM, MediaStore.Audio.Playlists.Members.ARTIST, MediaStore.Audio.Playlists.Members.TITLE, MediaStore.Audio.Playlists.Members.ALBUM_ID, MediaStore.Audio.Playlists.Members.AUDIO_ID};
            uri = MediaStore.Audio.Playlists.Members.getContentUri("external", playlistId);
            // Playlist tracks keep the playlist's own order rather than title order.
            sortOrder = MediaStore.Audio.Playlists.Members.PLAY_ORDER;
        } else if (albumId != -1) {
            selection += (" AND " + MediaStore.Audio.Media.ALBUM_ID + " = " + albumId);
            sortOrder = MediaStore.Audio.Media.TRACK;
        } else if (genreId != -1) {
            // Only the URI and projection change for a genre; the sort stays on TITLE_KEY as in
            // the unscoped list.
            projection = new String[]{MediaStore.Audio.Genres.Members._ID, MediaStore.Audio.Genres.Members.DATA, MediaStore.Audio.Genres.Members.ALBUM, MediaStore.Audio.Genres.Members.ARTIST, MediaStore.Audio.Genres.Members.TITLE, MediaStore.Audio.Genres.Members.ALBUM_ID, MediaStore.Audio.Genres.Members.AUDIO_ID};
            uri = MediaStore.Audio.Genres.Members.getContentUri("external", genreId);
        }
        return new CursorLoader(getActivity().getApplicationContext(),
                uri,
                projection,
                selection,
                null,
                sortOrder);
    }

    /**
     * id is the row id of the tapped entry and is passed on with the scope, so playback starts at
     * that track within the same playlist, album, genre or full library shown.
     */
    @Override
    protected void handleItemClick(int row, long id, boolean rotaryKey) {
        Bundle args = getArguments();
        PlayMusicEvent e;
        // row 0 is the shuffle entry
        if (row == 0) {
            // An empty list has nothing to shuffle, so no event is posted.
            if (getAdapter().getCount() <= 0) {
                return;
            }
            if (args.getLong(ARG_PLAYLIST_ID, -1) != -1) {
                e = PlayMusicEvent.shufflePlaylist(args.getLong(ARG_PLAYLIST_ID));
            } else if (args.getLong(ARG_ALBUM_ID, -1) != -1) {
                e = PlayMusicEvent.shuffleAlbum(args.getLong(ARG_ALBUM_ID));
            } else if (args.getLong(ARG_GENRE_ID, -1) != -1) {
                e = PlayMusicEvent.shuffleGenre(args.getLong(ARG_GENRE_ID));
            } else {
                e = PlayMusicEvent.SHUFFLE_ALL;
            }
        } else {
            if (args.getLong(ARG_PLAYLIST_ID, -1) != -1) {
                e = PlayMusicEvent.playPlaylist(args.getLong(ARG_PLAYLIST_ID), id);
            } else if (args.getLong(ARG_ALBUM_ID, -1) != -1) {
                e = PlayMusicEvent.playAlbum(args.getLong(ARG_ALBUM_ID), id);
            } else if (args.getLong(ARG_GENRE_ID, -1) != -1) {
                e = PlayMusicEvent.playGenre(args.getLong(ARG_GENRE_ID), id);
            } else {
                e = PlayMusicEvent.playSong(id);
            }
        }
        BusHolder.getInstance().post(e);
    }

    @Override
    @Subscribe
    public void onAppearanceChanged(AppearanceChangedEvent e) {
        super.onAppearanceChanged(e);
    }

    @Override
    @Subscribe
    public void onCursorMove(CursorMoveEvent e) {
        super.onCursorMove(e);
    }

    @Override
    @Subscribe
    public void onItemClick(CursorSelectEvent e) {
        super.onItemClick(e);
    }

    @Override
    @Subscribe
    public void onListTypeChanged(ListTypeChangeEvent e) {
        super.onListTypeChanged(e);
    }

    @Override
    @Subscribe
    public void onAbcSearchIndexMove(AbcSearchIndexMoveEvent e) {
        super.onAbcSearchIndexMove(e);
    }

    @Override
    @Subscribe
    public void onAbcSearchIndexSelect(AbcSearchIndexSelectEvent e) {
        super.onAbcSearchIndexSelect(e);
    }

    @Override
    @Subscribe
    public void onTabEnter(ListEventHandler.TabEnterEvent e) {
        super.onTabEnter(e);
    }

    @Override
    @Subscribe
    public void onTabExit(ListEventHandler.TabExitEvent e) {
        super.onTabExit(e);
    }

    @Override
    @Subscribe
    public void onRequestPermissionResult(RequestPermissionResultEvent e) {
        super.onRequestPermissionResult(e);
    }
}
