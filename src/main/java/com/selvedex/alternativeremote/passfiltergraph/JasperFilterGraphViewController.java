package com.selvedex.alternativeremote.passfiltergraph;

import android.content.Context;
import android.widget.ImageView;

import com.selvedex.alternativeremote.view.FilterGraphView;

import java.util.Map;

/**
 * Draws the two curves of the Jasper crossover on one graph: the high pass of the front/rear
 * speakers and the low pass of the subwoofer. While the subwoofer is off its curve is hidden and
 * its icon beside the graph is faded; the front/rear icon is only tinted by the fragment.
 */
public class JasperFilterGraphViewController {
    public enum Speaker {
        FrontRear,
        Subwoofer,
    }

    /**
     * One filter: whether it is active, its cutoff in millihertz and its slope level (the negated
     * dB per octave).
     */
    public static class Crossover extends FilterGraphViewController.Crossover {
        public Crossover(boolean enabled, long frequency, int slope) {
            super(enabled, frequency, slope);
        }
    }

    private static final int DEFAULT_DURATION = 300;
    private static final float ICON_ALPHA_OFF = 0.3f;

    private final FilterPathBuilder mBuilder;
    private final FilterGraphView mGraphView;
    private final ImageView mSubwooferImage;
    private final FilterCurveSet<Speaker> mCurves;
    private boolean mSubwooferOn = true;
    private int mFrontRearColor = 0xFFFFFFFF;
    private int mSubwooferColor = 0xFFFFFFFF;

    public JasperFilterGraphViewController(Context context, FilterPathBuilder builder, FilterGraphGeometry geometry,
                                           FilterGraphView graphView, ImageView frontRearImage, ImageView subwooferImage) {
        mBuilder = builder;
        mGraphView = graphView;
        mSubwooferImage = subwooferImage;
        mGraphView.setGeometry(geometry);
        mCurves = new FilterCurveSet<>(new FilterCurveSet.OnCurvesChangedListener<Speaker>() {
            @Override
            public void onCurvesChanged(Map<Speaker, float[]> shown) {
                draw(shown);
            }
        });
    }

    public void setSpeakerColors(int frontRearColor, int subwooferColor) {
        mFrontRearColor = frontRearColor;
        mSubwooferColor = subwooferColor;
        mCurves.redraw();
    }

    public void setSubwooferOn(boolean on) {
        mSubwooferOn = on;
        if (mSubwooferImage != null) {
            mSubwooferImage.setAlpha(on ? 1f : ICON_ALPHA_OFF);
        }
        mCurves.redraw();
    }

    /**
     * Sets a curve from the speaker level (dB) and its filters; a null or inactive filter does
     * not cut. With immediate the curve is redrawn now, otherwise at the next update().
     */
    public void setFilter(Speaker speaker, int level, Crossover highPass, Crossover lowPass, boolean immediate) {
        float[] response = mBuilder.flatResponse(level);
        if (highPass != null && highPass.enabled) {
            mBuilder.applyFilter(response, FilterType.HighPass, highPass.getFrequencyHz(), highPass.slope);
        }
        if (lowPass != null && lowPass.enabled) {
            mBuilder.applyFilter(response, FilterType.LowPass, lowPass.getFrequencyHz(), lowPass.slope);
        }
        mCurves.setTarget(speaker, response, immediate);
    }

    public void update() {
        mCurves.update(DEFAULT_DURATION);
    }

    /**
     * Moves the curves to the last values set, over duration milliseconds (0: at once).
     */
    public void update(int duration) {
        mCurves.update(duration);
    }

    private void draw(Map<Speaker, float[]> shown) {
        for (Map.Entry<Speaker, float[]> entry : shown.entrySet()) {
            Speaker speaker = entry.getKey();
            float[] response = entry.getValue();
            if (speaker == Speaker.Subwoofer && !mSubwooferOn) {
                mGraphView.removeCurve(speaker);
                continue;
            }
            int color = (speaker == Speaker.FrontRear) ? mFrontRearColor : mSubwooferColor;
            mGraphView.setCurve(speaker, mBuilder.buildCurvePath(response), mBuilder.buildFillPath(response), color, true);
        }
    }
}
