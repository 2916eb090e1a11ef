/*
 * Shows album rows from the device media store, either all albums or only one artist's albums, and
 * turns clicks into bus events. The newInstance factories write the sort direction and an optional
 * artist id into the fragment arguments. onCreateLoader reads those same keys to pick the content
 * URI and the ORDER BY text, and isAbcSearchSupported and handleItemClick read the artist id
 * again. An artist id of -1, the default when none was stored, means the whole album list. Row 0
 * stands for shuffle, and every other row opens an album.
 */
package com.selvedex.alternativeremote.fragment.browser;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.selvedex.alternativeremote.event.AppearanceChangedEvent;
import com.selvedex.alternativeremote.event.ListTypeChangeEvent;
import com.selvedex.alternativeremote.event.MusicBrowseEvent;
import com.selvedex.alternativeremote.event.PlayMusicEvent;
import com.selvedex.alternativeremote.event.RequestPermissionResultEvent;
import com.selvedex.alternativeremote.service.handler.ListEventHandler;
import com.selvedex.alternativeremote.util.BusHolder;
import com.selvedex.alternativeremote.view.AlbumItemAdapter;
import com.squareup.otto.Subscribe;

public class AlbumsFragment extends AbstractBrowserFragment<AlbumItemAdapter> {

    public static final String TAG = "AlbumsFragment";

    public static AlbumsFragment newInstance(boolean ascending) {
        AlbumsFragment fragment = new AlbumsFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_ASCENDING, ascending);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds on the one-argument factory and adds to the same arguments Bundle, so the sort flag
     * stays set; artistPos is stored under ARG_SELECTION.
     */
    public static AlbumsFragment newInstance(boolean ascending, long artistId, int artistPos) {
        AlbumsFragment fragment = newInstance(ascending);
        Bundle args = fragment.getArguments();
        args.putLong(ARG_ARTIST_ID, artistId);
        args.putInt(ARG_SELECTION, artistPos);
        return fragment;
    }

    public static String createTag() {
        return TAG;
    }

    @Override
    protected AlbumItemAdapter createAdapter() {
        return new AlbumItemAdapter(getActivity(), getIndexer());
    }

    @Override
    protected int getSortedColumnIndex() {
        // Index 1 in the projection built by onCreateLoader is the ALBUM column, so sorting and
        // indexing use the album name.
        return 1;
    }

    @Override
    protected boolean isAbcSearchSupported() {
        // Letter search is offered only for the full album list; once an artist id is stored, the
        // lookup no longer returns -1 and the result is false.
        return getArguments().getLong(ARG_ARTIST_ID, -1) == -1;
    }

    @Override
    protected boolean isShuffleRequired() {
        return true;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        final Context context = getActivity();
        final Uri uri;
        final String sortOrder;
        final long artistId = args.getLong(ARG_ARTIST_ID, -1);
        final boolean ascending = args.getBoolean(ARG_ASCENDING);

        // Both branches build the same ORDER BY text, for example DEFAULT_SORT_ORDER followed by "
        // DESC" when ascending is false; only the URI differs, and the artist branch asks the
        // media store for that one artist's albums.
        if (artistId != -1) {
            uri = MediaStore.Audio.Artists.Albums.getContentUri("external", artistId);
            sortOrder = MediaStore.Audio.Albums.DEFAULT_SORT_ORDER
                    + (ascending ? " ASC" : " DESC");
        } else {
            uri = MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI;
            sortOrder = MediaStore.Audio.Albums.DEFAULT_SORT_ORDER
                    + (ascending ? " ASC" : " DESC");
        }

        String[] cols = new String[]{
                MediaStore.Audio.Albums._ID,
                MediaStore.Audio.AlbumColumns.ALBUM,
                MediaStore.Audio.AlbumColumns.ALBUM_KEY,
                MediaStore.Audio.AlbumColumns.ALBUM_ART
        };

        return new CursorLoader(context.getApplicationContext(), uri, cols, null, null, sortOrder);
    }

    @Override
    protected void handleItemClick(int position, long id, boolean rotaryKey) {
        // Row 0 is the shuffle entry. With an empty adapter nothing is posted; otherwise it
        // shuffles the stored artist when one is set and the whole library when not. Other rows
        // post a browse event carrying the album row id.
        if (position == 0) {
            if (getAdapter().getCount() > 0) {
                Bundle args = getArguments();
                PlayMusicEvent playMusicEvent = args.getLong(ARG_ARTIST_ID, -1) != -1 ?
                        PlayMusicEvent.shuffleArtist(args.getLong(ARG_ARTIST_ID)) :
                        PlayMusicEvent.SHUFFLE_ALL;
                BusHolder.getInstance().post(playMusicEvent);
            }
        } else
            BusHolder.getInstance().post(MusicBrowseEvent.browseAlbum(id, rotaryKey));
    }

    @Subscribe
    @Override
    public void onAppearanceChanged(AppearanceChangedEvent aceEvent) {
        super.onAppearanceChanged(aceEvent);
    }

    @Subscribe
    @Override
    public void onCursorMove(CursorMoveEvent event) {
        super.onCursorMove(event);
    }

    @Subscribe
    @Override
    public void onItemClick(CursorSelectEvent event) {
        super.onItemClick(event);
    }

    @Subscribe
    @Override
    public void onListTypeChanged(ListTypeChangeEvent ltce) {
        super.onListTypeChanged(ltce);
    }

    @Subscribe
    @Override
    public void onAbcSearchIndexMove(AbcSearchIndexMoveEvent event) {
        super.onAbcSearchIndexMove(event);
    }

    @Subscribe
    @Override
    public void onAbcSearchIndexSelect(AbcSearchIndexSelectEvent event) {
        super.onAbcSearchIndexSelect(event);
    }

    @Subscribe
    @Override
    public void onTabEnter(ListEventHandler.TabEnterEvent event) {
        super.onTabEnter(event);
    }

    @Subscribe
    @Override
    public void onTabExit(ListEventHandler.TabExitEvent event) {
        super.onTabExit(event);
    }

    @Subscribe
    @Override
    public void onRequestPermissionResult(RequestPermissionResultEvent event) {
        super.onRequestPermissionResult(event);
    }
}
