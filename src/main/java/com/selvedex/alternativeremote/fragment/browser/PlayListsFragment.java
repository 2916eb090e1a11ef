/*
 * Lists the device's media store playlists with letter search and no shuffle row. newInstance
 * stores the sort direction, which onCreateLoader reads back to order by name. The indexer and
 * loader both use column 1, the playlist name. Every click, at any position including 0, posts a
 * browse event for that playlist's row id.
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
import com.selvedex.alternativeremote.event.RequestPermissionResultEvent;
import com.selvedex.alternativeremote.service.handler.ListEventHandler;
import com.selvedex.alternativeremote.util.BusHolder;
import com.selvedex.alternativeremote.util.MusicAlphabetIndexer;
import com.selvedex.alternativeremote.view.PlayListItemAdapter;
import com.squareup.otto.Subscribe;

public class PlayListsFragment extends AbstractBrowserFragment<PlayListItemAdapter> {

    public static final String TAG = "PlayListsFragment";

    public static PlayListsFragment newInstance(boolean ascending) {
        PlayListsFragment fragment = new PlayListsFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_ASCENDING, ascending);
        fragment.setArguments(args);
        return fragment;
    }

    public static String createTag() {
        return TAG;
    }

    @Override
    protected PlayListItemAdapter createAdapter() {
        return new PlayListItemAdapter(getActivity(), getIndexer());
    }

    @Override
    protected int getSortedColumnIndex() {
        return 1;
    }

    @Override
    protected boolean isAbcSearchSupported() {
        return true;
    }

    @Override
    protected boolean isShuffleRequired() {
        // Returns false, and handleItemClick has no shuffle case, so row 0 is treated as an
        // ordinary playlist.
        return false;
    }

    @Override
    protected MusicAlphabetIndexer createIndexer() {
        // Overrides the inherited indexer with one that starts without a cursor, indexes column 1,
        // and uses a space followed by A to Z as its section letters.
        return new MusicAlphabetIndexer(null, getSortedColumnIndex(), " ABCDEFGHIJKLMNOPQRSTUVWXYZ", false);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        final Context context = getActivity();
        final boolean ascending = args.getBoolean(ARG_ASCENDING);
        final Uri uri = MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI;
        String[] cols = new String[]{
                MediaStore.Audio.Playlists._ID,
                MediaStore.Audio.Playlists.NAME
        };
        // Orders by the NAME column under the UNICODE collation, for example "name COLLATE
        // UNICODE" then " ASC" when ascending is true.
        final String sortOrder = "name COLLATE UNICODE "
                + (ascending ? " ASC" : " DESC");
        return new CursorLoader(context.getApplicationContext(), uri, cols, null, null, sortOrder);
    }

    @Override
    protected void handleItemClick(int position, long id, boolean rotaryKey) {
        // The count check drops clicks while the adapter is empty; otherwise the clicked row id is
        // sent as the playlist to browse.
        if (getAdapter().getCount() > 0)
            BusHolder.getInstance().post(MusicBrowseEvent.browsePlaylist(id, rotaryKey));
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
