/*
 * Holds signed fader and balance limits and current positions as public ints that callers write
 * directly.
 */
package com.selvedex.alternativeremote.protocol.entity;

/**
 * Fader and balance limits and current positions, signed; all zero until the device reports them.
 */
public class FaderBalanceSetting {
    public int minimumFader;
    public int maximumFader;
    public int minimumBalance;
    public int maximumBalance;
    public int currentFader;
    public int currentBalance;

    /**
     * Zeroes all six values, matching a new instance. Nothing here checks that a current value
     * lies between its minimum and maximum, before or after a reset.
     */
    public void reset() {
        minimumFader = 0;
        maximumFader = 0;
        minimumBalance = 0;
        maximumBalance = 0;
        currentFader = 0;
        currentBalance = 0;
    }

    @Override
    public String toString() {
        return super.toString() + "{" +
                "minimumFader=" + minimumFader +
                ", maximumFader=" + maximumFader +
                ", minimumBalance=" + minimumBalance +
                ", maximumBalance=" + maximumBalance +
                ", currentFader=" + currentFader +
                ", currentBalance=" + currentBalance +
                "}";
    }
}
