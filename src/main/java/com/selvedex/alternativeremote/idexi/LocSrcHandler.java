/*
 * Opens a log for local sources, chosen from the source type and the connection type. When no
 * source name matches, the log is null, and the base class then skips both stopping and saving.
 */
package com.selvedex.alternativeremote.idexi;

import android.content.Context;

import com.selvedex.alternativeremote.entity.idexi.LocSrc;
import com.selvedex.alternativeremote.protocol.entity.StatusHolder;

/**
 * LocSrc handler
 */
public class LocSrcHandler extends BaseIdexiHandler<LocSrc> {

    public LocSrcHandler(Context context, StatusHolder statusHolder, LogStore logStore) {
        super(context, statusHolder, logStore);
    }

    @Override
    protected LocSrc createLog() {
        final LocSrc.SourceName sourceName = LocSrc.SourceName.find(mSourceType, mStatusHolder.getConnectionType());
        LocSrc locSrc = null;
        if (sourceName != null) {
            locSrc = LocSrc.create(sourceName);
            locSrc.onStart();
        }
        return locSrc;
    }
}
