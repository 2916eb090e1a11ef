package com.selvedex.alternativeremote.protocol.util;

import java.io.ByteArrayOutputStream;

/**
 * Byte helpers for the packet layer and the frame format shared by OutgoingPacket and
 * IncomingPacket. Plain Java, no Android classes.
 *
 * Frame: DLE STX, then id, type, d0, data1..n and a checksum byte, each escaped, then DLE ETX.
 * Inside the frame a DLE byte is sent as DLE DLE. The checksum is the low byte of the sum of
 * id, type and all data bytes. Multi-byte integers are big-endian.
 */
public class PacketUtil {
    public static final int DLE = 0x10;
    public static final int STX = 0x02;
    public static final int ETX = 0x03;

    /**
     * Largest frame in raw (escaped) bytes, the size of the receiver's read buffer.
     */
    public static final int MAX_FRAME_SIZE = 1024;

    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    private PacketUtil() {
    }

    /**
     * Unsigned value 0..255 of a byte.
     */
    public static int toInt(byte b) {
        return b & 0xFF;
    }

    /**
     * Unsigned value 0..255 of a byte; the same as toInt.
     */
    public static int uByteToInt(byte b) {
        return b & 0xFF;
    }

    /**
     * Signed value -128..127 of a byte, for the setting values sent in two's complement.
     */
    public static int byteToInt(byte b) {
        return b;
    }

    /**
     * Two bytes from offset, most significant first, as 0..65535.
     */
    public static int uShortToInt(byte[] data, int offset) {
        return ((data[offset] & 0xFF) << 8) | (data[offset + 1] & 0xFF);
    }

    /**
     * Four bytes from offset, most significant first, as 0..4294967295.
     */
    public static long uIntToLong(byte[] data, int offset) {
        return ((long) (data[offset] & 0xFF) << 24)
                | ((data[offset + 1] & 0xFF) << 16)
                | ((data[offset + 2] & 0xFF) << 8)
                | (data[offset + 3] & 0xFF);
    }

    /**
     * The low 16 bits of value as two bytes, most significant first.
     */
    public static byte[] intToUshortByteArray(int value) {
        return new byte[] {
                (byte) ((value >> 8) & 0xFF),
                (byte) (value & 0xFF)
        };
    }

    /**
     * The low 32 bits of value as four bytes, most significant first.
     */
    public static byte[] longToUintByteArray(long value) {
        return new byte[] {
                (byte) ((value >> 24) & 0xFF),
                (byte) ((value >> 16) & 0xFF),
                (byte) ((value >> 8) & 0xFF),
                (byte) (value & 0xFF)
        };
    }

    /**
     * Bit 0 is the least significant bit.
     */
    public static boolean isBitOn(byte b, int bit) {
        return ((b >> bit) & 0x01) != 0;
    }

    /**
     * The width bits starting at bit shift, e.g. getBitsValue(0x33, 3, 2) = 2.
     */
    public static int getBitsValue(byte b, int shift, int width) {
        return ((b & 0xFF) >> shift) & ((1 << width) - 1);
    }

    /**
     * True for the byte that must be doubled inside a frame.
     */
    public static boolean isDLE(byte b) {
        return (b & 0xFF) == DLE;
    }

    /**
     * Upper-case hex bytes separated by spaces, e.g. "10 02 00". Null gives "null".
     */
    public static String toHex(byte[] data) {
        if (data == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder(data.length * 3);
        for (int i = 0; i < data.length; i++) {
            if (i > 0) {
                sb.append(' ');
            }
            sb.append(HEX[(data[i] >> 4) & 0x0F]).append(HEX[data[i] & 0x0F]);
        }
        return sb.toString();
    }

    /**
     * Builds the complete frame for a packet. data[0] is d0.
     */
    public static byte[] toFrame(int id, int type, byte[] data) {
        ByteArrayOutputStream out = new ByteArrayOutputStream(data.length + 8);
        out.write(DLE);
        out.write(STX);
        int sum = writeEscaped(out, id) + writeEscaped(out, type);
        for (byte b : data) {
            sum += writeEscaped(out, b);
        }
        writeEscaped(out, sum);
        out.write(DLE);
        out.write(ETX);
        return out.toByteArray();
    }

    /**
     * Writes the low byte of value, doubled when it is DLE, and returns that byte unsigned.
     */
    private static int writeEscaped(ByteArrayOutputStream out, int value) {
        int b = value & 0xFF;
        if (b == DLE) {
            out.write(DLE);
        }
        out.write(b);
        return b;
    }
}
