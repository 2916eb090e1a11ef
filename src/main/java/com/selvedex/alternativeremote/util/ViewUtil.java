/*
 * Applies one visibility or enabled state to any number of views in a single call, skipping null
 * entries, so optional views can be passed without checks.
 */
package com.selvedex.alternativeremote.util;

import android.view.View;

public class ViewUtil {

    public static void setVisible(View... views) {
        setVisibility(View.VISIBLE, views);
    }

    public static void setInvisible(View... views) {
        setVisibility(View.INVISIBLE, views);
    }

    public static void setGone(View... views) {
        setVisibility(View.GONE, views);
    }

    /**
     * The visibility value goes to View.setVisibility unchecked, so callers should pass VISIBLE,
     * INVISIBLE or GONE.
     */
    public static void setVisibility(int visibility, View... views) {
        for (View view : views) {
            if (view == null) continue;
            view.setVisibility(visibility);
        }
    }

    public static void setEnabled(boolean enabled, View... views) {
        for (View view : views) {
            if (view == null) continue;
            view.setEnabled(enabled);
        }
    }
}
