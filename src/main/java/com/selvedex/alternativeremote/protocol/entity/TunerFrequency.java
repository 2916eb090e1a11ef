/*
 * A positive BigInteger built from a 4-byte big-endian array, which remembers the exact bytes it
 * was built from so that they can be handed back unchanged.
 */
package com.selvedex.alternativeremote.protocol.entity;

import java.math.BigInteger;
import java.util.Arrays;

public class TunerFrequency extends BigInteger {

    private final byte[] byteArray;

    public TunerFrequency(byte[] byteArray) {
        // Signum 1 makes the bytes an unsigned magnitude, so {0x80,0,0,0} is 2147483648 rather
        // than negative. The length check runs only after this call has read the array.
        super(1, byteArray);
        if(byteArray.length!=4) throw new IllegalArgumentException("byteArray length must be 4");
        this.byteArray = byteArray;
    }

    @Override
    public byte[] toByteArray() {
        // Returns all 4 stored bytes. BigInteger's own form would trim leading zeros, for example
        // {0,0,0,1} would become {1}.
        return Arrays.copyOf(byteArray, byteArray.length);
    }
}
