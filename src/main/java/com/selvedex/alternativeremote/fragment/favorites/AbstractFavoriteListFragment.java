package com.selvedex.alternativeremote.fragment.favorites;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.cursoradapter.widget.CursorAdapter;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.selvedex.alternativeremote.R;
import com.selvedex.alternativeremote.fragment.AbstractBaseFragment;
import com.selvedex.alternativeremote.protocol.entity.TunerSeekStep;
import com.selvedex.alternativeremote.provider.Contract;
import com.selvedex.alternativeremote.util.BusHolder;
import com.selvedex.alternativeremote.view.FavoriteItemAdapter;
import com.selvedex.alternativeremote.view.FavoriteListMenuCreator;

/**
 * A favorite list read through a loader into a cursor adapter, in a swipe-menu list whose "delete"
 * item removes the row. The sort mode travels in the arguments under "sortMode" (a SortMode name),
 * which are also the loader's arguments. Subclasses route loading through onLoadData, which may
 * first check a permission and then calls loadData.
 */
public abstract class AbstractFavoriteListFragment<T extends CursorAdapter> extends AbstractBaseFragment
        implements LoaderManager.LoaderCallbacks<Cursor>, AdapterView.OnItemClickListener,
        SwipeMenuListView.OnMenuItemClickListener, FavoriteItemAdapter.SeekStepHolder {

    private static final String ARG_SORT_MODE = "sortMode";

    private static final int LOADER_ID = 0;

    /**
     * Order of the list. ascending tells the direction of the sort column.
     */
    public enum SortMode {
        DATE_ASC(true),
        DATE_DESC(false),
        NAME_ASC(true),
        NAME_DESC(false);

        public final boolean ascending;

        SortMode(boolean ascending) {
            this.ascending = ascending;
        }
    }

    protected T mAdapter;

    /**
     * True once the loader was started; a later load restarts it with the current arguments.
     */
    protected boolean mLoaderInitialized;

    protected abstract T createAdapter();

    /**
     * Starts loading, through the permission check of the subclass if it needs one.
     *
     * @param restart true to reload a loader that was already started
     */
    protected abstract void onLoadData(boolean restart);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAdapter = createAdapter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_favorite_item_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SwipeMenuListView listView = (SwipeMenuListView) view.findViewById(android.R.id.list);
        listView.setEmptyView(view.findViewById(android.R.id.empty));
        listView.setMenuCreator(new FavoriteListMenuCreator(getContext()));
        listView.setOnMenuItemClickListener(this);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(this);
        onLoadData(false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Subclasses receive permission results from the bus.
        BusHolder.getInstance().register(this);
    }

    @Override
    public void onStop() {
        BusHolder.getInstance().unregister(this);
        super.onStop();
    }

    /**
     * Changes the order and reloads the list if it is loaded.
     */
    public void setSortMode(SortMode sortMode) {
        // The existing arguments are changed in place; replacing them is not allowed once the
        // fragment's state may have been saved.
        getArguments().putString(ARG_SORT_MODE, sortMode.name());
        if (mLoaderInitialized) {
            onLoadData(true);
        }
    }

    protected void loadData(boolean restart) {
        LoaderManager loaderManager = LoaderManager.getInstance(this);
        if (restart) {
            loaderManager.restartLoader(LOADER_ID, getArguments(), this);
        } else {
            loaderManager.initLoader(LOADER_ID, getArguments(), this);
        }
        mLoaderInitialized = true;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        mAdapter.swapCursor(data);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        mAdapter.swapCursor(null);
    }

    /**
     * The seek step the car device uses now; AM favorites saved with another step are disabled.
     */
    @Override
    public TunerSeekStep getSeekStep() {
        return getStatusHolder().getCarDeviceStatus().seekStep;
    }

    /**
     * "Delete" removes the favorite row under the swiped position. The loader sees the change and
     * reloads the list.
     */
    @Override
    public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
        Cursor cursor = mAdapter.getCursor();
        if (cursor == null || !cursor.moveToPosition(position)) {
            return false;
        }
        long id = cursor.getLong(cursor.getColumnIndexOrThrow(Contract.Favorite._ID));
        Uri uri = Contract.Favorite.CONTENT_URI;
        getActivity().getContentResolver().delete(uri, Contract.Favorite._ID + " = ?",
                new String[]{String.valueOf(id)});
        return false;
    }
}
