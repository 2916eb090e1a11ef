package com.selvedex.alternativeremote.protocol.entity;

/**
 * Slope choices that expose a code and a level and can step to a neighbouring setting.
 */
public interface SlopeSetting {
    int getCode();

    int getLevel();

    SlopeSetting toggle(int steps);
}
