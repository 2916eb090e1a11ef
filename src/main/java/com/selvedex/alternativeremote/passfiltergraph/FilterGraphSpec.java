package com.selvedex.alternativeremote.passfiltergraph;

import android.graphics.PointF;

/**
 * Describes the graph canvas in its own units ("points"). The frequency axis is logarithmic and
 * the level axis linear: origin is the point of {@link FilterGraphGeometry#ORIGIN_FREQUENCY} at
 * decibelAtOrigin, measured from the top left corner with y growing downwards.
 */
public class FilterGraphSpec {
    public float canvasWidth;
    public float canvasHeight;
    public PointF origin;
    public float pointsPerDecade;
    public float pointsPer10dB;
    public float decibelAtOrigin;

    public FilterGraphSpec() {
        origin = new PointF();
    }

    public FilterGraphSpec(FilterGraphSpec other) {
        canvasWidth = other.canvasWidth;
        canvasHeight = other.canvasHeight;
        origin = new PointF(other.origin.x, other.origin.y);
        pointsPerDecade = other.pointsPerDecade;
        pointsPer10dB = other.pointsPer10dB;
        decibelAtOrigin = other.decibelAtOrigin;
    }
}
