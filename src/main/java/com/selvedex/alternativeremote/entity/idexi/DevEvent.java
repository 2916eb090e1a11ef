/*
 * Describes a device event for the log. create() fills it as an "insert" event of type Android
 * with the handset model as subtype, and leaves count at 0.
 */
package com.selvedex.alternativeremote.entity.idexi;

import android.os.Build;

public class DevEvent extends IdexiModel {

    public static DevEvent create() {
        DevEvent instance = new DevEvent();
        instance.event = "insert";
        instance.type = "Android";
        instance.subtype = Build.MODEL;
        return instance;
    }

    public String event;
    public String type;
    public String subtype;
    public int count;

}
