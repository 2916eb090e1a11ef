package com.selvedex.alternativeremote.protocol;

import com.selvedex.alternativeremote.protocol.entity.IncomingPacketIdType;
import com.selvedex.alternativeremote.protocol.util.PacketUtil;

import java.io.ByteArrayOutputStream;

/**
 * A packet from the car device, assembled one stream byte at a time (frame format in
 * PacketUtil). appendByte throws IllegalArgumentException for a byte that cannot belong to the
 * frame; the caller then drops this packet and starts a new one with the next byte.
 */
public class IncomingPacket {
    private static final int WAIT_DLE = 0;
    private static final int WAIT_STX = 1;
    private static final int IN_FRAME = 2;
    private static final int AFTER_DLE = 3;
    private static final int COMPLETED = 4;

    /**
     * id, type, d0 and the checksum.
     */
    private static final int MIN_BODY_SIZE = 4;

    private int mState = WAIT_DLE;
    private final ByteArrayOutputStream mRaw = new ByteArrayOutputStream(64);
    private final ByteArrayOutputStream mBody = new ByteArrayOutputStream(64);

    private int mId;
    private int mType;
    private byte[] mData;
    private IncomingPacketIdType mPacketIdType;

    /**
     * b is an unsigned byte value 0..255.
     */
    public void appendByte(int b) {
        if (mState == COMPLETED) {
            throw new IllegalStateException("Packet already completed");
        }
        if (b < 0 || b > 0xFF) {
            throw new IllegalArgumentException("Not a byte: " + b);
        }
        mRaw.write(b);
        if (mRaw.size() > PacketUtil.MAX_FRAME_SIZE) {
            throw new IllegalArgumentException("Frame longer than " + PacketUtil.MAX_FRAME_SIZE + " bytes");
        }

        switch (mState) {
            case WAIT_DLE:
                if (b != PacketUtil.DLE) {
                    throw new IllegalArgumentException("Byte outside a frame: " + b);
                }
                mState = WAIT_STX;
                break;
            case WAIT_STX:
                if (b != PacketUtil.STX) {
                    throw new IllegalArgumentException("No STX after DLE: " + b);
                }
                mState = IN_FRAME;
                break;
            case IN_FRAME:
                if (b == PacketUtil.DLE) {
                    mState = AFTER_DLE;
                } else {
                    mBody.write(b);
                }
                break;
            case AFTER_DLE:
                if (b == PacketUtil.DLE) {
                    mBody.write(b);
                    mState = IN_FRAME;
                } else if (b == PacketUtil.ETX) {
                    complete();
                } else if (b == PacketUtil.STX) {
                    // A new frame starts before this one ended: keep the new one.
                    mRaw.reset();
                    mRaw.write(PacketUtil.DLE);
                    mRaw.write(PacketUtil.STX);
                    mBody.reset();
                    mState = IN_FRAME;
                } else {
                    throw new IllegalArgumentException("Bad escape: DLE " + b);
                }
                break;
        }
    }

    private void complete() {
        byte[] body = mBody.toByteArray();
        if (body.length < MIN_BODY_SIZE) {
            throw new IllegalArgumentException("Frame too short: " + body.length + " bytes");
        }
        int sum = 0;
        for (int i = 0; i < body.length - 1; i++) {
            sum += body[i] & 0xFF;
        }
        if ((sum & 0xFF) != (body[body.length - 1] & 0xFF)) {
            throw new IllegalArgumentException("Checksum mismatch");
        }
        mId = body[0] & 0xFF;
        mType = body[1] & 0xFF;
        mData = new byte[body.length - 3];
        System.arraycopy(body, 2, mData, 0, mData.length);
        mState = COMPLETED;
    }

    public boolean isCompleted() {
        return mState == COMPLETED;
    }

    /**
     * The frame bytes received so far, as they were on the wire.
     */
    public byte[] getRawpacket() {
        return mRaw.toByteArray();
    }

    public int getId() {
        return mId;
    }

    public int getType() {
        return mType;
    }

    /**
     * The payload; element 0 is d0. Null until the packet is completed.
     */
    public byte[] getData() {
        return mData;
    }

    /**
     * Unknown for a packet that is not completed (e.g. a dropped one).
     */
    public IncomingPacketIdType getPacketIdType() {
        if (!isCompleted()) {
            return IncomingPacketIdType.Unknown;
        }
        if (mPacketIdType == null) {
            mPacketIdType = IncomingPacketIdType.valueOf(this);
        }
        return mPacketIdType;
    }

    @Override
    public String toString() {
        return "IncomingPacket{" + (isCompleted() ? getPacketIdType() : "incomplete")
                + ", raw=" + PacketUtil.toHex(getRawpacket()) + "}";
    }
}
