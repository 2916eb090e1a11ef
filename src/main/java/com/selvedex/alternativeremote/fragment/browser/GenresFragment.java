/*
 * Lists music genres from the app's own content provider rather than the media store, with letter
 * search and a shuffle row. newInstance stores the sort direction, and onCreateLoader reads it
 * back. The indexer and the loader agree on column 1, the genre name. Row 0 shuffles the whole
 * library when the list is not empty; other rows post a browse event for that genre's row id.
 */
package com.selvedex.alternativeremote.fragment.browser;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.selvedex.alternativeremote.event.AppearanceChangedEvent;
import com.selvedex.alternativeremote.event.ListTypeChangeEvent;
import com.selvedex.alternativeremote.event.MusicBrowseEvent;
import com.selvedex.alternativeremote.event.PlayMusicEvent;
import com.selvedex.alternativeremote.event.RequestPermissionResultEvent;
import com.selvedex.alternativeremote.provider.Contract;
import com.selvedex.alternativeremote.service.handler.ListEventHandler;
import com.selvedex.alternativeremote.util.BusHolder;
import com.selvedex.alternativeremote.util.MusicAlphabetIndexer;
import com.selvedex.alternativeremote.view.GenreItemAdapter;
import com.squareup.otto.Subscribe;

public class GenresFragment extends AbstractBrowserFragment<GenreItemAdapter> {

    public static final String TAG = "GenresFragment";

    public static GenresFragment newInstance(boolean ascending) {
        GenresFragment fragment = new GenresFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_ASCENDING, ascending);
        fragment.setArguments(args);
        return fragment;
    }

    public static String createTag() {
        return TAG;
    }

    @Override
    protected GenreItemAdapter createAdapter() {
        return new GenreItemAdapter(getActivity(), getIndexer());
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
        return true;
    }

    @Override
    protected MusicAlphabetIndexer createIndexer() {
        // Replaces the inherited indexer. The new one starts with no cursor, indexes column 1 (the
        // same column used for sorting), and takes a space followed by A to Z as its section
        // letters.
        return new MusicAlphabetIndexer(null, getSortedColumnIndex(), " ABCDEFGHIJKLMNOPQRSTUVWXYZ", false);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        final Context context = getActivity();
        final boolean ascending = args.getBoolean(ARG_ASCENDING);
        final Uri uri = Contract.Genres.CONTENT_URI;
        // Raw column names are used because the URI belongs to Contract.Genres; "name" sits at
        // index 1 to match getSortedColumnIndex.
        String[] cols = new String[]{
                "_id",
                "name"
        };
        // Sorts by name under the UNICODE collation. With ascending false the clause becomes "name
        // COLLATE UNICODE" followed by a space and " DESC", and the extra space does not change
        // how the clause is read.
        final String sortOrder = "name COLLATE UNICODE "
                + (ascending ? " ASC" : " DESC");
        return new CursorLoader(context.getApplicationContext(), uri, cols, null, null, sortOrder);
    }

    @Override
    protected void handleItemClick(int position, long id, boolean rotaryKey) {
        // Position 0 is the shuffle entry and posts only when the adapter has rows; all other
        // positions browse the genre with the clicked id.
        if (position == 0) {
            if (getAdapter().getCount() > 0) {
                BusHolder.getInstance().post(PlayMusicEvent.SHUFFLE_ALL);
            }
        } else
            BusHolder.getInstance().post(MusicBrowseEvent.browseGenre(id, rotaryKey));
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
