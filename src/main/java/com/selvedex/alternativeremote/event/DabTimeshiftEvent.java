/*
 * Carries one public, mutable flag, set from the constructor's isTimeshift argument.
 */
package com.selvedex.alternativeremote.event;

public class DabTimeshiftEvent {

    public boolean mIsGotoTimeshift;

    public DabTimeshiftEvent(boolean isTimeshift) {
        mIsGotoTimeshift = isTimeshift;
    }

}
