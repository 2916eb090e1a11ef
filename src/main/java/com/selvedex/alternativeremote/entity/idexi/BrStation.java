/*
 * Records one broadcast radio listening session for the log, with band text, call sign, frequency,
 * and start and stop times. onStart stamps the start time. onStop stamps the stop time, works out
 * the listened seconds and, if no call sign was set, fills it from the formatted frequency.
 * onStart must run before onStop, since starttime is null until then.
 */
package com.selvedex.alternativeremote.entity.idexi;

import android.text.TextUtils;

import com.selvedex.alternativeremote.protocol.entity.HdRadioBandType;
import com.selvedex.alternativeremote.protocol.entity.RadioBandType;
import com.selvedex.alternativeremote.protocol.entity.TunerFrequencyUnit;
import com.selvedex.alternativeremote.util.FrequencyUtil;

import java.util.Date;

public class BrStation extends IdexiModel {

    public enum Band {
        AM,
        FM;

        /**
         * Folds the tuner's numbered bands into two: AM, AM1 and AM2 give AM, and FM1 to FM3 give
         * FM. Null or any other band gives null.
         */
        public static Band valueOf(RadioBandType type) {
            if (type == null) return null;
            switch (type) {
                case AM:
                case AM1:
                case AM2:
                    return AM;
                case FM1:
                case FM2:
                case FM3:
                    return FM;
                default:
                    return null;
            }
        }

        /**
         * Applies the same folding to HD radio bands. Null or any band other than AM and FM1 to
         * FM3 gives null.
         */
        public static Band valueOf(HdRadioBandType type) {
            if (type == null) return null;
            switch (type) {
                case FM1:
                case FM2:
                case FM3:
                    return FM;
                case AM:
                    return AM;
                default:
                    return null;

            }
        }
    }

    /**
     * Marked transient, so default Java serialization skips it. Here it is only read by onStop to
     * format the frequency.
     */
    public transient TunerFrequencyUnit freqUnit;
    public String channel = "";
    public Date starttime;
    public Date stoptime;
    public int time;
    public String amfm;
    public String calls;
    public long freq;

    @Override
    public void onStart() {
        super.onStart();
        starttime = new Date();
    }

    @Override
    public void onStop() {
        super.onStop();
        stoptime = new Date();
        // Each time is cut to its low 32 bits before the subtraction, yet the int difference still
        // equals the real span in milliseconds while that span fits in an int. For example, 90500
        // ms becomes 90 after the division below, because integer division drops the remainder.
        time = (int) stoptime.getTime() - (int) starttime.getTime();
        time /= 1000;
        // An empty check covers both null and "", so a station without a call sign is logged by
        // its formatted frequency instead.
        if (TextUtils.isEmpty(calls)) {
            calls = FrequencyUtil.format(freq, freqUnit, true);
        }
    }

    @Override
    public boolean shouldRecord() {
        return super.shouldRecord();
    }
}
