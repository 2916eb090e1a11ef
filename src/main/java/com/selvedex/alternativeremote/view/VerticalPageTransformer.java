/*
 * Fades each page of the vertical pager by its distance from the center. A page is fully opaque at
 * 0, transparent at one page away or more, and fades linearly in between.
 */
package com.selvedex.alternativeremote.view;

import android.view.View;

public class VerticalPageTransformer implements VerticalViewPager.PageTransformer {

    @Override
    public void transformPage(View view, float position) {
        float alpha;
        if (position == 0) {
            alpha = 1;
        } else if (position <= -1 || position >= 1) {
            alpha = 0;
        } else {
            // Position -0.25 gives alpha 0.75.
            alpha = 1 - Math.abs(position);
        }
        view.setAlpha(alpha);
    }
}
