/*
 * Base for handlers that record one log model per media-source session. onSourceStart stores the
 * source type and opens a log through the subclass's createLog, which may return null. Subclasses
 * react to audio, frequency and tuner updates; the hooks here do nothing. onSourceStop closes the
 * log and hands it to the LogStore, but only when the config says IdeXi is available and the log
 * exists and reports that it should be recorded.
 */
package com.selvedex.alternativeremote.idexi;

import android.content.Context;

import com.selvedex.alternativeremote.entity.idexi.IdexiModel;
import com.selvedex.alternativeremote.protocol.entity.MediaSourceType;
import com.selvedex.alternativeremote.protocol.entity.StatusHolder;
import com.selvedex.alternativeremote.util.AppConfigUtil;

import java.util.Iterator;
import java.util.List;

/**
 * The base IdeXi handler.
 */
public abstract class BaseIdexiHandler<T extends IdexiModel> {
    protected final Context mContext;
    protected final StatusHolder mStatusHolder;
    protected final LogStore mLogStore;
    protected MediaSourceType mSourceType;
    /**
     * The open log; it is null when createLog yields none, and both stopLog and shouldSaveLog
     * check for that.
     */
    protected T mLog;

    public BaseIdexiHandler(Context context, StatusHolder statusHolder, LogStore logStore) {
        mContext = context;
        mStatusHolder = statusHolder;
        mLogStore = logStore;
    }

    public void onSourceStart(MediaSourceType sourceType) {
        mSourceType = sourceType;
        mLog = createLog();
    }

    protected abstract T createLog();

    public void onSourceStop() {
        // The log is stopped before it is saved, so whatever onStop records is part of the saved
        // data.
        stopLog();
        saveLog();
    }

    protected void stopLog() {
        if (mLog == null) return;
        mLog.onStop();
    }

    protected void saveLog() {
        if (!shouldSaveLog(mLog)) return;
        mLogStore.saveLog(mLog);
    }

    protected boolean shouldSaveLog(T log) {
        return AppConfigUtil.isIdexiAvailable(mContext) && log != null && log.shouldRecord();
    }

    public void onAudioInfoUpdated() {

    }

    public void onFrequencyChannelUpdated() {

    }

    public void onTunerStatusUpdated() {

    }

    /**
     * @param changeLogs change logs to be checked; logs not newer than timestampLimit are removed
     * @param timestampLimit current timestamp - 1 second
     * @return content of the newest log not newer than timestampLimit, or null if there is none
     */
    protected String processAudioInfoChanges(List<ChangeLog<String>> changeLogs, long timestampLimit) {
        // Entries are consumed in list order and the loop stops at the first one past the limit,
        // so the result assumes entries were appended in time order. For entries A at 100, B at
        // 900 and C at 1500 with limit 1000, A and B are removed, B is returned and C stays. An
        // empty list returns null.
        String currentValue = null;
        final Iterator<ChangeLog<String>> iterator = changeLogs.iterator();
        while (iterator.hasNext()) {
            ChangeLog<String> changeLog = iterator.next();
            if (changeLog.timestamp > timestampLimit) break;
            currentValue = changeLog.content;
            iterator.remove();
        }
        return currentValue;
    }

    /**
     * A value paired with the millisecond time it was queued.
     */
    static class ChangeLog<T> {
        public long timestamp;
        public T content;

        ChangeLog(long timestamp, T content) {
            this.timestamp = timestamp;
            this.content = content;
        }
    }
}
