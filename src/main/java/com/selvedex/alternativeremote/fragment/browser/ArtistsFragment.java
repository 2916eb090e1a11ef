/*
 * Lists artists from the device media store and turns clicks into bus events. newInstance stores
 * only the sort direction, and onCreateLoader reads it back to build the ORDER BY text. The query
 * returns every artist with its name, key, and album and track counts. Row 0 is the shuffle entry
 * and plays the whole library; any other row opens that artist through a browse event carrying the
 * row id.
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
import com.selvedex.alternativeremote.view.ArtistItemAdapter;
import com.squareup.otto.Subscribe;

public class ArtistsFragment extends AbstractBrowserFragment<ArtistItemAdapter> {

    private static final String TAG = "ArtistsFragment";

    public static ArtistsFragment newInstance(boolean ascending) {
        ArtistsFragment fragment = new ArtistsFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_ASCENDING, ascending);
        fragment.setArguments(args);
        return fragment;
    }

    public static String createTag() {
        return TAG;
    }

    @Override
    protected ArtistItemAdapter createAdapter() {
        return new ArtistItemAdapter(getActivity(), getIndexer());
    }

    @Override
    protected int getSortedColumnIndex() {
        // Index 1 in the projection is the ARTIST column, so sorting and letter search key on the
        // artist name.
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
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        final Context context = getActivity();
        final boolean ascending = args.getBoolean(ARG_ASCENDING);
        // No selection is passed to the loader, so it returns every artist row under this URI.
        final Uri uri = MediaStore.Audio.Artists.EXTERNAL_CONTENT_URI;
        String[] cols = new String[]{
                MediaStore.Audio.Artists._ID,
                MediaStore.Audio.Artists.ARTIST,
                MediaStore.Audio.Artists.ARTIST_KEY,
                MediaStore.Audio.Artists.NUMBER_OF_ALBUMS,
                MediaStore.Audio.Artists.NUMBER_OF_TRACKS
        };
        // DEFAULT_SORT_ORDER plus a direction: when ascending is true the text ends in " ASC", and
        // when it is false it ends in " DESC".
        final String sortOrder = MediaStore.Audio.Artists.DEFAULT_SORT_ORDER
                + (ascending ? " ASC" : " DESC");
        return new CursorLoader(context.getApplicationContext(), uri, cols, null, null, sortOrder);
    }

    @Override
    protected void handleItemClick(int position, long id, boolean rotaryKey) {
        // Shuffle is posted only when the adapter holds rows, so tapping row 0 of an empty list
        // does nothing; other positions browse by row id whatever the count.
        if (position == 0) {
            if (getAdapter().getCount() > 0) {
                BusHolder.getInstance().post(PlayMusicEvent.SHUFFLE_ALL);
            }
        } else
            BusHolder.getInstance().post(MusicBrowseEvent.browseArtist(id, rotaryKey));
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
