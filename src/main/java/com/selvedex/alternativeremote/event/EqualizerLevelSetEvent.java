/*
 * Each constant carries a step delta: +1 for UP and -1 for DOWN.
 */
package com.selvedex.alternativeremote.event;

public enum EqualizerLevelSetEvent {
    UP(1),
    DOWN(-1);

    final public int delta;

    EqualizerLevelSetEvent(int delta) {
        this.delta = delta;
    }
}
