/*
 * Adds a circular time-shift display to the radio screen, turning playback and buffer times into
 * rotations of the played scale, buffer scale and current-time marker.
 */
package com.selvedex.alternativeremote.fragment.player;

import android.widget.ImageView;

import com.selvedex.alternativeremote.view.BufferScaleView;
import com.selvedex.alternativeremote.view.TimeScaleView;

public abstract class AbstractTimeShiftRadioFragment extends AbstractRadioFragment {

    public ImageView bufferTotalTimeGauge;

    public BufferScaleView bufferedScale;
    public TimeScaleView playedTimeScale;
    public ImageView currentTimePoint;



    /**
     * Both times are fractions of a full 360-degree turn: duration 200 and playback 50 give 90
     * degrees. A duration of zero or less leaves both angles at 0.
     */
    protected void updateTimeScale(int duration, int playbackTime, int bufferingTime) {
        int currentDegree = 0;
        int bufferDegree = 0;
        if(duration > 0) {
            currentDegree = (int)(playbackTime / (float) duration * 360);
            bufferDegree = (int)(bufferingTime / (float) duration * 360);
        }
        bufferedScale.setDegree(bufferDegree);
        playedTimeScale.setDegree(currentDegree);
        currentTimePoint.setRotation(currentDegree);
    }

}
