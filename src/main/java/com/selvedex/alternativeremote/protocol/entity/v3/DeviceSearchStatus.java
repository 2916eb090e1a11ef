/*
 * Each search state carries three flags. startable is true for None, Completed and Failed;
 * stoppable for StartCommandSent and Searching; and searching for those two plus StopCommandSent,
 * which is neither startable nor stoppable.
 */
package com.selvedex.alternativeremote.protocol.entity.v3;

public enum DeviceSearchStatus {

    None(true, false, false),
    StartCommandSent(false, true, true),
    Searching(false, true, true),
    Completed(true, false, false),
    StopCommandSent(false, false, true),
    Failed(true, false, false),
    ;

    public final boolean startable;
    public final boolean stoppable;
    public final boolean searching;

    DeviceSearchStatus(boolean startable, boolean stoppable, boolean searching) {
        this.startable = startable;
        this.stoppable = stoppable;
        this.searching = searching;
    }
}
