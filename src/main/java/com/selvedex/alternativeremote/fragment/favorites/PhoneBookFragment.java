/*
 * Lists starred contacts that have a phone number, queried straight from the system contacts
 * provider and sorted by the mode given at creation. Loading is gated by
 * PhoneBookFragmentPermissionsDispatcher, which needs both contact write and read permissions.
 * Tapping a row posts a FavoritePhoneItem on the shared bus. A swipe menu action clears the
 * contact's starred flag, which takes that contact out of this list.
 */
package com.selvedex.alternativeremote.fragment.favorites;

import android.Manifest;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.selvedex.alternativeremote.R;
import com.selvedex.alternativeremote.entity.FavoritePhoneItem;
import com.selvedex.alternativeremote.event.RequestPermissionResultEvent;
import com.selvedex.alternativeremote.util.BusHolder;
import com.selvedex.alternativeremote.view.FavoritePhoneItemAdapter;
import com.squareup.otto.Subscribe;

public class PhoneBookFragment extends AbstractFavoriteListFragment<FavoritePhoneItemAdapter> {

    public static final String TAG = "PhoneBookFragment";

    public PhoneBookFragment() {
    }

    public static PhoneBookFragment newInstance(SortMode sortMode) {
        PhoneBookFragment instance = new PhoneBookFragment();
        Bundle arguments = new Bundle();
        arguments.putString("sortMode", sortMode.name());

        instance.setArguments(arguments);
        return instance;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PhoneBookFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    protected void onLoadData(boolean restart) {
        PhoneBookFragmentPermissionsDispatcher.loadDataWithCheck(this, restart);
    }

    @Override
    protected void loadData(boolean restart) {
        super.loadData(restart);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Only these four columns are fetched, so the cursor handed to the adapter and to
        // FavoritePhoneItem holds nothing else.
        String[] projection = {
                ContactsContract.Contacts._ID,
                ContactsContract.Contacts.DISPLAY_NAME,
                ContactsContract.Contacts.LOOKUP_KEY,
                ContactsContract.Contacts.PHOTO_THUMBNAIL_URI
        };

        // Favorites here are starred contacts; a starred contact with no phone number is left out.
        String selection = ContactsContract.Contacts.HAS_PHONE_NUMBER + " = 1 AND "
                + ContactsContract.Contacts.STARRED + " = 1";

        SortMode sortMode = SortMode.valueOf(args.getString("sortMode"));
        String column;
        switch (sortMode) {
            case NAME_ASC:
            case NAME_DESC:
                // Name sorts use the provider's primary sort key rather than the display name, and
                // other modes sort by contact _id; for example NAME_ASC gives "sort_key ASC".
                column = ContactsContract.Contacts.SORT_KEY_PRIMARY;
                break;
            default:
                column = ContactsContract.Contacts._ID;
                break;
        }
        String sortOrder = column + (sortMode.ascending ? " ASC" : " DESC");

        return new CursorLoader(
                getActivity(),
                ContactsContract.Contacts.CONTENT_URI,
                projection,
                selection,
                null,
                sortOrder);
    }

    @Override
    protected FavoritePhoneItemAdapter createAdapter() {
        return new FavoritePhoneItemAdapter(getActivity());
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        Cursor cursor = mAdapter.getCursor();
        // A position outside the cursor makes moveToPosition return false, and the click is then
        // ignored.
        if (cursor.moveToPosition(position)) {
            FavoritePhoneItem item = new FavoritePhoneItem(cursor);
            BusHolder.getInstance().post(item);
        }
    }


    @Override
    public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
        Cursor cursor = mAdapter.getCursor();
        cursor.moveToPosition(position);
        int columnIndex = cursor.getColumnIndex(ContactsContract.Contacts._ID);
        long contactId = cursor.getLong(columnIndex);

        // Builds the single contact's URI from its _id, so the update touches only that row.
        Uri uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId);
        ContentValues updateValues = new ContentValues();
        updateValues.put(ContactsContract.Contacts.STARRED, 0);
        getActivity().getContentResolver().update(uri, updateValues, null, null);

        return true;
    }

    @Subscribe
    public void onRequestPermissionResult(RequestPermissionResultEvent event) {
        for (int i = 0; i < event.permissions.length; i++) {
            // Only the write permission is checked here, though the dispatcher asks for read as
            // well.
            if (event.permissions[i].equals(Manifest.permission.WRITE_CONTACTS)) {
                if (event.grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    // Reloads with mLoaderInitialized passed as the restart flag.
                    loadData(mLoaderInitialized);
                } else {
                    // On denial the list is not loaded, and a short notice is shown instead.
                    Toast.makeText(getContext(), R.string.write_contacts_permission_was_not_granted, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
