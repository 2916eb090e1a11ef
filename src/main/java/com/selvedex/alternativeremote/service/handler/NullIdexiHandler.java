/*
 * Fallback log handler used for source types outside every group. createLog returns no model, and
 * the handler keeps a reference to the event handler that created it.
 */
package com.selvedex.alternativeremote.service.handler;

import android.content.Context;

import com.selvedex.alternativeremote.entity.idexi.IdexiModel;
import com.selvedex.alternativeremote.idexi.BaseIdexiHandler;
import com.selvedex.alternativeremote.idexi.LogStore;
import com.selvedex.alternativeremote.protocol.entity.StatusHolder;

class NullIdexiHandler extends BaseIdexiHandler {
    final IdexiEventHandler mEventHandler;
    NullIdexiHandler(final IdexiEventHandler eventHandler, final Context context, final StatusHolder status, final LogStore store) {
        super(context, status, store);
        mEventHandler = eventHandler;
    }

    @Override
    protected IdexiModel createLog() {
        return null;
    }
}
