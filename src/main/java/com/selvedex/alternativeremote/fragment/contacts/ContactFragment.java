/*
 * Lists device contacts that have at least one phone number and lets the user call one or star and
 * unstar a contact. Loading, calling and starring each go through
 * ContactFragmentPermissionsDispatcher. It runs the matching method here at once when the
 * permission is held, or asks for it and runs the method later from onRequestPermissionsResult.
 * The list rows come from the CursorLoader built in onCreateLoader and are read back through the
 * adapter's cursor on a click. Star changes arrive as ContactFavorEvent on an Otto bus.
 */
package com.selvedex.alternativeremote.fragment.contacts;

import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.AdapterView;

import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.selvedex.alternativeremote.event.ContactFavorEvent;
import com.selvedex.alternativeremote.event.RequestPermissionResultEvent;
import com.selvedex.alternativeremote.view.ContactsAdapter;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class ContactFragment extends AbstractContactListFragment<ContactsAdapter> {

	public static final String TAG = ContactFragment.class.getSimpleName();

	/**
	 * Create a fragment instance.
	 *
	 * @return a fragment instance.
	 */
	public static ContactFragment newInstance() {
		// Arguments are set to an empty Bundle, so getArguments() is non-null for this fragment.
		ContactFragment f = new ContactFragment();
		final Bundle args = new Bundle();
		f.setArguments(args);
		return f;
	}

	@Override
	protected void onLoadData() {
		// Loading needs READ_CONTACTS; the dispatcher calls loadData now, or later from the
		// REQUEST_LOADDATA result branch once granted.
		ContactFragmentPermissionsDispatcher.loadDataWithCheck(this);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Every result is forwarded and matched there by request code; only grantResults is passed
		// because the dispatcher never reads the permission names.
		ContactFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
	}

	@Override
	protected ContactsAdapter createAdapter() {
		return new ContactsAdapter(getActivity());
	}

	@Override
	protected void loadData() {
		super.loadData();
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		final Uri uri = ContactsContract.Contacts.CONTENT_URI;
		final String projection[] = {ContactsContract.Contacts._ID, ContactsContract.Contacts.LOOKUP_KEY,
			ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.Contacts.STARRED};
		// Only contacts with HAS_PHONE_NUMBER = 1 are listed, and rows come sorted by the primary
		// sort key.
		final String where = ContactsContract.Contacts.HAS_PHONE_NUMBER + " = 1 ";

		return new CursorLoader(getActivity(), uri, projection, where, null,
			ContactsContract.Contacts.SORT_KEY_PRIMARY);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		// The clicked position indexes the adapter's cursor, whose rows follow the list order;
		// that row's lookup key then selects the contact's phone data rows.
		final Cursor cursor = mAdapter.getCursor();
		cursor.moveToPosition(position);
		final String selectedContactKey = cursor
			.getString(cursor.getColumnIndex(ContactsContract.Contacts.LOOKUP_KEY));

		List<String> phoneNumbers = new ArrayList<>();
		Cursor contactCursor = null;
		try {
			final Uri uri = android.provider.ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
			final String[] projection = {};
			final String selection = android.provider.ContactsContract.CommonDataKinds.Phone.LOOKUP_KEY
				+ " = ?" + " AND "
				+ android.provider.ContactsContract.CommonDataKinds.Phone.MIMETYPE + " = ?";
			final String[] selectionArgs = {selectedContactKey,
				android.provider.ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE};
			// Phone rows are ordered by TYPE ascending, so the lowest type code comes first, e.g.
			// with rows of type 2 and type 3 the type-2 number is the one dialed.
			final String orderBy = android.provider.ContactsContract.CommonDataKinds.Phone.TYPE
				+ " ASC";

			contactCursor = getActivity().getContentResolver().query(uri, projection, selection,
				selectionArgs, orderBy);

			while (contactCursor.moveToNext()) {
				final String num = contactCursor.getString(contactCursor
					.getColumnIndex(android.provider.ContactsContract.CommonDataKinds.Phone.NUMBER));
				phoneNumbers.add(num);
			}
		} finally {
			// The cursor is closed even when reading a number throws.
			if (contactCursor != null) {
				contactCursor.close();
			}
		}

		// A contact with no phone rows does nothing; otherwise only the first number is passed on,
		// behind a CALL_PHONE check.
		if (!phoneNumbers.isEmpty()) {
			ContactFragmentPermissionsDispatcher.callPhoneWithCheck(this, phoneNumbers.get(0));
		}
	}

	@Override
	void callPhone(String phoneNumber) {
		super.callPhone(phoneNumber);
	}

	@Subscribe
	public void onContactFavored(ContactFavorEvent ev) {
		// Changing STARRED writes to contacts, so the event passes the WRITE_CONTACTS check before
		// setFavored runs.
		ContactFragmentPermissionsDispatcher.setFavoredWithCheck(this, ev);
	}

	/**
	 * Writes STARRED as 1 or 0 on the single contact row addressed by appending ev.contactId to
	 * the Contacts URI, so no selection is needed.
	 */
	void setFavored(ContactFavorEvent ev) {
		Uri uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, ev.contactId);
		ContentValues values = new ContentValues();
		values.put(ContactsContract.Contacts.STARRED, ev.favored ? 1 : 0);
		getActivity().getContentResolver().update(uri, values, null, null);
	}

	@Override
	@Subscribe
	public void onRequestPermissionResult(RequestPermissionResultEvent ev) {
		super.onRequestPermissionResult(ev);
	}

}
