package com.selvedex.alternativeremote.passfiltergraph;

import com.selvedex.alternativeremote.view.FilterGraphView;

import java.util.Map;

/**
 * Draws the response curves of the five speakers of the advanced audio settings on two graphs:
 * the left graph shows FL, RL and SW, the right graph FR, RR and SW. The speaker whose menu is
 * open is emphasised; the subwoofer curve is hidden while the subwoofer is off.
 */
public class FilterGraphViewController {
    public enum Speaker {
        FrontLeft,
        FrontRight,
        RearLeft,
        RearRight,
        Subwoofer,
    }

    /**
     * One filter of a speaker: whether it is active, its cutoff in millihertz and its slope level
     * (the negated dB per octave, as the slope settings give it).
     */
    public static class Crossover {
        public final boolean enabled;
        public final long frequency;
        public final int slope;

        public Crossover(boolean enabled, long frequency, int slope) {
            this.enabled = enabled;
            this.frequency = frequency;
            this.slope = slope;
        }

        float getFrequencyHz() {
            return frequency / 1000f;
        }
    }

    private static final int DEFAULT_DURATION = 300;

    private final FilterPathBuilder mBuilder;
    private final FilterGraphView mGraphViewL;
    private final FilterGraphView mGraphViewR;
    private final FilterCurveSet<Speaker> mCurves;
    private Speaker mCurrentSpeaker;
    private boolean mSubwooferOn = true;
    private int mPair1Color = 0xFFFFFFFF;
    private int mPair2Color = 0xFFFFFFFF;
    private int mSubwooferColor = 0xFFFFFFFF;

    public FilterGraphViewController(FilterPathBuilder builder, FilterGraphView graphViewL, FilterGraphView graphViewR) {
        mBuilder = builder;
        mGraphViewL = graphViewL;
        mGraphViewR = graphViewR;
        mGraphViewL.setGeometry(builder.getGeometry());
        mGraphViewR.setGeometry(builder.getGeometry());
        mCurves = new FilterCurveSet<>(new FilterCurveSet.OnCurvesChangedListener<Speaker>() {
            @Override
            public void onCurvesChanged(Map<Speaker, float[]> shown) {
                draw(shown);
            }
        });
    }

    /**
     * Emphasises one speaker's curve; null shows all curves alike.
     */
    public void setCurrentSpeaker(Speaker speaker) {
        mCurrentSpeaker = speaker;
        mCurves.redraw();
    }

    public void setSpeakerColors(int pair1Color, int pair2Color, int subwooferColor) {
        mPair1Color = pair1Color;
        mPair2Color = pair2Color;
        mSubwooferColor = subwooferColor;
        mCurves.redraw();
    }

    public void setSubwooferOn(boolean on) {
        if (mSubwooferOn != on) {
            mSubwooferOn = on;
            mCurves.redraw();
        }
    }

    /**
     * Sets a speaker's curve from its level (dB) and its filters; a null or inactive filter does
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
        update(DEFAULT_DURATION);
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
            boolean visible = (speaker != Speaker.Subwoofer || mSubwooferOn);
            boolean emphasized = (mCurrentSpeaker == null || mCurrentSpeaker == speaker);
            switch (speaker) {
                case FrontLeft:
                    show(mGraphViewL, speaker, response, mPair1Color, emphasized, visible);
                    break;
                case RearLeft:
                    show(mGraphViewL, speaker, response, mPair2Color, emphasized, visible);
                    break;
                case FrontRight:
                    show(mGraphViewR, speaker, response, mPair1Color, emphasized, visible);
                    break;
                case RearRight:
                    show(mGraphViewR, speaker, response, mPair2Color, emphasized, visible);
                    break;
                case Subwoofer:
                    show(mGraphViewL, speaker, response, mSubwooferColor, emphasized, visible);
                    show(mGraphViewR, speaker, response, mSubwooferColor, emphasized, visible);
                    break;
            }
        }
    }

    private void show(FilterGraphView view, Speaker speaker, float[] response, int color, boolean emphasized, boolean visible) {
        if (!visible) {
            view.removeCurve(speaker);
            return;
        }
        view.setCurve(speaker, mBuilder.buildCurvePath(response), mBuilder.buildFillPath(response), color, emphasized);
    }
}
