// Stand-in support: the common part of the stand-ins for the system content providers
// (MediaStore, Contacts, CallLog) that Robolectric does not have. Each stand-in keeps its rows in
// an in-memory SQLite database; the rows are given by the caller, none are built in.
package providers;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;

abstract class StandInProvider extends ContentProvider {

    protected SQLiteDatabase mDb;

    @Override
    public boolean onCreate() {
        mDb = SQLiteDatabase.create(null);
        for (String sql : createStatements()) {
            mDb.execSQL(sql);
        }
        return true;
    }

    /** CREATE TABLE / CREATE VIEW statements of this stand-in. */
    protected abstract String[] createStatements();

    /** The URI every cursor of this stand-in is registered on, and the root of its changes. */
    protected abstract Uri notificationUri();

    /**
     * Runs the caller's query on one table or view. A non-null scopeColumn narrows it to the rows
     * whose scopeColumn equals scopeValue (the id taken from the URI), ahead of the caller's
     * selection and arguments. An empty projection means all columns, as in the system providers.
     */
    protected Cursor queryTable(String table, String scopeColumn, String scopeValue, String[] projection,
                                String selection, String[] selectionArgs, String sortOrder) {
        String where = selection;
        String[] args = selectionArgs;
        if (scopeColumn != null) {
            where = scopeColumn + " = ?" + (TextUtils.isEmpty(selection) ? "" : " AND (" + selection + ")");
            int n = selectionArgs == null ? 0 : selectionArgs.length;
            args = new String[n + 1];
            args[0] = scopeValue;
            if (n > 0) {
                System.arraycopy(selectionArgs, 0, args, 1, n);
            }
        }
        if (projection != null && projection.length == 0) {
            projection = null;
        }
        Cursor cursor = mDb.query(table, projection, where, args, null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), notificationUri());
        return cursor;
    }

    protected long insertRow(String table, ContentValues values) {
        return mDb.insertOrThrow(table, null, values);
    }

    protected long findId(String table, String column, String value) {
        Cursor c = value == null
                ? mDb.query(table, new String[]{"_id"}, column + " IS NULL", null, null, null, null)
                : mDb.query(table, new String[]{"_id"}, column + " = ?", new String[]{value}, null, null, null);
        try {
            return c.moveToFirst() ? c.getLong(0) : -1;
        } finally {
            c.close();
        }
    }

    protected void notifyChange(Uri uri) {
        getContext().getContentResolver().notifyChange(uri, null);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("insert is not used by the app: " + uri);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("update is not used by the app: " + uri);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("delete is not used by the app: " + uri);
    }
}
