/*
 * Runs one request–response exchange with the car device on a worker thread and reports the
 * outcome to a TaskStatusListener. sendAndWaitResponse sends a packet under the lock and then
 * waits on responseCondition. On the receiving side, onResponseReceived matches the reply to
 * outgoingPacket, stores incomingPacket and result, lets handleResponsePacket process it, and
 * signals the waiting thread. That thread then calls checkResult, which turns a non-OK result into
 * an error packet plus a WrongResultException. Subclasses supply runTask and may override
 * handleResponsePacket.
 */
package com.selvedex.alternativeremote.protocol.task;

import com.selvedex.alternativeremote.protocol.CarRemoteSession;
import com.selvedex.alternativeremote.protocol.IncomingPacket;
import com.selvedex.alternativeremote.protocol.PacketHandler;
import com.selvedex.alternativeremote.protocol.SendTimeoutException;
import com.selvedex.alternativeremote.protocol.WrongResultException;
import com.selvedex.alternativeremote.protocol.entity.CommonResult;
import com.selvedex.alternativeremote.protocol.entity.IncomingPacketIdType;
import com.selvedex.alternativeremote.protocol.entity.SessionConfig;
import com.selvedex.alternativeremote.protocol.handler.ResponsePacketHandler;
import com.selvedex.alternativeremote.protocol.outgoing.OutgoingPacket;
import com.selvedex.alternativeremote.protocol.util.OutgoingPacketBuilder;

import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public abstract class AbstractSendTask implements ITask {

    protected CarRemoteSession session;
    protected SessionConfig config;
    protected TaskStatusListener listener;

    /**
     * Set only by onResponseReceived and read by the waiting thread; both access it while holding
     * lock.
     */
    protected boolean responseReceived;
    protected Lock lock = new ReentrantLock();
    protected Condition responseCondition = lock.newCondition();

    /**
     * Non-null only while a send is in progress; onResponseReceived ignores every packet while it
     * is null.
     */
    protected OutgoingPacket outgoingPacket;
    protected IncomingPacket incomingPacket;
    /**
     * Result of the last matched response; handleResponsePacket may override it before checkResult
     * reads it.
     */
    protected CommonResult result;

    protected OutgoingPacketBuilder packetBuilder = new OutgoingPacketBuilder();

    public AbstractSendTask(CarRemoteSession session,
                            TaskStatusListener listener) {
        this.session = session;
        this.config = session.getSessionConfig();
        this.listener = listener;
    }

    /**
     * An interruption, such as one during a response wait, is reported as a cancel and any other
     * exception as a failure; in both cases onTaskFinished is skipped.
     */
    @Override
    public void run() {
        try {
            listener.onTaskStarted(this);
            runTask();
            listener.onTaskFinished(this);
        } catch (InterruptedException e) {
            listener.onTaskCanceled(this);
        } catch (Exception e) {
            listener.onTaskFailed(this, e);
        }
    }

    public abstract void runTask() throws Exception;

    protected void sendAndWaitResponse(OutgoingPacket packet) throws IOException, InterruptedException {
        sendAndWaitResponse(packet, false);
    }

    protected void sendAndWaitResponse(OutgoingPacket packet, boolean throwIfTimeout) throws IOException, InterruptedException {
        sendAndWaitResponse(packet, throwIfTimeout, config.sendRetryInterval, config.sendRetryCount);
    }

    /**
     * Sends the packet up to retryCount + 1 times, each send followed by a wait of at most timeout
     * ms. For example, retryCount 2 with timeout 500 gives three sends and up to 1.5 s of waiting.
     * While waiting, await releases the lock so that onResponseReceived can run.
     */
    protected void sendAndWaitResponse(OutgoingPacket outgoingPacket, boolean throwIfTimeout, long timeout, int retryCount) throws IOException, InterruptedException {
        try {
            lock.lock();
            this.outgoingPacket = outgoingPacket;
            responseReceived = false;

            for (int i = 0; i <= retryCount; i++) {
                session.sendPacket(outgoingPacket);
                // May also return early on a spurious wakeup, so the flag check below decides; if
                // no response has arrived, the packet is sent again.
                responseCondition.await(timeout, TimeUnit.MILLISECONDS);
                if (responseReceived) {
                    checkResult();
                    return;
                }
            }
            // With throwIfTimeout false, running out of attempts returns normally, exactly like a
            // successful exchange.
            if (throwIfTimeout) {
                throw new SendTimeoutException(outgoingPacket);
            }
        } finally {
            this.outgoingPacket = null;
            lock.unlock();
        }
    }

    protected void sendAway(OutgoingPacket outgoingPacket) throws IOException, InterruptedException {
        try {
            this.outgoingPacket = outgoingPacket;
            session.sendPacket(outgoingPacket);
        } finally {
            this.outgoingPacket = null;
        }
    }

    /**
     * Runs on the waiting thread after a matching response has arrived.
     */
    protected void checkResult() throws IOException, InterruptedException {
        if (result != CommonResult.OK) {
            // Captured before sendAway, because sendAway clears outgoingPacket.
            OutgoingPacket failedPacket = outgoingPacket;
            sendAway(packetBuilder.createAuthError(incomingPacket.getPacketIdType()));
            Thread.sleep(config.errorCloseWaitTime);
            throw new WrongResultException(failedPacket);
        }
    }

    @Override
    public boolean onResponseReceived(IncomingPacket incomingPacket) throws Exception {
        try {
            lock.lock();
            // Only a packet whose type is the expected response type of the current outgoing
            // packet is taken; any other packet leaves the state untouched and returns false.
            if (outgoingPacket != null && incomingPacket.getPacketIdType() == outgoingPacket.packetIdType.responsePacketIdType) {
                responseReceived = true;
                this.incomingPacket = incomingPacket;
                IncomingPacketIdType packetIdType = incomingPacket.getPacketIdType();
                byte[] data = incomingPacket.getData();
                if (packetIdType.hasResult) {
                    // A response type that carries a result byte but arrives with one byte or less
                    // counts as NG; types without a result byte always count as OK.
                    if (data.length > 1) {
                        result = CommonResult.valueOf(data[packetIdType.resultPosition]);
                    } else {
                        result = CommonResult.NG;
                    }
                } else {
                    result = CommonResult.OK;
                }
                // Runs before signal and still under the lock, so the woken thread sees any result
                // change made here.
                handleResponsePacket(incomingPacket);
                responseCondition.signal();
                return true;
            }
        } finally {
            lock.unlock();
        }
        return false;
    }

    protected void handleResponsePacket(IncomingPacket packet) throws Exception {
        // Skips ResponsePacketHandler instances and stops at the first handler that returns true.
        for (PacketHandler handler : session.getPacketHandlers()) {
            if (handler instanceof ResponsePacketHandler) {
                continue;
            }
            if (handler.handlePacket(packet)) {
                return;
            }
        }
    }
}
