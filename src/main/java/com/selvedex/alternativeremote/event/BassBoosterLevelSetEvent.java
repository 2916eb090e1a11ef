/*
 * Carries one final int level; the constructor does no range check.
 */
package com.selvedex.alternativeremote.event;

public class BassBoosterLevelSetEvent {
    public final int level;
    public BassBoosterLevelSetEvent(int level) {
        this.level = level;
    }
}
