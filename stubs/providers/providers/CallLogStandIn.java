// Stand-in for the Android call log provider (authority "call_log"), which Robolectric lacks. It
// serves what the app reads: calls (_id, number, formatted_number, name, date, type), with the
// app's selection ("formatted_number IS NOT NULL") and sort order run by SQLite. Rows come from the
// caller (addCall).
package providers;

import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CallLog;

import org.robolectric.Robolectric;

public class CallLogStandIn extends StandInProvider {

    private static final int CALLS = 1;

    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        MATCHER.addURI(CallLog.AUTHORITY, "calls", CALLS);
    }

    /** Registers a new, empty stand-in for authority "call_log" and returns it. */
    public static CallLogStandIn install() {
        return Robolectric.setupContentProvider(CallLogStandIn.class, CallLog.AUTHORITY);
    }

    @Override
    protected String[] createStatements() {
        return new String[]{
                "CREATE TABLE calls (_id INTEGER PRIMARY KEY AUTOINCREMENT, number TEXT, formatted_number TEXT,"
                        + " name TEXT, date INTEGER, type INTEGER)"
        };
    }

    @Override
    protected Uri notificationUri() {
        return CallLog.Calls.CONTENT_URI;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (MATCHER.match(uri) != CALLS) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return queryTable("calls", null, null, projection, selection, selectionArgs, sortOrder);
    }

    /** Adds a call whose cached formatted number is the number itself; returns its _id. */
    public long addCall(String number, String name, int type, long date) {
        return addCall(number, number, name, type, date);
    }

    /**
     * Adds a call and returns its _id. type is a CallLog.Calls.*_TYPE, date in ms. A null
     * formattedNumber stands for an entry the system has not formatted yet.
     */
    public long addCall(String number, String formattedNumber, String name, int type, long date) {
        ContentValues v = new ContentValues();
        v.put("number", number);
        v.put("formatted_number", formattedNumber);
        v.put("name", name);
        v.put("date", date);
        v.put("type", type);
        long id = insertRow("calls", v);
        notifyChange(CallLog.Calls.CONTENT_URI);
        return id;
    }
}
