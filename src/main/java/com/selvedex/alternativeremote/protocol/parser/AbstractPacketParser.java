/*
 * Template for parsers that copy a packet's data into the shared StatusHolder. parse checks that
 * the packet is supported, checks its data length against getMinimumDataSize, sets the changed
 * flag to true and then calls the subclass's parseData. parseIfSupported runs the same path only
 * after isSupported accepts the packet. The changed flag keeps its value until the next parse, so
 * isChanged reports the result of the most recent packet.
 */
package com.selvedex.alternativeremote.protocol.parser;

import com.selvedex.alternativeremote.protocol.IncomingPacket;
import com.selvedex.alternativeremote.protocol.entity.StatusHolder;

public abstract class AbstractPacketParser implements PacketParser {
    protected StatusHolder statusHolder;

    /**
     * Set to true before every parseData call; a subclass lowers it with setChanged only when an
     * update should not count as a change.
     */
    protected boolean changed;

    public AbstractPacketParser(StatusHolder statusHolder) {
        this.statusHolder = statusHolder;
    }

    @Override
    public void parse(IncomingPacket packet) {
        checkIfSupported(packet);

        // The support check comes first, so a packet of the wrong type fails as unsupported rather
        // than as too short.
        checkDataSize(packet);

        // This is set before parseData rather than after it, so a subclass can override it;
        // setting it afterwards would erase any setChanged(false).
        changed = true;

        // do real packet data parsing job
        parseData(packet);
    }

    @Override
    public boolean parseIfSupported(IncomingPacket packet) {

        if (isSupported(packet)) {
            parse(packet);
            return true;
        }

        return false;
    }

    protected void checkIfSupported(IncomingPacket packet) {
        if (!isSupported(packet)) {
            throw new IllegalArgumentException("Unsupported IncomingPacket:" + packet);
        }
    }

    @Override
    public abstract boolean isSupported(IncomingPacket packet);

    @Override
    public boolean isChanged() {
        return changed;
    }

    protected void setChanged(boolean changed) {
        this.changed = changed;
    }

    protected abstract void parseData(IncomingPacket packet);

    protected void checkDataSize(IncomingPacket packet) {
        final byte[] data = packet.getData();
        int minimumDataSize = getMinimumDataSize();

        // Example: with a minimum of 4, data of length 3 throws, and data of length 4 passes with
        // indices 0 to 3 available to parseData.
        if (data.length < minimumDataSize) {
            // data size must provide enough data fields.
            throw new IllegalArgumentException("data size must be greater equal than " + minimumDataSize + " bytes");
        }
    }

    protected abstract int getMinimumDataSize();
}
