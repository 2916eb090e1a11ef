package com.selvedex.alternativeremote.passfiltergraph;

import android.animation.ValueAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The response curves shown by a filter graph controller, keyed by speaker. A curve keeps the
 * response on screen and the one last set; update() moves the former to the latter, animated or
 * at once, and every step is handed to the listener to be drawn.
 */
class FilterCurveSet<K> {
    interface OnCurvesChangedListener<K> {
        void onCurvesChanged(Map<K, float[]> shown);
    }

    private static class Curve {
        float[] shown;
        float[] from;
        float[] target;
    }

    private final Map<K, Curve> mCurves = new LinkedHashMap<>();
    private final Map<K, float[]> mShown = new LinkedHashMap<>();
    private final OnCurvesChangedListener<K> mListener;
    private ValueAnimator mAnimator;

    FilterCurveSet(OnCurvesChangedListener<K> listener) {
        mListener = listener;
    }

    /**
     * Sets the response a curve should reach. With immediate it is drawn right away (used while
     * the user edits a value); otherwise it waits for the next update().
     */
    void setTarget(K key, float[] response, boolean immediate) {
        Curve curve = mCurves.get(key);
        if (curve == null) {
            curve = new Curve();
            mCurves.put(key, curve);
        }
        curve.target = response;
        if (curve.shown == null || immediate) {
            if (immediate) {
                cancel();
            }
            curve.shown = response;
            if (immediate) {
                notifyChanged();
            }
        }
    }

    /**
     * Moves every curve to its target over the given time; 0 or less jumps there.
     */
    void update(int duration) {
        cancel();
        if (duration <= 0) {
            for (Curve curve : mCurves.values()) {
                curve.shown = curve.target;
            }
            notifyChanged();
            return;
        }
        for (Curve curve : mCurves.values()) {
            curve.from = curve.shown;
        }
        mAnimator = ValueAnimator.ofFloat(0f, 1f);
        mAnimator.setDuration(duration);
        mAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float t = (Float) animation.getAnimatedValue();
                for (Curve curve : mCurves.values()) {
                    curve.shown = interpolate(curve.from, curve.target, t);
                }
                notifyChanged();
            }
        });
        mAnimator.start();
    }

    /**
     * Redraws what is shown, for example after a colour change.
     */
    void redraw() {
        notifyChanged();
    }

    private void cancel() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
    }

    private static float[] interpolate(float[] from, float[] to, float t) {
        if (from == null || from.length != to.length) {
            return to;
        }
        float[] result = new float[to.length];
        for (int i = 0; i < to.length; i++) {
            result[i] = from[i] + (to[i] - from[i]) * t;
        }
        return result;
    }

    private void notifyChanged() {
        mShown.clear();
        for (Map.Entry<K, Curve> entry : mCurves.entrySet()) {
            mShown.put(entry.getKey(), entry.getValue().shown);
        }
        mListener.onCurvesChanged(mShown);
    }
}
