/*
 * Keeps saved SiriusXM favorites in step with the tuned channel. Each status update whose source
 * is SiriusXM and whose sid differs from the last one seen rewrites the name, description and
 * channel number of any favorite rows keyed by that sid. The write is an update only and runs on
 * the injected executor, so a channel with no saved favorite changes nothing. mSid is the state
 * shared between status updates and session close. onDestroy shuts the executor down, so no status
 * update may follow it.
 */
package com.selvedex.alternativeremote.service.handler;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.selvedex.alternativeremote.protocol.entity.MediaSourceType;
import com.selvedex.alternativeremote.protocol.entity.StatusHolder;
import com.selvedex.alternativeremote.protocol.entity.SxmMediaInfo;
import com.selvedex.alternativeremote.provider.Contract;
import com.selvedex.alternativeremote.util.FavoriteTextFormatter;

import java.util.concurrent.ExecutorService;

public class SxmFavoriteItemUpdateHandler {
    private Context mContext;
    private ExecutorService mExecutorService;
    private FavoriteTextFormatter<SxmMediaInfo> mFormatter;
    /**
     * Last sid acted on. It is 0 until the first SiriusXM status and again after a session closes,
     * so the first status of a new session triggers an update unless its sid is 0.
     */
    private int mSid;

    public SxmFavoriteItemUpdateHandler(Context c,
                                        ExecutorService es,
                                        FavoriteTextFormatter<SxmMediaInfo> f) {
        mContext = c;
        mExecutorService = es;
        mFormatter = f;
    }

    public void onCreate() {
    }

    public void onDestroy() {
        mExecutorService.shutdown();
    }

    public void onSessionOpened() {
    }

    public void onSessionClosed() {
        mSid = 0;
    }

    public void onStatusUpdate(final StatusHolder h) {
        if (h.getCarDeviceStatus().sourceType != MediaSourceType.SIRIUS_XM) {
            return;
        }

        SxmMediaInfo info = h.getCarDeviceMediaInfoHolder().sxmMediaInfo;
        if (mSid == info.sid) {
            return;
        }

        // Recorded before the write is queued, so repeated statuses for the same channel do not
        // queue duplicate updates.
        mSid = info.sid;

        updateFavoriteItemIfNeeded(info);
    }

    private void updateFavoriteItemIfNeeded(SxmMediaInfo info) {
        final ContentValues values = new ContentValues();
        values.put("name", mFormatter.getName(info));
        values.put("description", mFormatter.getDescription(info));
        values.put("tuner_param1", info.currentChannelNumber);

        final Uri uri = Contract.Favorite.CONTENT_URI;
        final String selection = "source_id = ? AND tuner_channel_key1 = ?";
        // The args are fixed here on the calling thread, so a later change to mSid cannot alter
        // which rows the queued task targets.
        final String[] selectionArgs = {
                String.valueOf(MediaSourceType.SIRIUS_XM.code),
                String.valueOf(mSid),
        };

        final ContentResolver cr = mContext.getContentResolver();
        if (cr == null) {
            return;
        }

        mExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                // Skips the write if the worker thread has been interrupted. Thread.interrupted
                // also clears the flag.
                if (Thread.interrupted()) {
                    return;
                }

                // Update only; no insert.
                cr.update(uri, values, selection, selectionArgs);
            }
        });
    }
}
