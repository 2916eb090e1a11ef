/*
 * Stand-in car device (test support, not part of the app): stands in for the car audio head unit
 * the app remote-controls. This is the device's own codec for the app's packet framing:
 *   frame = DLE STX esc(id) esc(type) esc(d0) esc(data1..n) esc(sum) DLE ETX
 *   DLE=0x10 STX=0x02 ETX=0x03, esc(b) = b==DLE ? DLE DLE : b, sum = (id+type+data...) & 0xFF
 * It must agree with the app's OutgoingPacket.toByteArray() and IncomingPacket.appendByte().
 */
package cardevice;

import java.io.ByteArrayOutputStream;

public final class FrameCodec {
    public static final int DLE = 0x10;
    public static final int STX = 0x02;
    public static final int ETX = 0x03;
    /** Largest raw frame the app reads (its receive buffer). */
    public static final int MAX_FRAME = 1024;

    private FrameCodec() {
    }

    public static byte[] encode(Packet p) {
        ByteArrayOutputStream out = new ByteArrayOutputStream(p.data.length + 8);
        out.write(DLE);
        out.write(STX);
        int sum = 0;
        sum += putEscaped(out, p.id);
        sum += putEscaped(out, p.type);
        for (byte b : p.data) {
            sum += putEscaped(out, b & 0xFF);
        }
        putEscaped(out, sum & 0xFF);
        out.write(DLE);
        out.write(ETX);
        return out.toByteArray();
    }

    private static int putEscaped(ByteArrayOutputStream out, int b) {
        out.write(b);
        if (b == DLE) {
            out.write(DLE);
        }
        return b;
    }

    public static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 3);
        for (int i = 0; i < bytes.length; i++) {
            if (i > 0) {
                sb.append(' ');
            }
            sb.append(String.format("%02X", bytes[i] & 0xFF));
        }
        return sb.toString();
    }

    /**
     * Byte-fed decoder. Bytes outside a frame are skipped; a bad frame (checksum, escape, size)
     * is dropped and reported through {@link #getDropped()}.
     */
    public static final class Decoder {
        private final ByteArrayOutputStream mBody = new ByteArrayOutputStream();
        private boolean mInFrame;
        private boolean mAfterDle;
        private int mRawLength;
        private int mDropped;

        /** Feeds one byte; returns a packet when it completes one, else null. */
        public Packet feed(int b) {
            b &= 0xFF;
            if (!mInFrame) {
                if (mAfterDle) {
                    mAfterDle = false;
                    if (b == STX) {
                        startFrame();
                        return null;
                    }
                }
                if (b == DLE) {
                    mAfterDle = true;
                }
                return null;
            }
            mRawLength++;
            if (mRawLength > MAX_FRAME) {
                drop();
                return null;
            }
            if (mAfterDle) {
                mAfterDle = false;
                if (b == DLE) {
                    mBody.write(DLE);
                } else if (b == ETX) {
                    mInFrame = false;
                    return finishFrame();
                } else if (b == STX) {
                    mDropped++;
                    startFrame();
                } else {
                    drop();
                }
                return null;
            }
            if (b == DLE) {
                mAfterDle = true;
            } else {
                mBody.write(b);
            }
            return null;
        }

        public int getDropped() {
            return mDropped;
        }

        private void startFrame() {
            mBody.reset();
            mInFrame = true;
            mAfterDle = false;
            mRawLength = 2;
        }

        private void drop() {
            mDropped++;
            mInFrame = false;
            mAfterDle = false;
            mBody.reset();
        }

        private Packet finishFrame() {
            byte[] body = mBody.toByteArray();
            mBody.reset();
            // id, type, d0 and the checksum at least
            if (body.length < 4) {
                mDropped++;
                return null;
            }
            int sum = 0;
            for (int i = 0; i < body.length - 1; i++) {
                sum += body[i] & 0xFF;
            }
            if ((sum & 0xFF) != (body[body.length - 1] & 0xFF)) {
                mDropped++;
                return null;
            }
            byte[] data = new byte[body.length - 3];
            System.arraycopy(body, 2, data, 0, data.length);
            return new Packet(body[0], body[1], data);
        }
    }
}
