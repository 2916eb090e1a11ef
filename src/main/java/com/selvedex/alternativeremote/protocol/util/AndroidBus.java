package com.selvedex.alternativeremote.protocol.util;

import android.os.Handler;
import android.os.Looper;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

/**
 * Otto bus that may be posted to from any thread (receiver thread, task executor, main looper)
 * and always delivers on the main thread: a post made on the main thread is delivered at once,
 * any other post is handed to the main looper. Register and unregister are not confined to a
 * thread.
 */
public class AndroidBus extends Bus {
    public AndroidBus() {
        super(ThreadEnforcer.ANY);
    }

    @Override
    public void post(final Object event) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            super.post(event);
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    AndroidBus.super.post(event);
                }
            });
        }
    }
}
