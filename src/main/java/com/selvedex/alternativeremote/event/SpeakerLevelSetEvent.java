/*
 * Carries a speaker channel code and a level, both final and set together by the constructor.
 */
package com.selvedex.alternativeremote.event;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class SpeakerLevelSetEvent {
    /**
     * Source-retention annotation with no members, so nothing of it is kept after compilation.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {}

    /**
     * Channel codes run from 0 to 4, and each except the subwoofer names a pair, such as front
     * left or high left.
     */
    public static final int TYPE_FRONT_LEFT_HIGH_LEFT = 0;
    public static final int TYPE_FRONT_RIGHT_HIGH_RIGHT = 1;
    public static final int TYPE_REAR_LEFT_MID_LEFT = 2;
    public static final int TYPE_REAR_RIGHT_MID_RIGHT = 3;
    public static final int TYPE_SUBWOOFER = 4;

    public final int type;
    public final int level;

    public SpeakerLevelSetEvent(int type, int level) {
        this.type = type;
        this.level = level;
    }
}
