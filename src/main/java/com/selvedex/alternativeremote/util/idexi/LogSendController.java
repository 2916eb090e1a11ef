/*
 * Runs one upload cycle: builds the log from the provider, posts it through LogSender, and updates
 * the stored schedule. Rows in the sent time range are deleted when the server reports success or
 * asks for them to be discarded. The last post time is stored and the connect count reset on every
 * completed send. The next post time moves one day ahead on success, by the server's retry delay
 * on a retry, and is otherwise left unchanged.
 */
package com.selvedex.alternativeremote.util.idexi;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;

import com.selvedex.alternativeremote.entity.idexi.IdexiLog;
import com.selvedex.alternativeremote.provider.Contract;
import com.selvedex.alternativeremote.util.PreferencesUtil;

public class LogSendController {

    /**
     * 24 × 60 × 60 × 1000 = 86,400,000 ms, one day.
     */
    private static final long SEND_INTERVAL = 24 * 60 * 60 * 1000;
    private Context mContext;
    private LogBuilder mBuilder;
    private LogSender mSender;

    public LogSendController(Context context) {
        mContext = context;
        mBuilder = new LogBuilder(context);
        mSender = new LogSender("");
    }

    public void sendLog() {
        Cursor cursor = null;
        try {
            cursor = mBuilder.createCursor();
            IdexiLog idexiLog = mBuilder.build(cursor);
            // An empty log is not posted, so on that path the schedule, the connect count and the
            // stored rows all stay unchanged.
            if (!idexiLog.isEmpty()) {
                sendLog(idexiLog);
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
    }

    public LogSender.PostResponse sendLog(IdexiLog log) {
        LogSender.PostResponse response = mSender.send(log.toJson());

        if (response.isSucessful() || response.shouldDiscard()) {
            // Deletes by creation time between the first and last row taken, inclusive. This also
            // removes rows in that range that build skipped for their type.
            deleteLogs(log.firstTimestamp, log.lastTimestamp);
        }

        long now = System.currentTimeMillis();
        PreferencesUtil.setIdexiLastPostTime(mContext, now);
        if (response.isSucessful()) {
            PreferencesUtil.setIdexiNextPostTime(mContext, now + SEND_INTERVAL);
        } else if (response.shouldRetry()) {
            // retryTime is in seconds: a retry value of 60 gives a next post time 60,000 ms from
            // now.
            long nextPostTime = now + (response.retryTime * 1000);
            PreferencesUtil.setIdexiNextPostTime(mContext, nextPostTime);
        }
        PreferencesUtil.setIdexiConnectCount(mContext, 0);
        return response;
    }

    private int deleteLogs(long from, long to) {
        // A non-positive start, such as the 0 left when no row was taken, deletes nothing.
        if (from <= 0) {
            return 0;
        }

        ContentResolver resolver = mContext.getContentResolver();
        String selection = Contract.LogData.CREATED + " >= ? AND " + Contract.LogData.CREATED + " <= ?";
        String[] selectionArgs = new String[]{String.valueOf(from), String.valueOf(to)};
        return resolver.delete(Contract.LogData.CONTENT_URI, selection, selectionArgs);
    }
}
