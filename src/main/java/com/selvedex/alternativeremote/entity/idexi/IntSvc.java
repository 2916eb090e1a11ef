/*
 * Records one internet-streaming session, named by its service, with start and stop times. onStop
 * computes the listened seconds, and onStart must run before it.
 */
package com.selvedex.alternativeremote.entity.idexi;

import com.selvedex.alternativeremote.protocol.entity.MediaSourceType;

import java.util.Date;

public class IntSvc extends IdexiModel {

    public enum SvcName {
        Pandora (MediaSourceType.PANDORA),
        Spotify (MediaSourceType.SPOTIFY),
        Slacker (null);

        public final MediaSourceType sourceType;

        SvcName(MediaSourceType sourceType) {
            this.sourceType = sourceType;
        }

        /**
         * Entries with a null source type, here Slacker, are skipped. A null source therefore
         * never matches them, and it returns null like any unmapped source.
         */
        public static SvcName find(MediaSourceType source) {
            for (SvcName m : values()) {
                if (m.sourceType != null && m.sourceType == source) {
                    return m;
                }
            }
            return null;
        }
    }
    public static IntSvc create(SvcName name) {
        IntSvc instance = new IntSvc();
        // Stores the enum constant's name, so Spotify gives "Spotify". A null name throws.
        instance.svcname = name.name();
        return instance;
    }

    public String svcname;
    public String station;
    public Date starttime;
    public Date stoptime;
    public int time;

    @Override
    public void onStart() {
        super.onStart();
        starttime = new Date();
    }

    @Override
    public void onStop() {
        super.onStop();
        stoptime = new Date();
        // The long difference is taken before the int cast. For example, 4250 ms becomes 4 after
        // the division.
        time = (int) (stoptime.getTime() - starttime.getTime());
        time /= 1000;
    }
}
