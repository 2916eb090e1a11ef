package com.selvedex.alternativeremote.view;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;

public class LayerDrawableUtil {
    /**
     * Re-sets the first layer to its own drawable so the layer drawable refreshes it. Does nothing
     * below Lollipop, for non-layer drawables, or when there are no layers.
     */
    public static void invalidateCache(Drawable drawable) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }

        if (!(drawable instanceof LayerDrawable)) {
            return;
        }

        LayerDrawable layerDrawable = (LayerDrawable) drawable;

        if (layerDrawable.getNumberOfLayers() == 0) {
            return;
        }

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            // Force the layer to reload the cache by calling setDrawable again.
            Drawable childDrawable = layerDrawable.getDrawable(0);
            layerDrawable.setDrawable(0, childDrawable);
        } else {
            // On older versions, re-set the first layer through its layer id instead.
            int id = layerDrawable.getId(0);
            Drawable childDrawable = layerDrawable.findDrawableByLayerId(id);
            layerDrawable.setDrawableByLayerId(id, childDrawable);
        }
    }
}
