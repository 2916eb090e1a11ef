package com.selvedex.alternativeremote.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The time-shift buffer on the time gauge: the gauge image clipped to a wedge from 12 o'clock
 * that sweeps the buffered share of the total buffer time (setDegree, 0..360). The played time is
 * drawn over it by a TimeScaleView, which clips the same way.
 */
public class BufferScaleView extends TimeScaleView {

    public BufferScaleView(Context context) {
        super(context);
    }

    public BufferScaleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
