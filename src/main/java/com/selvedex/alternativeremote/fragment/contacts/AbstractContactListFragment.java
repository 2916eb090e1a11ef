package com.selvedex.alternativeremote.fragment.contacts;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.cursoradapter.widget.CursorAdapter;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.selvedex.alternativeremote.R;
import com.selvedex.alternativeremote.event.RequestPermissionResultEvent;
import com.selvedex.alternativeremote.fragment.AbstractBaseFragment;
import com.selvedex.alternativeremote.util.BusHolder;

/**
 * A list of phone entries (contacts or calls) read through a loader into a cursor adapter.
 * Subclasses supply the adapter, the loader and the click, and route loading and calling through
 * their permission dispatcher: onLoadData checks the permission and then calls loadData.
 * <p>
 * The hosting activity does not hand permission results to fragments; it posts them as
 * RequestPermissionResultEvent. Subclasses subscribe to it (Otto only sees methods declared on
 * the registered class) and call {@link #onRequestPermissionResult}, which retries the load once
 * a permission was granted.
 */
public abstract class AbstractContactListFragment<T extends CursorAdapter> extends AbstractBaseFragment
        implements LoaderManager.LoaderCallbacks<Cursor>, AdapterView.OnItemClickListener {

    private static final int LOADER_ID = 0;

    protected T mAdapter;

    protected boolean mLoaderInitialized;

    protected abstract T createAdapter();

    /**
     * Starts loading, through the permission check of the subclass.
     */
    protected abstract void onLoadData();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAdapter = createAdapter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_contact_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ListView listView = (ListView) view.findViewById(android.R.id.list);
        listView.setEmptyView(view.findViewById(android.R.id.empty));
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(this);
        onLoadData();
    }

    @Override
    public void onStart() {
        super.onStart();
        BusHolder.getInstance().register(this);
    }

    @Override
    public void onStop() {
        BusHolder.getInstance().unregister(this);
        super.onStop();
    }

    /**
     * Called once the permission is held. The loader is kept across view recreation.
     */
    protected void loadData() {
        LoaderManager.getInstance(this).initLoader(LOADER_ID, getArguments(), this);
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
     * Places the call at once; the caller holds CALL_PHONE.
     */
    void callPhone(String phoneNumber) {
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber));
        startActivity(intent);
    }

    /**
     * A granted permission retries a load that could not start yet. onLoadData checks again, so a
     * grant of some other permission does no harm.
     */
    public void onRequestPermissionResult(RequestPermissionResultEvent ev) {
        if (mLoaderInitialized || !isAdded()) {
            return;
        }
        for (int grantResult : ev.grantResults) {
            if (grantResult == PackageManager.PERMISSION_GRANTED) {
                onLoadData();
                return;
            }
        }
    }
}
