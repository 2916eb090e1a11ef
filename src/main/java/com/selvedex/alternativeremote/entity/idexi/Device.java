/*
 * Gives a fixed receiver description for the log. create() returns a new instance on each call,
 * with hard-coded brand, model, version and runtime values.
 */
package com.selvedex.alternativeremote.entity.idexi;

public class Device {

    public static Device create() {
        Device device = new Device();
        device.recbrand = "Pioneer";
        device.recmodel = "Pioneer Audio";
        device.recversion = "1.00";
        device.runtime = 2525;
        return device;
    }

    public String recbrand;
    public String recmodel;
    public String recversion;
    public int runtime;

}
