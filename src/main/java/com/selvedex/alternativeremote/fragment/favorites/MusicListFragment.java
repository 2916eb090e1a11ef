/*
 * Lists saved favorites whose source_id matches the music source code, read from the app's own
 * favorites provider and sorted by the mode given at creation. Loading goes through
 * MusicListFragmentPermissionsDispatcher, which checks the external storage read permission before
 * it calls loadData. Permission results come back either through onRequestPermissionsResult or as
 * a RequestPermissionResultEvent on the bus. Tapping a row builds a FavoriteItem from that cursor
 * row and posts it on the shared bus.
 */
package com.selvedex.alternativeremote.fragment.favorites;

import android.Manifest;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.selvedex.alternativeremote.R;
import com.selvedex.alternativeremote.entity.FavoriteItem;
import com.selvedex.alternativeremote.event.RequestPermissionResultEvent;
import com.selvedex.alternativeremote.protocol.entity.MediaSourceType;
import com.selvedex.alternativeremote.provider.Contract;
import com.selvedex.alternativeremote.util.BusHolder;
import com.selvedex.alternativeremote.view.FavoriteItemAdapter;
import com.squareup.otto.Subscribe;

public class MusicListFragment extends AbstractFavoriteListFragment<FavoriteItemAdapter> {

    public static final String TAG = "MusicListFragment";

    /**
     * Codes joined into the SQL IN clause of the query; with this single entry the selection reads
     * source_id IN (code).
     */
    private static final Integer[] SOURCE_IDS = new Integer[]{
            MediaSourceType.APP_MUSIC.code,};

    public MusicListFragment() {
    }

    /**
     * The sort mode is stored by its enum name, and onCreateLoader turns a "sortMode" string back
     * with SortMode.valueOf, so the key and the enum names must stay in step.
     */
    public static MusicListFragment newInstance(SortMode sortMode) {
        MusicListFragment instance = new MusicListFragment();
        Bundle arguments = new Bundle();
        arguments.putString("sortMode", sortMode.name());
        instance.setArguments(arguments);
        return instance;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        MusicListFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    protected void onLoadData(boolean restart) {
        // The query runs only once the read permission is held; otherwise a permission request is
        // made and loading waits for its result.
        MusicListFragmentPermissionsDispatcher.loadDataWithCheck(this, restart);
    }

    @Override
    protected void loadData(boolean restart) {
        // Called by the dispatcher once the permission check passes.
        super.loadData(restart);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        String selection = "source_id" + " IN "
                + "(" + TextUtils.join(", ", SOURCE_IDS) + ")";

        // Both name modes sort on the name column and every other mode falls back to _id; for
        // example NAME_DESC gives "name DESC".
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

    @Subscribe
    public void onRequestPermissionResult(RequestPermissionResultEvent event) {
        // Only entries for the storage read permission are acted on; any other permissions in the
        // event are skipped.
        for (int i = 0; i < event.permissions.length; i++) {
            if (event.permissions[i].equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                if (event.grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    // Reloads with mLoaderInitialized passed as the restart flag.
                    loadData(mLoaderInitialized);
                } else {
                    Toast.makeText(getContext(), R.string.read_external_storage_permission_was_not_granted,
                            Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
