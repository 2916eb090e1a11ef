/*
 * Computes a seek step that grows while presses continue: each fast-forward or rewind within
 * continuousTime of the previous one multiplies the step by 1.5, capped at maxStep. Fast-forward
 * and rewind keep separate counts. Consecutive steps run 1000, 1500, 2250, and so on, until the
 * seventh reaches 11390 and is capped to 10000.
 */
package com.selvedex.alternativeremote.util;

import android.os.SystemClock;

public class SeekCalculator {
    private int initialStep = 1000;
    private int maxStep = 10000;
    private int continuousTime = 1000;
    private double stepMultiplier = 1.5;

    private int fastForwardCount;
    private int rewindCount;
    private long lastFastForward;
    private long lastRewind;

    public SeekCalculator() {
    }

    public int fastForward() {
        long now = SystemClock.elapsedRealtime();
        // A pause longer than continuousTime restarts the sequence at initialStep.
        if (lastFastForward < now - continuousTime) {
            fastForwardCount = 0;
        }
        fastForwardCount++;
        lastFastForward = now;
        return Math.min((int) (initialStep * Math.pow(stepMultiplier, fastForwardCount - 1)), maxStep);
    }

    public int rewind() {
        long now = SystemClock.elapsedRealtime();
        if (lastRewind < now - continuousTime) {
            rewindCount = 0;
        }
        rewindCount++;
        lastRewind = now;
        return Math.min((int) (initialStep * Math.pow(stepMultiplier, rewindCount - 1)), maxStep);
    }

}
