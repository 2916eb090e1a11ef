/*
 * Bundles four animation resource IDs for a fragment transition: enter and exit for the forward
 * step, and popEnter and popExit for going back. Each slide set uses the reverse direction for its
 * pops; for example, RIGHT_TO_LEFT pops with slide_in_left and slide_out_right.
 */
package com.selvedex.alternativeremote.entity;

import com.selvedex.alternativeremote.R;

public enum TransitionAnimationSet {

    NONE,
    RIGHT_TO_LEFT(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right),
    LEFT_TO_RIGHT(R.anim.slide_in_left, R.anim.slide_out_right, R.anim.slide_in_right, R.anim.slide_out_left),
    BOTTOM_TO_TOP(R.anim.slide_in_bottom, R.anim.slide_out_top, R.anim.slide_in_top, R.anim.slide_out_bottom),
    TOP_TO_BOTTOM(R.anim.slide_in_top, R.anim.slide_out_bottom, R.anim.slide_in_bottom, R.anim.slide_out_top),
    FADE_IN(android.R.anim.fade_in, android.R.anim.fade_out, android.R.anim.fade_in, android.R.anim.fade_out),
    ;

    public final int enter;
    public final int exit;
    public final int popEnter;
    public final int popExit;

    /**
     * NONE stores -1 in all four fields, which is not a valid resource ID, so callers can test for
     * no animation.
     */
    TransitionAnimationSet() {
        this(-1, -1, -1, -1);
    }

    TransitionAnimationSet(int enter, int exit, int popEnter, int popExit) {
        this.enter = enter;
        this.exit = exit;
        this.popEnter = popEnter;
        this.popExit = popExit;
    }
}
