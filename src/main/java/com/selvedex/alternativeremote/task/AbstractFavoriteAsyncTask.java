/*
 * Shared state and SQL builders for the favorite load and save tasks. Subclass constructors fill
 * the protected fields from the current tuner or music item. createSelection and
 * createSelectionArgs then build a WHERE clause and its argument array that match a favorite by
 * source, channel keys and music item id. The Old variants do the same over frequency index, band
 * and the three tuner params. Each selection builder must be used with its own args builder, since
 * both skip the same null fields and so keep placeholders and arguments aligned.
 */
package com.selvedex.alternativeremote.task;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.ToggleButton;

import com.selvedex.alternativeremote.protocol.entity.MediaSourceType;
import com.selvedex.alternativeremote.provider.Contract;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public abstract class AbstractFavoriteAsyncTask<Param, Progress, Result>
        extends AsyncTask<Param, Progress, Result> {
    /**
     * Used for its ContentResolver on the background thread.
     */
    protected Context context;
    /**
     * Held weakly so a pending task does not keep a closed screen's button alive. It may be
     * cleared by the time results arrive.
     */
    protected WeakReference<ToggleButton> target;
    /**
     * Required: its code is always the first selection argument, so a null value throws when the
     * args are built.
     */
    protected MediaSourceType mediaSourceType;
    protected String name;
    protected String description;
    /**
     * A null key field becomes an IS NULL test in the selection and is left out of the args. A
     * non-null one is compared as its toString text.
     */
    protected Number tunerChannelKey1;
    protected Number tunerChannelKey2;
    protected Integer tunerIndex;
    protected Integer tunerBand;
    protected Number tunerParam1;
    protected Number tunerParam2;
    protected Number tunerParam3;
    protected Long appMusicItemId;
    protected String appMusicArtworkUri;

    protected String createSelection() {
        StringBuilder sb = new StringBuilder();

        // source_id = ?
        sb.append(Contract.FavoriteColumns.SOURCE_ID).append(" = ?");

        // AND tuner_channel_key1 = ? | IS NULL
        sb.append(" AND ").append(Contract.FavoriteColumns.TUNER_CHANNEL_KEY1);
        // Null cannot be matched with = ?, so a missing key is tested with IS NULL and adds no
        // argument.
        if (tunerChannelKey1 != null) {
            sb.append(" = ?");
        } else {
            sb.append(" IS NULL");
        }

        // AND tuner_channel_key2 = ? | IS NULL
        sb.append(" AND ").append(Contract.FavoriteColumns.TUNER_CHANNEL_KEY2);
        if (tunerChannelKey2 != null) {
            sb.append(" = ?");
        } else {
            sb.append(" IS NULL");
        }

        // AND app_music_item_id = ? | IS NULL
        sb.append(" AND ").append(Contract.FavoriteColumns.APP_MUSIC_ITEM_ID);
        if (appMusicItemId != null) {
            sb.append(" = ?");
        } else {
            sb.append(" IS NULL");
        }

        // Example: an app music item with id 42 yields source_id = ? AND tuner_channel_key1 IS
        // NULL AND tuner_channel_key2 IS NULL AND app_music_item_id = ?, paired with the args
        // {source code, "42"}.
        return sb.toString();
    }

    protected String[] createSelectionArgs() {
        List<String> args = new ArrayList<>();

        args.add(String.valueOf(mediaSourceType.code));
        if (tunerChannelKey1 != null) {
            args.add(tunerChannelKey1.toString());
        }
        if (tunerChannelKey2 != null) {
            args.add(tunerChannelKey2.toString());
        }
        if (appMusicItemId != null) {
            args.add(appMusicItemId.toString());
        }

        // The order here mirrors the placeholders in createSelection. Reordering one without the
        // other binds values to the wrong columns.
        return args.toArray(new String[args.size()]);
    }

    /**
     * Matches on frequency index, band and the three tuner params instead of the channel keys. It
     * serves as the fallback lookup for radio-type sources.
     */
    protected String createSelectionOld() {
        StringBuilder sb = new StringBuilder();

        // source_id = ?
        sb.append(Contract.FavoriteColumns.SOURCE_ID).append(" = ?");

        // AND tuner_frequency_index = ? | IS NULL
        sb.append(" AND ").append(Contract.FavoriteColumns.TUNER_FREQUENCY_INDEX);
        if (tunerIndex != null) {
            sb.append(" = ?");
        } else {
            sb.append(" IS NULL");
        }

        // AND tuner_band = ? | IS NULL
        sb.append(" AND ").append(Contract.FavoriteColumns.TUNER_BAND);
        if (tunerBand != null) {
            sb.append(" = ?");
        } else {
            sb.append(" IS NULL");
        }

        // AND tuner_param1 = ? | IS NULL
        sb.append(" AND ").append(Contract.FavoriteColumns.TUNER_PARAM1);
        if (tunerParam1 != null) {
            sb.append(" = ?");
        } else {
            sb.append(" IS NULL");
        }

        // AND tuner_param2 = ? | IS NULL
        sb.append(" AND ").append(Contract.FavoriteColumns.TUNER_PARAM2);
        if (tunerParam2 != null) {
            sb.append(" = ?");
        } else {
            sb.append(" IS NULL");
        }

        // AND tuner_param3 = ? | IS NULL
        sb.append(" AND ").append(Contract.FavoriteColumns.TUNER_PARAM3);
        if (tunerParam3 != null) {
            sb.append(" = ?");
        } else {
            sb.append(" IS NULL");
        }

        // AND app_music_item_id = ? | IS NULL
        sb.append(" AND ").append(Contract.FavoriteColumns.APP_MUSIC_ITEM_ID);
        if (appMusicItemId != null) {
            sb.append(" = ?");
        } else {
            sb.append(" IS NULL");
        }

        return sb.toString();
    }

    protected String[] createSelectionArgsOld() {
        List<String> args = new ArrayList<>();

        args.add(String.valueOf(mediaSourceType.code));
        if (tunerIndex != null) {
            args.add(tunerIndex.toString());
        }
        if (tunerBand != null) {
            args.add(tunerBand.toString());
        }
        if (tunerParam1 != null) {
            args.add(tunerParam1.toString());
        }
        if (tunerParam2 != null) {
            args.add(tunerParam2.toString());
        }
        if (tunerParam3 != null) {
            args.add(tunerParam3.toString());
        }
        if (appMusicItemId != null) {
            args.add(appMusicItemId.toString());
        }

        // Example: a DAB station with index, band and all three params set, and no music item,
        // yields six args: source code, index, band, param1, param2 and param3.
        return args.toArray(new String[args.size()]);
    }

    /**
     * Returns `true` if a source type of mediaSourceType is one of RADIO, DAB, and HD_RADIO.
     */
    protected boolean isOldStyleQuerySupported() {
        return mediaSourceType == MediaSourceType.RADIO ||
                mediaSourceType == MediaSourceType.DAB ||
                mediaSourceType == MediaSourceType.HD_RADIO;
    }
}
