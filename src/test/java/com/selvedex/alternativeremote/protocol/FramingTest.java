/*
 * Checks the packet frame in both directions: OutgoingPacket.toByteArray and PacketUtil.toFrame
 * build frames, and IncomingPacket decodes them when fed one unsigned byte at a time through
 * appendByte, throwing IllegalArgumentException on a corrupt frame. The later tests run
 * ReceiverThread synchronously over a ChunkedInputStream, so each byte array is one read, and
 * count what reaches a Received listener. This shows how frames split across reads, joined in one
 * read or broken by noise are handled.
 */
package com.selvedex.alternativeremote.protocol;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.selvedex.alternativeremote.protocol.entity.OutgoingPacketIdType;
import com.selvedex.alternativeremote.protocol.outgoing.OutgoingPacket;
import com.selvedex.alternativeremote.protocol.util.PacketUtil;

import org.junit.Test;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * The frame format both ways: DLE STX ... sum DLE ETX, DLE doubled, additive checksum.
 */
public class FramingTest {

    /**
     * Takes ints so hex literals above 0x7F can be written without casts; the cast keeps the low 8
     * bits, so 0x90 is stored as -112.
     */
    private static byte[] bytes(int... values) {
        byte[] b = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            b[i] = (byte) values[i];
        }
        return b;
    }

    /**
     * Feeds every byte of the frame, in order, through PacketUtil.toInt so appendByte sees 0 to
     * 255 rather than a negative byte; a corrupt frame makes appendByte throw, which the calling
     * test either expects or fails on.
     */
    private static IncomingPacket decode(byte[] frame) {
        IncomingPacket packet = new IncomingPacket();
        for (byte b : frame) {
            packet.appendByte(PacketUtil.toInt(b));
        }
        return packet;
    }

    @Test
    public void dleIsDoubledInHeaderPayloadAndChecksum() {
        // DeviceStatusRequest: id 0x10 is escaped.
        OutgoingPacket request = new OutgoingPacket(OutgoingPacketIdType.DeviceStatusRequest, bytes(0x80));
        // 10 02 opens the frame, the id 0x10 is sent as 10 10, then type 00, payload 80, checksum
        // 0x10 + 0x00 + 0x80 = 0x90, and 10 03 closes it.
        assertArrayEquals(bytes(0x10, 0x02, 0x10, 0x10, 0x00, 0x80, 0x90, 0x10, 0x03), request.toByteArray());
        // A payload byte 0x10 and the checksum 0x00 + 0x00 + 0x00 + 0x10 = 0x10 are doubled too.
        assertArrayEquals(bytes(0x10, 0x02, 0x00, 0x00, 0x00, 0x10, 0x10, 0x10, 0x10, 0x10, 0x03),
                PacketUtil.toFrame(0x00, 0x00, bytes(0x00, 0x10)));
    }

    @Test
    public void decodingUndoesEncoding() {
        // Two lone 0x10 bytes and a doubled pair in the payload check that escaping and unescaping
        // round-trip.
        byte[] data = bytes(0xE0, 0x10, 0xFF, 0x00, 0x10, 0x10, 0x7F);
        // The type 0x10 is escaped as well, so the header is covered too.
        IncomingPacket packet = decode(PacketUtil.toFrame(0x11, 0x10, data));

        assertTrue(packet.isCompleted());
        assertEquals(0x11, packet.getId());
        assertEquals(0x10, packet.getType());
        assertArrayEquals(data, packet.getData());
        // The raw packet is compared with the re-encoded frame, so it must hold the escaped bytes
        // as received, not the unescaped ones.
        assertArrayEquals(PacketUtil.toFrame(0x11, 0x10, data), packet.getRawpacket());
    }

    @Test
    public void corruptFramesAreRejected() {
        // The frame is 10 02 01 00 C0 01 C2 10 03, which the indexes below refer to.
        byte[] frame = PacketUtil.toFrame(0x01, 0x00, bytes(0xC0, 0x01));
        List<byte[]> corrupt = new ArrayList<>();
        byte[] changedPayload = frame.clone();
        changedPayload[5] = 0x02; // checksum no longer matches
        corrupt.add(changedPayload);
        byte[] badEscape = frame.clone();
        badEscape[4] = 0x10; // DLE followed by 0x01
        corrupt.add(badEscape);
        // Id 01 and type 00 with a matching checksum of 0x01 but no payload byte, which must be
        // refused too.
        corrupt.add(bytes(0x10, 0x02, 0x01, 0x00, 0x01, 0x10, 0x03)); // no d0
        corrupt.add(bytes(0x55)); // not a frame start

        for (byte[] bad : corrupt) {
            try {
                decode(bad);
                fail("accepted " + PacketUtil.toHex(bad));
            } catch (IllegalArgumentException expected) {
            }
        }
    }

    @Test
    public void framesLongerThanTheReadBufferAreRejected() {
        IncomingPacket packet = new IncomingPacket();
        packet.appendByte(PacketUtil.DLE);
        packet.appendByte(PacketUtil.STX);
        try {
            // DLE STX plus MAX_FRAME_SIZE more bytes with no DLE ETX must make appendByte throw
            // before the loop ends.
            for (int i = 0; i < PacketUtil.MAX_FRAME_SIZE; i++) {
                packet.appendByte(0x41);
            }
            fail("accepted an endless frame");
        } catch (IllegalArgumentException expected) {
            // The overflow leaves the packet incomplete, so it is never delivered as a packet.
            assertFalse(packet.isCompleted());
        }
    }

    @Test
    public void aFrameSplitAcrossReadsIsAssembled() {
        byte[] frame = PacketUtil.toFrame(0x11, 0x00, bytes(0x00, 0x10, 0x05));
        // 10 02 11 00 00 10|10 05 26 10 03: the first read ends inside the escaped DLE pair.
        int cut = 6;
        // Two reads, the first ending after the first 0x10 of the pair, so the receiver must keep
        // the pending DLE across reads and not treat it as a frame byte on its own.
        Received received = receive(Arrays.copyOfRange(frame, 0, cut), Arrays.copyOfRange(frame, cut, frame.length));

        assertEquals(1, received.packets.size());
        assertEquals(0, received.dropped);
        assertArrayEquals(bytes(0x00, 0x10, 0x05), received.packets.get(0).getData());
    }

    @Test
    public void twoFramesInOneReadGiveTwoPackets() {
        byte[] first = PacketUtil.toFrame(0x01, 0x00, bytes(0xC0, 0x01));
        byte[] second = PacketUtil.toFrame(0x13, 0x00, bytes(0xC0, 0x01));
        byte[] both = Arrays.copyOf(first, first.length + second.length);
        System.arraycopy(second, 0, both, first.length, second.length);

        // One read holding both frames: the receiver must start the second frame right after the
        // first one's DLE ETX.
        Received received = receive(both);

        assertEquals(2, received.packets.size());
        assertEquals(0x01, received.packets.get(0).getId());
        assertEquals(0x13, received.packets.get(1).getId());
    }

    @Test
    public void aCorruptFrameDoesNotCostTheNextOne() {
        byte[] bad = PacketUtil.toFrame(0x01, 0x00, bytes(0xC0, 0x01));
        // Flips bit 2 of the payload byte 0x01 to get 0x05, so the checksum C2 no longer matches.
        bad[5] ^= 0x04;
        byte[] good = PacketUtil.toFrame(0x13, 0x00, bytes(0xC0, 0x01));
        // A frame cut short by a new DLE STX is replaced by the new frame.
        byte[] cutShort = Arrays.copyOf(good, 4);

        // Noise, a checksum failure and the cut-short frame 10 02 13 00, each as its own read,
        // before the good frame; only the good frame may arrive and three drops are expected in
        // all.
        Received received = receive(bytes(0x00, 0x7F), bad, cutShort, good);

        assertEquals(1, received.packets.size());
        assertEquals(0x13, received.packets.get(0).getId());
        assertEquals(3, received.dropped);
    }

    private static Received receive(byte[]... reads) {
        Received received = new Received();
        // run() is called directly, not start(), so the whole stream is read on the test thread
        // and all callbacks are done before the assertions.
        new ReceiverThread(new ChunkedInputStream(reads), received).run();
        return received;
    }

    private static class Received implements ReceiverThread.OnPacketReceivedListener {
        final List<IncomingPacket> packets = new ArrayList<>();
        int dropped;

        @Override
        public void onPacketReceived(IncomingPacket packet) {
            packets.add(packet);
        }

        @Override
        public void onPacketDropped(IncomingPacket packet) {
            dropped++;
        }

        @Override
        public void onPacketReadFailed(Exception e) {
            // A read failure turns into a test failure, so every stream that ends must reach end
            // of stream cleanly.
            throw new AssertionError(e);
        }
    }

    /**
     * Returns one chunk per read call, then end of stream.
     */
    private static class ChunkedInputStream extends InputStream {
        /**
         * One chunk per read call, consumed once, in the order passed to the constructor.
         */
        private final Iterator<byte[]> mChunks;

        ChunkedInputStream(byte[]... chunks) {
            mChunks = Arrays.asList(chunks).iterator();
        }

        @Override
        public int read() {
            // Single-byte reads throw, so the receiver must read through read(byte[]) for these
            // tests to pass.
            throw new UnsupportedOperationException();
        }

        @Override
        public int read(byte[] buffer) {
            if (!mChunks.hasNext()) {
                return -1;
            }
            byte[] chunk = mChunks.next();
            // Copies to the start of the buffer and returns the chunk length, so one call delivers
            // exactly one chunk, which is how a frame split across reads is modelled.
            System.arraycopy(chunk, 0, buffer, 0, chunk.length);
            return chunk.length;
        }
    }
}
