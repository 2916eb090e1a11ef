/*
 * Shows the device call log newest first as a list, and dials the number of a tapped entry.
 * Loading the list needs READ_CALL_LOG and dialing needs CALL_PHONE. Both actions go through
 * RecentsFragmentPermissionsDispatcher, which runs loadData or callPhone at once when the
 * permission is held. Otherwise it requests the permission and calls the same method later from
 * onRequestPermissionsResult.
 */
package com.selvedex.alternativeremote.fragment.contacts;

import android.Manifest;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.CallLog;
import androidx.annotation.NonNull;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import android.view.View;
import android.widget.AdapterView;

import com.selvedex.alternativeremote.event.RequestPermissionResultEvent;
import com.selvedex.alternativeremote.view.RecentItemAdapter;
import com.squareup.otto.Subscribe;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class RecentsFragment extends AbstractContactListFragment<RecentItemAdapter> {

    public static final String TAG = RecentsFragment.class.getSimpleName();

    public static RecentsFragment newInstance() {
        RecentsFragment f = new RecentsFragment();
        Bundle args = new Bundle();
        f.setArguments(args);
        return f;
    }

    @Override
    protected void onLoadData() {
        // Goes through the dispatcher rather than calling loadData directly, so READ_CALL_LOG is
        // checked, or requested, first.
        RecentsFragmentPermissionsDispatcher.loadDataWithCheck(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the request code and grant results are passed on; the dispatcher maps the code back
        // to the action that asked for the permission.
        RecentsFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    @NeedsPermission(Manifest.permission.READ_CALL_LOG)
    protected void loadData() {
        super.loadData();
    }

    @Override
    protected RecentItemAdapter createAdapter() {
        return new RecentItemAdapter(getActivity());
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        Uri uri = CallLog.Calls.CONTENT_URI;
        // Names the column that the null filter below tests; from Lollipop it is formatted_number,
        // the same column as CallLog.Calls.CACHED_FORMATTED_NUMBER in the Lollipop projection.
        String numberColName = "number";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            numberColName = "formatted_number";
        }
        String[] projection;
        // CACHED_FORMATTED_NUMBER is asked for only on Lollipop and later, because the column was
        // added in API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            projection = new String[] {
                    CallLog.Calls._ID,
                    CallLog.Calls.CACHED_NAME,
                    CallLog.Calls.NUMBER,
                    CallLog.Calls.CACHED_FORMATTED_NUMBER,
                    CallLog.Calls.DATE,
                    CallLog.Calls.TYPE
            };
        } else {
            projection = new String[] {
                    CallLog.Calls._ID,
                    CallLog.Calls.CACHED_NAME,
                    CallLog.Calls.NUMBER,
                    CallLog.Calls.DATE,
                    CallLog.Calls.TYPE
            };
        }

        // Drops rows whose chosen number column is null, so on Lollipop and later, entries without
        // a cached formatted number are not listed. The clause has no placeholders, so there are
        // no selection args.
        String selection = numberColName + " IS NOT NULL";
        String[] selectionArgs = null;
        String sortOrder = CallLog.Calls.DATE + " DESC";
        return new CursorLoader(getActivity(),uri, projection, selection, selectionArgs, sortOrder);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

        // The clicked position is used as the cursor row, so list rows must keep the cursor's
        // newest-first order.
        Cursor c = mAdapter.getCursor();
        c.moveToPosition(position);
        // Reads the raw NUMBER column for dialing, not the formatted one.
        String number = c.getString(c.getColumnIndex(CallLog.Calls.NUMBER));
        // If CALL_PHONE is missing, the dispatcher keeps the number and dials it after the
        // permission is granted.
        RecentsFragmentPermissionsDispatcher.callPhoneWithCheck(this, number);
    }

    @Override
    @NeedsPermission(Manifest.permission.CALL_PHONE)
    void callPhone(String number) {
        super.callPhone(number);
    }

    @Override
    @Subscribe
    public void onRequestPermissionResult(final RequestPermissionResultEvent ev) {
        super.onRequestPermissionResult(ev);
    }

}
