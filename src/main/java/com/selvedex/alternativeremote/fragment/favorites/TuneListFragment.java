/*
 * Lists saved favorites whose source_id is one of the tuner source codes, read from the app's
 * favorites provider and sorted by the mode given at creation. Unlike the music and phone book
 * lists, loading calls loadData directly with no permission check. Tapping a row builds a
 * FavoriteItem from that cursor row and posts it on the shared bus.
 */
package com.selvedex.alternativeremote.fragment.favorites;

import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.selvedex.alternativeremote.entity.FavoriteItem;
import com.selvedex.alternativeremote.protocol.entity.MediaSourceType;
import com.selvedex.alternativeremote.provider.Contract;
import com.selvedex.alternativeremote.util.BusHolder;
import com.selvedex.alternativeremote.view.FavoriteItemAdapter;

public class TuneListFragment extends AbstractFavoriteListFragment<FavoriteItemAdapter> {
    public static final String TAG = "TuneListFragment";

    /**
     * The four codes are joined into the IN clause as source_id IN (c1, c2, c3, c4); a tuner
     * source code added here also has its favorites selected by the query.
     */
    private static final Integer[] SOURCE_IDS = new Integer[]{
            MediaSourceType.RADIO.code,
            MediaSourceType.DAB.code,
            MediaSourceType.HD_RADIO.code,
            MediaSourceType.SIRIUS_XM.code,
    };


    public TuneListFragment() {
    }

    /**
     * The sort mode is stored by its enum name and read back in onCreateLoader with
     * SortMode.valueOf.
     */
    public static TuneListFragment newInstance(SortMode sortMode) {
        TuneListFragment instance = new TuneListFragment();
        Bundle arguments = new Bundle();
        arguments.putString("sortMode", sortMode.name());
        instance.setArguments(arguments);
        return instance;
    }


    @Override
    protected void onLoadData(boolean restart) {
        // No runtime permission is asked for, so the restart flag passes straight through.
        loadData(restart);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        String selection = "source_id" + " IN "
                + "(" + TextUtils.join(", ", SOURCE_IDS) + ")";

        // Both name modes sort on the name column and any other mode uses _id; for example
        // NAME_ASC gives "name ASC".
        SortMode sortMode = SortMode.valueOf(args.getString("sortMode"));
        String column;
        switch (sortMode) {
            case NAME_ASC:
            case NAME_DESC:
                column = "name";
                break;
            default:
                column = "_id";
                break;
        }
        String sortOrder = column + (sortMode.ascending ? " ASC" : " DESC");

        return new CursorLoader(
                getActivity(),
                Contract.Favorite.CONTENT_URI,
                null, // Return all columns
                selection,
                null,
                sortOrder);
    }

    @Override
    protected FavoriteItemAdapter createAdapter() {
        return new FavoriteItemAdapter(getActivity(), this);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        Cursor cursor = mAdapter.getCursor();
        // A position outside the cursor makes moveToPosition return false, and the click is then
        // ignored.
        if (cursor.moveToPosition(position)) {
            FavoriteItem item = new FavoriteItem(cursor);
            BusHolder.getInstance().post(item);
        }
    }

}
