package com.selvedex.alternativeremote.protocol;

import com.selvedex.alternativeremote.protocol.entity.OutgoingPacketIdType;
import com.selvedex.alternativeremote.protocol.outgoing.OutgoingPacket;

import java.util.EnumMap;
import java.util.Map;

/**
 * Limits how often packets of a regulated type go out. Only the app-music playback time
 * notification is regulated: the player reports every second, but seeking, fast forward and
 * rewind produce bursts whose intermediate positions the device display does not need, while
 * each of them would take a queue slot and a send interval ahead of user commands. A regulated
 * packet that comes sooner than the minimum interval after the last one sent is dropped; the
 * next report brings the current position anyway.
 */
public class PacketRegulator {
    /**
     * Half the reporting period, so regular once-a-second reports always pass.
     */
    static final long MIN_INTERVAL_MS = 500;

    private final Map<OutgoingPacketIdType, Long> mLastSentTimes = new EnumMap<>(OutgoingPacketIdType.class);

    public boolean shouldRegulate(OutgoingPacket packet) {
        return packet.packetIdType == OutgoingPacketIdType.SmartPhoneAudioPlaybackTimeNotification;
    }

    public synchronized boolean canSend(OutgoingPacket packet) {
        Long last = mLastSentTimes.get(packet.packetIdType);
        return last == null || now() - last >= MIN_INTERVAL_MS;
    }

    public synchronized void record(OutgoingPacket packet) {
        mLastSentTimes.put(packet.packetIdType, now());
    }

    /**
     * Forgets every recorded send, so the first packet of a new session always passes.
     */
    public synchronized void clear() {
        mLastSentTimes.clear();
    }

    /**
     * Monotonic milliseconds.
     */
    protected long now() {
        return System.nanoTime() / 1000000L;
    }
}
