/*
 * Records one satellite radio session under a fixed service name, with station, start and stop
 * times. onStop sets the listened seconds, and onStart must run before it.
 */
package com.selvedex.alternativeremote.entity.idexi;

import java.util.Date;

public class SatSvc extends IdexiModel {

    public static SatSvc create() {
        SatSvc instance = new SatSvc();
        instance.svcname = "SiriusXM";
        return instance;
    }

    public String svcname;

    public Date starttime;
    public Date stoptime;
    public int time;

    public String station;
    /**
     * Marked transient, so default Java serialization leaves the channel number out of the record.
     */
    public transient int channelNumber;

    @Override
    public void onStart() {
        super.onStart();
        starttime = new Date();
    }

    @Override
    public void onStop() {
        super.onStop();
        stoptime = new Date();
        time = (int) (stoptime.getTime() - starttime.getTime());
        time /= 1000;
    }
}
