/*
 * Stand-in car device (test support, not part of the app): stands in for the car audio head unit
 * the app remote-controls. One protocol packet: id, type and data, where data[0] is d0.
 */
package cardevice;

public final class Packet {
    public final int id;
    public final int type;
    public final byte[] data;

    public Packet(int id, int type, byte[] data) {
        if (data == null || data.length == 0) {
            throw new IllegalArgumentException("data must hold at least d0");
        }
        this.id = id & 0xFF;
        this.type = type & 0xFF;
        this.data = data;
    }

    public int d0() {
        return data[0] & 0xFF;
    }

    /** Unsigned byte at data[i]. */
    public int u8(int i) {
        return data[i] & 0xFF;
    }

    /** Signed byte at data[i]. */
    public int s8(int i) {
        return data[i];
    }

    /** Unsigned 16-bit big-endian value at data[i]. */
    public int u16(int i) {
        return ((data[i] & 0xFF) << 8) | (data[i + 1] & 0xFF);
    }

    /** Unsigned 32-bit big-endian value at data[i]. */
    public long u32(int i) {
        return ((long) u16(i) << 16) | u16(i + 2);
    }

    /** NUL-terminated text starting at data[i] (UTF-8). */
    public String text(int i) {
        int end = i;
        while (end < data.length && data[end] != 0) {
            end++;
        }
        return new String(data, i, end - i, java.nio.charset.StandardCharsets.UTF_8);
    }

    public int key() {
        return Codes.key(id, type, d0());
    }

    public String name() {
        return Codes.nameOf(id, type, d0());
    }

    @Override
    public String toString() {
        return name() + "(" + String.format("%02X,%02X", id, type) + ",[" + FrameCodec.toHex(data) + "])";
    }
}
