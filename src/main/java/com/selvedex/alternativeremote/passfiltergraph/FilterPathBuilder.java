package com.selvedex.alternativeremote.passfiltergraph;

import android.graphics.Path;

/**
 * Builds the paths of the filter graph in canvas points of a {@link FilterGraphGeometry}: the
 * frequency grid, and the response curve of a speaker made of its level and its high pass and low
 * pass filters.
 */
public class FilterPathBuilder {
    /**
     * The frequency range the grid covers and the frequencies drawn as primary (stronger) lines.
     * Every other 1..9 multiple of a decade in the range becomes a secondary line.
     */
    public static class GridPathSpec {
        public int minFrequency;
        public int maxFrequency;
        public int[] primaryFrequencies;

        public GridPathSpec() {
            primaryFrequencies = new int[0];
        }

        public GridPathSpec(GridPathSpec other) {
            minFrequency = other.minFrequency;
            maxFrequency = other.maxFrequency;
            primaryFrequencies = other.primaryFrequencies.clone();
        }
    }

    /** One sample per this many canvas points along the frequency axis. */
    private static final float SAMPLE_STEP = 2f;
    /** A slope level is the negated dB per octave; every 6 dB per octave is one filter order. */
    private static final int DB_PER_ORDER = 6;

    private final FilterGraphGeometry mGeometry;
    private final float[] mSampleFrequencies;

    public FilterPathBuilder(FilterGraphGeometry geometry) {
        mGeometry = geometry;
        int count = (int) Math.ceil(geometry.getCanvasWidth() / SAMPLE_STEP) + 1;
        mSampleFrequencies = new float[count];
        for (int i = 0; i < count; i++) {
            mSampleFrequencies[i] = geometry.frequencyForX(xOfSample(i));
        }
    }

    public FilterGraphGeometry getGeometry() {
        return mGeometry;
    }

    public int getSampleCount() {
        return mSampleFrequencies.length;
    }

    private float xOfSample(int i) {
        return Math.min(i * SAMPLE_STEP, mGeometry.getCanvasWidth());
    }

    /**
     * A flat response at the given level, one value in dB per sample.
     */
    public float[] flatResponse(float level) {
        float[] response = new float[mSampleFrequencies.length];
        for (int i = 0; i < response.length; i++) {
            response[i] = level;
        }
        return response;
    }

    /**
     * Adds the attenuation of a Butterworth-like filter to a response: -10·log10(1 + (fc/f)^2n)
     * for a high pass, with f and fc swapped for a low pass. A slope level of 0 (unknown slope) or
     * a cutoff of 0 or below adds nothing.
     */
    public void applyFilter(float[] response, FilterType type, float cutoffFrequency, int slopeLevel) {
        int order = Math.abs(slopeLevel) / DB_PER_ORDER;
        if (order == 0 || cutoffFrequency <= 0) {
            return;
        }
        for (int i = 0; i < response.length; i++) {
            float f = mSampleFrequencies[i];
            double ratio = (type == FilterType.HighPass) ? cutoffFrequency / f : f / cutoffFrequency;
            response[i] -= (float) (10 * Math.log10(1 + Math.pow(ratio, 2 * order)));
        }
    }

    /**
     * The curve through the samples of a response.
     */
    public Path buildCurvePath(float[] response) {
        Path path = new Path();
        for (int i = 0; i < response.length; i++) {
            float x = xOfSample(i);
            float y = mGeometry.yForDecibel(response[i]);
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        return path;
    }

    /**
     * The area under the curve of a response, closed along the bottom edge of the canvas.
     */
    public Path buildFillPath(float[] response) {
        Path path = buildCurvePath(response);
        float bottom = mGeometry.getCanvasHeight();
        path.lineTo(xOfSample(response.length - 1), bottom);
        path.lineTo(xOfSample(0), bottom);
        path.close();
        return path;
    }

    /**
     * The grid as two paths: [0] the primary frequency lines and the 0 dB line, [1] the other
     * frequency lines and the remaining 10 dB lines.
     */
    public Path[] buildGridPaths(GridPathSpec spec) {
        Path primary = new Path();
        Path secondary = new Path();
        float height = mGeometry.getCanvasHeight();
        float width = mGeometry.getCanvasWidth();

        for (int decade = 1; decade <= spec.maxFrequency; decade *= 10) {
            for (int n = 1; n < 10; n++) {
                int frequency = decade * n;
                if (frequency < spec.minFrequency || frequency > spec.maxFrequency) {
                    continue;
                }
                boolean isPrimary = false;
                for (int p : spec.primaryFrequencies) {
                    if (p == frequency) {
                        isPrimary = true;
                        break;
                    }
                }
                if (!isPrimary) {
                    float x = mGeometry.xForFrequency(frequency);
                    secondary.moveTo(x, 0);
                    secondary.lineTo(x, height);
                }
            }
        }
        for (int p : spec.primaryFrequencies) {
            float x = mGeometry.xForFrequency(p);
            primary.moveTo(x, 0);
            primary.lineTo(x, height);
        }

        int top = (int) Math.floor(mGeometry.decibelForY(0) / 10f) * 10;
        int bottom = (int) Math.ceil(mGeometry.decibelForY(height) / 10f) * 10;
        for (int db = top; db >= bottom; db -= 10) {
            float y = mGeometry.yForDecibel(db);
            if (y < 0 || y > height) {
                continue;
            }
            Path path = (db == 0) ? primary : secondary;
            path.moveTo(0, y);
            path.lineTo(width, y);
        }
        return new Path[] { primary, secondary };
    }
}
