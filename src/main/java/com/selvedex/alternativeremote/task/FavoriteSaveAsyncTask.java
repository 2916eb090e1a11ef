/*
 * Saves or deletes the favorite for the current radio, DAB, HD Radio, SiriusXM or app music item
 * in the background; the single Boolean parameter chooses which. Constructors fill the shared key
 * and display fields. insertUpdate looks the row up with createSelection, then either refreshes
 * its display fields or inserts a full row. delete removes every row that selection matches. The
 * target toggle is disabled while the task runs and re-enabled when it completes or is canceled,
 * and its checked state is set to the requested state.
 */
package com.selvedex.alternativeremote.task;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.widget.ToggleButton;

import com.selvedex.alternativeremote.protocol.entity.DabInfo;
import com.selvedex.alternativeremote.protocol.entity.HdRadioInfo;
import com.selvedex.alternativeremote.protocol.entity.MediaSourceType;
import com.selvedex.alternativeremote.protocol.entity.RadioInfo;
import com.selvedex.alternativeremote.protocol.entity.SxmMediaInfo;
import com.selvedex.alternativeremote.protocol.entity.TunerSeekStep;
import com.selvedex.alternativeremote.provider.Contract;
import com.selvedex.alternativeremote.util.FavoriteTextFormatter;

import java.lang.ref.WeakReference;

public class FavoriteSaveAsyncTask extends AbstractFavoriteAsyncTask<Boolean, Void, Boolean> {
    public FavoriteSaveAsyncTask(Context c, ToggleButton b,
                                 RadioInfo info, TunerSeekStep step,
                                 String name, String description) {
        context = c;
        target = new WeakReference<ToggleButton>(b);
        mediaSourceType = MediaSourceType.RADIO;
        this.name = name;
        this.description = description;
        tunerChannelKey1 = info.currentFrequency;
        tunerIndex = info.index;
        tunerBand = info.band.code;
        // pi goes into tunerParam1 and the seek step into tunerParam2 for every band. Neither is
        // part of createSelection.
        tunerParam1 = info.pi;
        tunerParam2 = step.code;
    }

    public FavoriteSaveAsyncTask(Context c, ToggleButton b, DabInfo info, String name, String description) {
        context = c;
        target = new WeakReference<ToggleButton>(b);
        mediaSourceType = MediaSourceType.DAB;
        this.name = name;
        this.description = description;
        tunerChannelKey1 = info.currentFrequency;
        tunerIndex = info.index;
        tunerBand = info.band.code;
        tunerParam1 = info.eid;
        tunerParam2 = info.sid;
        tunerParam3 = info.scids;
    }

    public FavoriteSaveAsyncTask(Context c, ToggleButton b, HdRadioInfo info, String name, String description) {
        context = c;
        target = new WeakReference<ToggleButton>(b);
        mediaSourceType = MediaSourceType.HD_RADIO;
        this.name = name;
        this.description = description;
        tunerChannelKey1 = info.currentFrequency;
        // The multicast channel number is stored twice: as the second channel key used for
        // matching, and as tunerParam1.
        tunerChannelKey2 = info.multicastChannelNumber;
        tunerIndex = info.index;
        tunerBand = info.band.code;
        tunerParam1 = info.multicastChannelNumber;
    }

    public FavoriteSaveAsyncTask(Context c, ToggleButton b, SxmMediaInfo info,
                                 FavoriteTextFormatter<SxmMediaInfo> formatter) {
        context = c;
        target = new WeakReference<ToggleButton>(b);
        mediaSourceType = MediaSourceType.SIRIUS_XM;
        name = formatter.getName(info);
        description = formatter.getDescription(info);
        tunerChannelKey1 = info.sid;
        // Band is stored on insert but is not part of createSelection, so it does not affect
        // matching.
        tunerBand = info.band.code;
        tunerParam1 = info.currentChannelNumber;
    }

    public FavoriteSaveAsyncTask(Context c, ToggleButton b,
                                 String name, String description, Long appMusicItemId,
                                 String appMusicArtworkUri) {
        context = c;
        target = new WeakReference<ToggleButton>(b);
        mediaSourceType = MediaSourceType.APP_MUSIC;
        this.name = name;
        this.description = description;
        // The artwork URI is stored but never matched; only the item id identifies the row.
        this.appMusicItemId = appMusicItemId;
        this.appMusicArtworkUri = appMusicArtworkUri;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        if (isCancelled()) {
            return;
        }

        ToggleButton b = getTargetButton();
        if (b != null) {
            // Stays disabled until onPostExecute or onCancelled re-enables it, so the user cannot
            // start a second save or delete for the same item in the meantime.
            b.setEnabled(false);
        }
    }

    /**
     * `true` saves the favorite, `false` deletes it.
     */
    @Override
    protected Boolean doInBackground(Boolean... args) {
        // Callers must pass exactly one non-null Boolean. An empty array throws here, and a null
        // element throws when unboxed.
        if (args[0]) {
            // insertUpdate
            insertUpdate();
        } else {
            // delete
            delete();
        }
        // Returns the requested state rather than a success flag, so the button shows what was
        // asked for even if no row changed.
        return args[0];
    }

    private void insertUpdate() {
        final Uri uri = Contract.Favorite.CONTENT_URI;
        final String selection = createSelection();
        final String[] selectionArgs = createSelectionArgs();

        ContentResolver cr = context.getContentResolver();
        Cursor c = null;
        try {
            // Check.
            c = cr.query(uri, null, selection, selectionArgs, null);
            // A null cursor counts as not found and leads to an insert.
            Boolean exists = false;
            if (c != null) {
                exists = c.getCount() > 0;
            }

            ContentValues values = new ContentValues();
            // On a match, only name, description and artwork URI are rewritten and the key columns
            // stay as they are. Null values are put as well, so a null field clears the stored
            // one.
            if (exists) {
                // Update.
                values.put(Contract.FavoriteColumns.NAME, name);
                values.put(Contract.FavoriteColumns.DESCRIPTION, description);
                values.put(Contract.FavoriteColumns.APP_MUSIC_ARTWORK_URI, appMusicArtworkUri);
                cr.update(uri, values, selection, selectionArgs);
            } else {
                // Insert.
                values.put(Contract.FavoriteColumns.SOURCE_ID, mediaSourceType.code);

                if (tunerChannelKey1 != null) {
                    values.put(Contract.FavoriteColumns.TUNER_CHANNEL_KEY1, tunerChannelKey1.toString());
                }
                if (tunerChannelKey2 != null) {
                    values.put(Contract.FavoriteColumns.TUNER_CHANNEL_KEY2, tunerChannelKey2.toString());
                }
                if (tunerIndex != null) {
                    values.put(Contract.FavoriteColumns.TUNER_FREQUENCY_INDEX, tunerIndex.toString());
                }
                if (tunerBand != null) {
                    values.put(Contract.FavoriteColumns.TUNER_BAND, tunerBand.toString());
                }
                if (tunerParam1 != null) {
                    values.put(Contract.FavoriteColumns.TUNER_PARAM1, tunerParam1.toString());
                }
                if (tunerParam2 != null) {
                    values.put(Contract.FavoriteColumns.TUNER_PARAM2, tunerParam2.toString());
                }
                if (tunerParam3 != null) {
                    values.put(Contract.FavoriteColumns.TUNER_PARAM3, tunerParam3.toString());
                }
                if (name != null) {
                    values.put(Contract.FavoriteColumns.NAME, name);
                }
                if (description != null) {
                    values.put(Contract.FavoriteColumns.DESCRIPTION, description);
                }
                if (appMusicItemId != null) {
                    values.put(Contract.FavoriteColumns.APP_MUSIC_ITEM_ID, this.appMusicItemId.toString());
                }
                if (appMusicArtworkUri != null) {
                    values.put(Contract.FavoriteColumns.APP_MUSIC_ARTWORK_URI, this.appMusicArtworkUri);
                }
                // The new row carries the same keys createSelection matches on, so a later load or
                // delete finds it.
                cr.insert(uri, values);
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    private void delete() {
        final Uri uri = Contract.Favorite.CONTENT_URI;
        final String selection = createSelection();
        final String[] selectionArgs = createSelectionArgs();

        // Removes every row that matches the key selection. If none match, nothing changes.
        ContentResolver cr = context.getContentResolver();

        // Delete.
        cr.delete(uri, selection, selectionArgs);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);

        // The button may already be gone. The weak reference then yields null and nothing is
        // updated.
        ToggleButton b = getTargetButton();
        if (b != null) {
            b.setEnabled(true);
            b.setChecked(result);
        }
    }

    @Override
    protected void onCancelled() {
        // Re-enables the button so a cancellation never leaves it stuck disabled. The checked
        // state is left alone.
        ToggleButton b = getTargetButton();
        if (b != null) {
            b.setEnabled(true);
        }
    }

    @Override
    protected void onCancelled(Boolean result) {
        // AsyncTask calls this overload on cancel. Because it does not call super, the no-argument
        // onCancelled does not also run.
        ToggleButton b = getTargetButton();
        if (b != null) {
            b.setEnabled(true);
            // A null result leaves the checked state unchanged.
            if (result != null) {
                b.setChecked(result);
            }
        }
    }

    private ToggleButton getTargetButton() {
        return target != null ? target.get() : null;
    }
}
