/*
 * One-shot request lifecycle on an Otto event bus. run registers the task on the bus and calls
 * runTask. The task then ends through finish or cancel, each of which unregisters it and fires its
 * hook. The three flags form a state machine: a task can run only once, and after it is finished
 * or canceled further finish or cancel calls are ignored, so at most one of onFinish and onCancel
 * runs.
 */
package com.selvedex.alternativeremote.task;

import android.os.SystemClock;

import com.selvedex.alternativeremote.protocol.entity.StatusHolder;
import com.selvedex.alternativeremote.protocol.util.OutgoingPacketBuilder;
import com.selvedex.alternativeremote.service.CarRemoteService;
import com.squareup.otto.Bus;

public abstract class AbstractRequestTask {
    private boolean mRunning;
    private boolean mFinished;
    private boolean mCanceled;

    private long mStartTime;

    protected CarRemoteService mService;
    protected OutgoingPacketBuilder mBuilder;
    protected Bus mBus;
    protected StatusHolder mStatusHolder;

    public AbstractRequestTask(CarRemoteService s, StatusHolder h, Bus b,
                               OutgoingPacketBuilder builder) {
        mService = s;
        mStatusHolder = h;
        mBus = b;
        mBuilder = builder;
    }

    public void run() {
        if (mRunning) {
            throw new IllegalStateException("Already running");
        }
        if (mCanceled) {
            throw new IllegalStateException("Already canceled");
        }
        if (mFinished) {
            throw new IllegalStateException("Already finished");
        }

        mRunning = true;

        // Monotonic time since boot, unaffected by clock changes. It stays 0 until run is called.
        mStartTime = SystemClock.elapsedRealtime();

        // Registration comes before runTask so the subclass's subscriber methods can already
        // receive replies to its first request.
        mBus.register(this);

        runTask();
    }

    protected abstract void runTask();

    public void cancel() {
        if (mFinished || mCanceled) {
            return;
        }

        mCanceled = true;

        // A task canceled before run was never registered, so only a running task is unregistered.
        if (mRunning) {
            mBus.unregister(this);
        }

        mRunning = false;

        onCancel();
    }

    public boolean isCanceled() {
        return mCanceled;
    }

    protected void onCancel() {
    }

    protected void finish() {
        if (mFinished || mCanceled) {
            return;
        }

        mFinished = true;

        mRunning = false;

        mBus.unregister(this);

        onFinish();
    }

    protected void onFinish() {
    }

    public boolean isFinished() {
        return mFinished;
    }

    public boolean isRunning() {
        return mRunning;
    }

    public long getStartTime() {
        return mStartTime;
    }
}
