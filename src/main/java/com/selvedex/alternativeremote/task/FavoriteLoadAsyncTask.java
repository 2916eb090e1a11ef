/*
 * Checks in the background whether the current radio, DAB, HD Radio, SiriusXM or app music item is
 * stored as a favorite, then sets the target toggle's checked state to the answer on the UI
 * thread. Each constructor maps one source's info onto the shared key fields. doInBackground
 * queries with the channel-key selection. For radio, DAB and HD Radio only, it falls back to the
 * older index/band/param selection when that query finds nothing. A fallback hit also writes the
 * channel keys into the matched rows, so later lookups match them on the first query.
 */
package com.selvedex.alternativeremote.task;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ToggleButton;

import com.selvedex.alternativeremote.entity.FavoriteItem;
import com.selvedex.alternativeremote.protocol.entity.DabInfo;
import com.selvedex.alternativeremote.protocol.entity.HdRadioInfo;
import com.selvedex.alternativeremote.protocol.entity.MediaSourceType;
import com.selvedex.alternativeremote.protocol.entity.RadioInfo;
import com.selvedex.alternativeremote.protocol.entity.SxmMediaInfo;
import com.selvedex.alternativeremote.protocol.entity.TunerSeekStep;
import com.selvedex.alternativeremote.provider.Contract;
import com.selvedex.alternativeremote.util.FavoriteTextFormatter;

import java.lang.ref.WeakReference;

public class FavoriteLoadAsyncTask extends AbstractFavoriteAsyncTask<Void, Void, Boolean> {
    /**
     * Row read from the first cursor position; set only when a match is found.
     */
    private FavoriteItem mFavoriteItem;

    public FavoriteLoadAsyncTask(Context c, ToggleButton b,
                                 RadioInfo info, TunerSeekStep step) {
        context = c;
        target = new WeakReference<ToggleButton>(b);
        mediaSourceType = MediaSourceType.RADIO;
        tunerChannelKey1 = info.currentFrequency;
        tunerIndex = info.index;
        tunerBand = info.band.code;

        // NOTE: PI is not used as a search key.
        if (info.band.isAMVariant()) {
            // The seek step is a key only for AM-type bands. For other bands tunerParam2 stays
            // null and is matched with IS NULL in the fallback query.
            tunerParam2 = step.code;
        }
    }

    public FavoriteLoadAsyncTask(Context c, ToggleButton b, DabInfo info) {
        context = c;
        target = new WeakReference<ToggleButton>(b);
        mediaSourceType = MediaSourceType.DAB;
        // DAB keys on frequency alone in the new-style query. eid, sid and scids feed only the
        // fallback query.
        tunerChannelKey1 = info.currentFrequency;
        tunerIndex = info.index;
        tunerBand = info.band.code;
        tunerParam1 = info.eid;
        tunerParam2 = info.sid;
        tunerParam3 = info.scids;
    }

    public FavoriteLoadAsyncTask(Context c, ToggleButton b, HdRadioInfo info) {
        context = c;
        target = new WeakReference<ToggleButton>(b);
        mediaSourceType = MediaSourceType.HD_RADIO;
        tunerChannelKey1 = info.currentFrequency;
        // The multicast channel number serves as both the second channel key and tunerParam1, so
        // it takes part in both query styles.
        tunerChannelKey2 = info.multicastChannelNumber;
        tunerIndex = info.index;
        tunerBand = info.band.code;
        tunerParam1 = info.multicastChannelNumber;
    }

    public FavoriteLoadAsyncTask(Context c, ToggleButton b, SxmMediaInfo info,
                                 FavoriteTextFormatter<SxmMediaInfo> formatter) {
        context = c;
        target = new WeakReference<ToggleButton>(b);
        mediaSourceType = MediaSourceType.SIRIUS_XM;
        // SiriusXM keys on sid. Name and description are computed here but take no part in the
        // lookup.
        tunerChannelKey1 = info.sid;
        name = formatter.getName(info);
        description = formatter.getDescription(info);
        tunerParam1 = info.currentChannelNumber;
    }

    public FavoriteLoadAsyncTask(Context c, ToggleButton b, Long appMusicItemId) {
        context = c;
        target = new WeakReference<ToggleButton>(b);
        mediaSourceType = MediaSourceType.APP_MUSIC;
        // Only the item id is a key here. With both channel keys null, the selection requires
        // those columns to be NULL.
        this.appMusicItemId = appMusicItemId;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Boolean doInBackground(Void... args) {
        final Uri uri = Contract.Favorite.CONTENT_URI;
        final String selection = createSelection();
        final String[] selectionArgs = createSelectionArgs();

        // Stays false on a missing resolver, a null cursor or no match, which leaves the button
        // unchecked.
        Boolean result = false;
        Cursor c = null;
        try {
            ContentResolver cr = context.getContentResolver();
            if (cr == null) {
                return result;
            }
            c = cr.query(uri, null, selection, selectionArgs, null);
            if (c == null) {
                return result;
            }
            if (c.moveToFirst()) {
                mFavoriteItem = new FavoriteItem(c);
                result = true;
            }
            // The fallback runs only when the new-style query found nothing, while the first
            // cursor is still open. It opens and closes its own cursor.
            if (!result && isOldStyleQuerySupported()) {
                result = doOldStyleQuery();
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return result;
    }

    private static boolean isEquals(Number x, Number y) {
        if (x == y) { // Identity matches also match null-null.
            return true;
        }
        if (x == null || y == null) {
            return false; // As y != x, the values are not equal if one of them is null.
        }
        return TextUtils.equals(x.toString(), y.toString());
    }

    private static boolean isEquals(Integer x, Integer y) {
        if (x == y) { // Identity matches also match null-null.
            return true;
        }
        if (x == null || y == null) {
            return false; // As y != x, the values are not equal if one of them is null.
        }
        return x.equals(y);
    }

    private boolean doOldStyleQuery() {
        final Uri uri = Contract.Favorite.CONTENT_URI;
        final String selection = createSelectionOld();
        final String[] selectionArgs = createSelectionArgsOld();

        ContentResolver cr = context.getContentResolver();
        if (cr == null) {
            return false;
        }

        Boolean result = false;
        Cursor c = null;
        try {
            // Try old-style queries.
            c = cr.query(uri, null, selection, selectionArgs, null);
            if (c == null) {
                return false;
            }
            if (c.moveToFirst()) {
                mFavoriteItem = new FavoriteItem(c);
                result = true;
            }
            // Copying the current channel keys onto the matched rows migrates them, so the next
            // load finds them through createSelection.
            if (result) {
                // Also update.
                ContentValues values = new ContentValues();
                if (tunerChannelKey1 != null) {
                    values.put(Contract.FavoriteColumns.TUNER_CHANNEL_KEY1, tunerChannelKey1.toString());
                }
                if (tunerChannelKey2 != null) {
                    values.put(Contract.FavoriteColumns.TUNER_CHANNEL_KEY2, tunerChannelKey2.toString());
                }
                // Skips the update when both channel keys are null, since the values would then be
                // empty.
                if (values.size() > 0) {
                    // Uses the same old-style selection, so every row that matched it is updated,
                    // not only the first.
                    cr.update(uri, values, selection, selectionArgs);
                }
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return result;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);

        // A canceled task leaves the button untouched.
        if (isCancelled()) {
            return;
        }

        // Null if the button has been garbage-collected or no weak reference was set.
        ToggleButton b = getTargetButton();
        if (b != null) {
            b.setChecked(result);
        }
    }

    private ToggleButton getTargetButton() {
        return target != null ? target.get() : null;
    }
}
