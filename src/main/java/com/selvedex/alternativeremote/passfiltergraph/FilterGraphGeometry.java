package com.selvedex.alternativeremote.passfiltergraph;

/**
 * Maps frequencies and levels to canvas points of a {@link FilterGraphSpec} and back. The views
 * scale the canvas to their own size, so every path and label shares one set of axes.
 */
public class FilterGraphGeometry {
    /**
     * The frequency at spec.origin.x. The default spec puts it just left of the canvas, so the
     * 20 Hz grid line sits a little inside the left edge.
     */
    public static final float ORIGIN_FREQUENCY = 10f;

    private final FilterGraphSpec mSpec;

    public FilterGraphGeometry(FilterGraphSpec spec) {
        mSpec = new FilterGraphSpec(spec);
    }

    public float getCanvasWidth() {
        return mSpec.canvasWidth;
    }

    public float getCanvasHeight() {
        return mSpec.canvasHeight;
    }

    public float xForFrequency(float frequency) {
        return mSpec.origin.x + mSpec.pointsPerDecade * (float) Math.log10(frequency / ORIGIN_FREQUENCY);
    }

    public float frequencyForX(float x) {
        return ORIGIN_FREQUENCY * (float) Math.pow(10, (x - mSpec.origin.x) / mSpec.pointsPerDecade);
    }

    public float yForDecibel(float decibel) {
        return mSpec.origin.y - (decibel - mSpec.decibelAtOrigin) * mSpec.pointsPer10dB / 10f;
    }

    public float decibelForY(float y) {
        return mSpec.decibelAtOrigin + (mSpec.origin.y - y) * 10f / mSpec.pointsPer10dB;
    }
}
