/*
 * Implements CarRemoteSession.SessionLogger with empty bodies, so opening, logging and closing do
 * nothing and never throw. The context argument is ignored.
 */
package com.selvedex.alternativeremote.util;

import android.content.Context;

import com.selvedex.alternativeremote.protocol.CarRemoteSession;

import java.io.IOException;

public class SessionLoggerImpl implements CarRemoteSession.SessionLogger {
    public SessionLoggerImpl(Context ctx) {
    }

    @Override
    public void open() throws IOException {
    }

    @Override
    public void log(String category, String str) {
    }

    @Override
    public void close() throws IOException {
    }
}
