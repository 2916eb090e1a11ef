/*
 * Common view of a cutoff value: its code, stepping to another value, and its frequency.
 */
package com.selvedex.alternativeremote.protocol.entity;

public interface CutoffSetting {

    public int getCode();

    public CutoffSetting toggle(int steps);

    public float getFrequency();

}
