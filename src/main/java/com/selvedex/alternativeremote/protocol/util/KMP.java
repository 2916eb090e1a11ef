/*
 * Searches for the first occurrence of a byte pattern in a byte array using Knuth–Morris–Pratt and
 * returns its start index or -1; the failure table is rebuilt on every call.
 */
package com.selvedex.alternativeremote.protocol.util;

/**
 * KMP algorithm.
 */
public class KMP {
    public static int indexOf(byte[] data, byte[] pattern) {
        return indexOf(data, 0, data.length, pattern);
    }

    /**
     * Scans only indexes start to end - 1 and returns an absolute index; a 5-byte pattern whose
     * match ends at i=6 returns 2.
     */
    public static int indexOf(byte[] data, int start, int end, byte[] pattern) {
        if (data == null || pattern == null) {
            return -1;
        }

        int[] failure = computeFailure(pattern);

        int j = 0;

        for (int i=start; i<end; i++) {
            while (j > 0 && pattern[j] != data[i]) {
                j = failure[j - 1];
            }
            if (pattern[j] == data[i]) { j++; }
            if (j == pattern.length) {
                return i - pattern.length + 1;
            }
        }
        return -1;
    }

    /**
     * Computes the failure function using a boot-strapping process, where the pattern is
     * matched against itself.
     */
    private static int[] computeFailure(byte[] pattern) {
        // For {1,2,1,2,3} the table is {0,0,1,2,0}, where each entry is the length of the longest
        // proper prefix that is also a suffix up to that position.
        int[] failure = new int[pattern.length];

        int j = 0;
        for (int i=1; i<pattern.length; i++) {
            while (j > 0 && pattern[j] != pattern[i]) {
                j = failure[j - 1];
            }
            if (pattern[j] == pattern[i]) { j++; }
            failure[i] = j;
        }

        return failure;
    }
}
