/*
 * Collects stored log rows from the content provider into one IdexiLog for upload. Rows come in
 * ascending creation time, only those newer than now minus mLifeTime. build(Cursor) first adds the
 * app version and a device-event entry holding the stored connect count, then adds rows one by one
 * until the log passes mMaxLogSize. It records the creation times of the first and last row it
 * took, which the sender later uses to delete exactly that range. The same query can be run now
 * through createCursor or later through createLoader.
 */
package com.selvedex.alternativeremote.util.idexi;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import androidx.loader.content.CursorLoader;

import com.selvedex.alternativeremote.entity.idexi.BrStation;
import com.selvedex.alternativeremote.entity.idexi.DevEvent;
import com.selvedex.alternativeremote.entity.idexi.IdexiLog;
import com.selvedex.alternativeremote.entity.idexi.IntSvc;
import com.selvedex.alternativeremote.entity.idexi.LocSrc;
import com.selvedex.alternativeremote.entity.idexi.SatSvc;
import com.selvedex.alternativeremote.provider.Contract;
import com.selvedex.alternativeremote.util.PreferencesUtil;

public class LogBuilder {
    private static final String CHARSET_NAME = "UTF-8";

    private Context mContext;
    private int mMaxLogSize;
    private int mLifeTime;

    public LogBuilder(Context context) {
        mMaxLogSize = 500 * 1024; // 500KB
        // Age limit subtracted from the current time in createSelectionArgs; rows created before
        // that cutoff are not selected.
        mLifeTime = 543432704; // in milliseconds
        mContext = context;
    }

    public IdexiLog build() {
        Cursor cursor = null;
        try {
            cursor = createCursor();
            if (cursor == null) {
                // ContentResolver.query returns null when the provider cannot be reached, so this
                // turns that into an error.
                throw new RuntimeException("Could not create Cursor");
            }
            return build(cursor);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public Cursor createCursor() {
        ContentResolver resolver = mContext.getContentResolver();
        return resolver.query(createContentUri(), null, createSelection(), createSelectionArgs(), createSort());
    }

    public CursorLoader createLoader() {
        return new CursorLoader(mContext, createContentUri(), null, createSelection(), createSelectionArgs(), createSort());
    }

    /**
     * The caller keeps ownership of the cursor: it is only read forward and is never closed here.
     */
    public IdexiLog build(Cursor cursor) {
        IdexiLog log = IdexiLog.create();
        log.clientver = getAppVersion();

        DevEvent event = DevEvent.create();
        event.count = PreferencesUtil.getIdexiConnectCount(mContext);
        log.data.devevents.add(event);

        try {
            while (cursor.moveToNext()) {
                processLogData(log, cursor);
            }
        } catch (SizeExceededException e) {
            // reach 500KB
            cursor.moveToPrevious();
        }
        return log;
    }

    private Uri createContentUri() {
        return Contract.LogData.CONTENT_URI;
    }

    private String[] createSelectionArgs() {
        // Example: with now at 1,000,000,000,000 ms, the selection keeps rows whose CREATED is at
        // or after 1,000,000,000,000 − 543,432,704.
        long threshold = System.currentTimeMillis() - mLifeTime;
        return new String[]{String.valueOf(threshold)};
    }

    private void processLogData(IdexiLog log, Cursor cursor) {
        String type = cursor.getString(cursor.getColumnIndex(Contract.LogData.TYPE));
        String data = cursor.getString(cursor.getColumnIndex(Contract.LogData.DATA));
        String model = cursor.getString(cursor.getColumnIndex(Contract.LogData.MODEL_NAME));
        long created = cursor.getLong(cursor.getColumnIndex(Contract.LogData.CREATED));

        // Rows of an unlisted type are skipped before the size check and do not move the
        // timestamps.
        if (!Contract.LogData.TYPES.contains(type)) {
            return;
        }

        // The size is checked before this row is added, so the log can go past the limit by one
        // row's data. A row that triggers the exception is not included and does not set
        // lastTimestamp.
        if (log.size() > mMaxLogSize) {
            throw new SizeExceededException();
        }

        if (!TextUtils.isEmpty(model)) {
            log.data.device.recmodel = model;
        }

        if (Contract.LogData.TYPE_BR_STATION.equals(type)) {
            log.data.brstations.add(log.fromJson(data, BrStation.class));
        } else if (Contract.LogData.TYPE_LOC_SRC.equals(type)) {
            log.data.locsrc.add(log.fromJson(data, LocSrc.class));
        } else if (Contract.LogData.TYPE_INT_SVC.equals(type)) {
            log.data.intsvcs.add(log.fromJson(data, IntSvc.class));
        } else if (Contract.LogData.TYPE_SAT_SVC.equals(type)) {
            log.data.satsvcs.add(log.fromJson(data, SatSvc.class));
        }

        // A firstTimestamp of 0 marks "no row taken yet". Because rows come in ascending order,
        // first is the oldest row taken and last the newest.
        if (log.firstTimestamp == 0) {
            log.firstTimestamp = created;
        }
        log.lastTimestamp = created;
    }

    public String getAppVersion() {
        try {
            return mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    private String createSelection() {
        return Contract.LogData.CREATED + " >= ?";
    }

    private String createSort() {
        // Ascending order is what makes firstTimestamp and lastTimestamp bound the rows taken.
        return Contract.LogData.CREATED + " ASC";
    }

    private static class SizeExceededException extends RuntimeException {
    }
}
