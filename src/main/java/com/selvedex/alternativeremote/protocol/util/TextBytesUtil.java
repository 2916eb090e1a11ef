package com.selvedex.alternativeremote.protocol.util;

import com.selvedex.alternativeremote.protocol.entity.CharSetType;

import java.io.UnsupportedEncodingException;

/**
 * Reads a text the car device sends inside a packet: it starts at the given offset and ends at a
 * terminator (0x00, or 0x00 0x00 on a character boundary for UTF-16BE) or at the end of the
 * data, whichever comes first.
 */
public class TextBytesUtil {

    private TextBytesUtil() {
    }

    /**
     * Texts without a charset byte are UTF-8.
     */
    public static String extractText(byte[] data, int offset) {
        return extractText(data, offset, CharSetType.UTF8);
    }

    /**
     * Returns null when offset lies beyond the data or the character set is INVALID.
     */
    public static String extractText(byte[] data, int offset, CharSetType charSetType) {
        if (data == null || offset < 0 || offset > data.length || charSetType == null
                || charSetType == CharSetType.INVALID) {
            return null;
        }
        int end = findEnd(data, offset, charSetType == CharSetType.UTF16BE ? 2 : 1);
        if (charSetType.charset == null) {
            return TitleTextStdEuroConverter.toString(data, offset, end - offset);
        }
        try {
            return new String(data, offset, end - offset, charSetType.charset);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("Unsupported encoding:" + charSetType.charset, e);
        }
    }

    /**
     * Index of the terminator made of unitSize zero bytes, or the end of the usable data.
     */
    private static int findEnd(byte[] data, int offset, int unitSize) {
        int i = offset;
        while (i + unitSize <= data.length) {
            boolean zero = true;
            for (int k = 0; k < unitSize; k++) {
                if (data[i + k] != 0) {
                    zero = false;
                    break;
                }
            }
            if (zero) {
                return i;
            }
            i += unitSize;
        }
        return i;
    }
}
