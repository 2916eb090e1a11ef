/*
 * Records one session of a local audio source (disc, Bluetooth audio, aux or media) with start and
 * stop times and the listened seconds. SourceName maps media source types to the lowercase names
 * written into the log, and create() stores that name. As with the other sessions, onStart must
 * run before onStop.
 */
package com.selvedex.alternativeremote.entity.idexi;

import com.selvedex.alternativeremote.protocol.entity.ConnectionType;
import com.selvedex.alternativeremote.protocol.entity.MediaSourceType;

import java.util.Date;

public class LocSrc extends IdexiModel {

    public enum SourceName {
        CD("cd", MediaSourceType.CD),
        BT_AUDIO("bt audio", MediaSourceType.BT_AUDIO),
        AUX("aux", MediaSourceType.AUX),
        MEDIA("media", MediaSourceType.USB);

        public final String value;
        public final MediaSourceType sourceType;

        SourceName(String name, MediaSourceType sourceType) {
            this.value = name;
            this.sourceType = sourceType;
        }

        public String getValue() {
            return value;
        }

        /**
         * Does a linear scan by source type. Only CD, BT_AUDIO, AUX and USB are mapped, so any
         * other source, or null, gives null.
         */
        public static SourceName find(MediaSourceType source) {
            for (SourceName m : values()) {
                if (m.sourceType == source) {
                    return m;
                }
            }
            return null;
        }

        /**
         * Phone-app music has no source of its own, so the connection decides it. Over USB it is
         * logged as media; otherwise, including a null connection type, it is logged as bt audio.
         * Every other source goes to the one-argument find.
         */
        public static SourceName find(MediaSourceType source, ConnectionType connectionType) {
            if (source == MediaSourceType.APP_MUSIC) {
                if (connectionType == ConnectionType.USB) {
                    return MEDIA;
                } else {
                    return BT_AUDIO;
                }
            } else {
                return find(source);
            }
        }
    }
    public static LocSrc create(SourceName name) {
        LocSrc instance = new LocSrc();
        // Stores the log text rather than the constant name, so BT_AUDIO gives "bt audio".
        instance.srcname = name.getValue();
        return instance;
    }

    public String srcname;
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
        // The integer division below turns, for example, 61999 ms into 61 seconds.
        time = (int) (stoptime.getTime() - starttime.getTime());
        time /= 1000;
    }

}
