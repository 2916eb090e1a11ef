/*
 * Checks PacketUtil's scalar conversions: bytes read as unsigned or signed ints, big-endian 16-
 * and 32-bit values read and written at an offset, and bit fields picked out of a byte by start
 * bit and width.
 */
package com.selvedex.alternativeremote.protocol;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.selvedex.alternativeremote.protocol.util.PacketUtil;

import org.junit.Test;

/**
 * Scalar encodings: unsigned bytes, big-endian integers, bit fields.
 */
public class PacketUtilTest {

    @Test
    public void unsignedReadsNeverGoNegative() {
        assertEquals(255, PacketUtil.toInt((byte) 0xFF));
        assertEquals(0xE0, PacketUtil.toInt((byte) 0xE0));
        assertEquals(128, PacketUtil.uByteToInt((byte) 0x80));
        // Reads from offset 1, so the bytes used are FF FE, giving 0xFFFE = 65534.
        assertEquals(65534, PacketUtil.uShortToInt(new byte[] {0x00, (byte) 0xFF, (byte) 0xFE}, 1));
        // Four FF bytes give 2^32 - 1, which only fits in a long.
        assertEquals(4294967295L, PacketUtil.uIntToLong(new byte[] {(byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF}, 0));
    }

    @Test
    public void signedReadKeepsTwosComplement() {
        assertEquals(-6, PacketUtil.byteToInt((byte) 0xFA));
        assertEquals(127, PacketUtil.byteToInt((byte) 0x7F));
    }

    @Test
    public void multiByteValuesAreBigEndianBothWays() {
        // 2025 is 0x07E9, high byte first.
        assertArrayEquals(new byte[] {0x07, (byte) 0xE9}, PacketUtil.intToUshortByteArray(2025));
        // 108000 is 0x0001A5E0, high byte first.
        assertArrayEquals(new byte[] {0x00, 0x01, (byte) 0xA5, (byte) 0xE0}, PacketUtil.longToUintByteArray(108000L));
        assertEquals(2025, PacketUtil.uShortToInt(PacketUtil.intToUshortByteArray(2025), 0));
        // 3000000000 is above Integer.MAX_VALUE, so the round trip checks that no sign is lost.
        assertEquals(3000000000L, PacketUtil.uIntToLong(PacketUtil.longToUintByteArray(3000000000L), 0));
    }

    @Test
    public void bitFieldsCountFromTheLeastSignificantBit() {
        byte mix = (byte) 0xB3; // 1 0 1 1 0 0 1 1
        assertTrue(PacketUtil.isBitOn(mix, 0));
        assertFalse(PacketUtil.isBitOn(mix, 2));
        assertTrue(PacketUtil.isBitOn(mix, 7));
        assertEquals(1, PacketUtil.getBitsValue(mix, 5, 1));
        // Start bit 3 and width 2 take bits 3 and 4, here 0 and 1, giving 0b10 = 2.
        assertEquals(2, PacketUtil.getBitsValue(mix, 3, 2));
        assertEquals(3, PacketUtil.getBitsValue(mix, 0, 3));
        // Bits 4 to 7 are 1011, giving 0x0B.
        assertEquals(0x0B, PacketUtil.getBitsValue(mix, 4, 4));
    }
}
