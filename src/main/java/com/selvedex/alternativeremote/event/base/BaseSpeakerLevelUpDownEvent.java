/*
 * Abstract event for changing one speaker channel's level: a channel code from the constants
 * below, a step amount, and the op inherited from OpCommandEvent. Both fields are final, so a
 * change of channel or step needs a new event.
 */
package com.selvedex.alternativeremote.event.base;

import com.selvedex.alternativeremote.event.typedef.OpCommand;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public abstract class BaseSpeakerLevelUpDownEvent extends OpCommandEvent {
    /**
     * Source-retention marker only: it is dropped at compile time, so nothing at run time stops
     * type from holding a value outside 0 to 4.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
    }

    public static final int TYPE_FRONT_LEFT_HIGH_LEFT = 0;
    public static final int TYPE_FRONT_RIGHT_HIGH_RIGHT = 1;
    public static final int TYPE_REAR_LEFT_MID_LEFT = 2;
    public static final int TYPE_REAR_RIGHT_MID_RIGHT = 3;
    public static final int TYPE_SUBWOOFER = 4;

    public final @Type int type;
    public final int delta;

    /**
     * With no op, the base default applies, so op is OpCommand.SendRemote and isRemoteEv returns
     * true unless a subclass overrides it.
     */
    public BaseSpeakerLevelUpDownEvent(@Type int type, int delta) {
        this.type = type;
        this.delta = delta;
    }

    public BaseSpeakerLevelUpDownEvent(@Type int type, int delta, OpCommand op) {
        super(op);
        this.type = type;
        this.delta = delta;
    }
}
