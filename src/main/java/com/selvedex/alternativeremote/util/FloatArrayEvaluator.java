package com.selvedex.alternativeremote.util;

import android.animation.TypeEvaluator;

/**
 * Interpolates each element of two float arrays of the same length. The result is written into
 * the array given to the constructor and that same array is returned on every call, so an
 * animation allocates nothing per frame; a listener must copy it if it keeps the values.
 */
public class FloatArrayEvaluator implements TypeEvaluator<float[]> {
    private final float[] mArray;

    public FloatArrayEvaluator(float[] reuseArray) {
        mArray = reuseArray;
    }

    @Override
    public float[] evaluate(float fraction, float[] startValue, float[] endValue) {
        float[] array = mArray;
        int length = Math.min(array.length, Math.min(startValue.length, endValue.length));
        for (int i = 0; i < length; i++) {
            float start = startValue[i];
            array[i] = start + fraction * (endValue[i] - start);
        }
        return array;
    }
}
