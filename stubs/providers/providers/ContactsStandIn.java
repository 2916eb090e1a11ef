// Stand-in for the Android contacts provider (authority "com.android.contacts"), which Robolectric
// lacks. It serves what the app reads and writes: the contacts list (_id, lookup, display_name,
// starred, photo_thumb_uri, has_phone_number, sort_key), the STARRED update on contacts/#, and the
// phone data rows of a contact (data/phones: lookup, mimetype, data1 = number, data2 = type), with
// the app's selections and sort orders run by SQLite. Rows come from the caller (addContact, addPhone).
package providers;

import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import org.robolectric.Robolectric;

public class ContactsStandIn extends StandInProvider {

    private static final int CONTACTS = 1;
    private static final int CONTACT_ID = 2;
    private static final int PHONES = 3;

    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        MATCHER.addURI(ContactsContract.AUTHORITY, "contacts", CONTACTS);
        MATCHER.addURI(ContactsContract.AUTHORITY, "contacts/#", CONTACT_ID);
        MATCHER.addURI(ContactsContract.AUTHORITY, "data/phones", PHONES);
    }

    /** Registers a new, empty stand-in for authority "com.android.contacts" and returns it. */
    public static ContactsStandIn install() {
        return Robolectric.setupContentProvider(ContactsStandIn.class, ContactsContract.AUTHORITY);
    }

    @Override
    protected String[] createStatements() {
        return new String[]{
                "CREATE TABLE contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT, lookup TEXT, display_name TEXT,"
                        + " sort_key TEXT, starred INTEGER, photo_thumb_uri TEXT)",
                "CREATE TABLE phones (_id INTEGER PRIMARY KEY AUTOINCREMENT, contact_id INTEGER, data1 TEXT, data2 INTEGER)",
                "CREATE VIEW contact_list AS SELECT _id, lookup, display_name, sort_key, starred, photo_thumb_uri,"
                        + " EXISTS (SELECT 1 FROM phones WHERE phones.contact_id = contacts._id) AS has_phone_number"
                        + " FROM contacts",
                "CREATE VIEW phone_list AS SELECT phones._id AS _id, phones.contact_id AS contact_id,"
                        + " contacts.lookup AS lookup, contacts.display_name AS display_name,"
                        + " '" + Phone.CONTENT_ITEM_TYPE + "' AS mimetype, phones.data1 AS data1, phones.data2 AS data2"
                        + " FROM phones JOIN contacts ON contacts._id = phones.contact_id"
        };
    }

    @Override
    protected Uri notificationUri() {
        return ContactsContract.AUTHORITY_URI;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        switch (MATCHER.match(uri)) {
            case CONTACTS:
                return queryTable("contact_list", null, null, projection, selection, selectionArgs, sortOrder);
            case CONTACT_ID:
                return queryTable("contact_list", "_id", uri.getLastPathSegment(), projection, selection, selectionArgs, sortOrder);
            case PHONES:
                return queryTable("phone_list", null, null, projection, selection, selectionArgs, sortOrder);
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }

    /** Updates one contact's columns (the app writes STARRED) and returns the count. */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        if (MATCHER.match(uri) != CONTACT_ID) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        String where = "_id = ?" + (selection == null || selection.isEmpty() ? "" : " AND (" + selection + ")");
        int n = selectionArgs == null ? 0 : selectionArgs.length;
        String[] args = new String[n + 1];
        args[0] = uri.getLastPathSegment();
        if (n > 0) {
            System.arraycopy(selectionArgs, 0, args, 1, n);
        }
        int count = mDb.update("contacts", values, where, args);
        if (count > 0) {
            notifyChange(ContactsContract.Contacts.CONTENT_URI);
        }
        return count;
    }

    /**
     * Adds a contact and returns its _id. A non-null number becomes its first phone row, of type
     * mobile; a contact without one has has_phone_number 0. The lookup key is made from the _id.
     */
    public long addContact(String name, String number, boolean starred) {
        ContentValues v = new ContentValues();
        v.put("display_name", name);
        v.put("sort_key", name);
        v.put("starred", starred ? 1 : 0);
        long id = insertRow("contacts", v);
        ContentValues k = new ContentValues();
        k.put("lookup", "standin-" + id);
        mDb.update("contacts", k, "_id = ?", new String[]{String.valueOf(id)});
        if (number != null) {
            addPhone(id, number, Phone.TYPE_MOBILE);
        }
        notifyChange(ContactsContract.Contacts.CONTENT_URI);
        return id;
    }

    /** Adds a phone number of the given Phone.TYPE_* to a contact and returns the data row's _id. */
    public long addPhone(long contactId, String number, int type) {
        ContentValues v = new ContentValues();
        v.put("contact_id", contactId);
        v.put("data1", number);
        v.put("data2", type);
        long id = insertRow("phones", v);
        notifyChange(Phone.CONTENT_URI);
        return id;
    }

    /** Returns the lookup key of a contact added here (what FavoritePhoneItem.contactKey carries). */
    public String lookupKey(long contactId) {
        return "standin-" + contactId;
    }
}
