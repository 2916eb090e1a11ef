package com.selvedex.alternativeremote.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A menu panel that slides up from the bottom of its parent and back down. It starts hidden
 * (GONE); slideDown leaves it GONE when the slide ends.
 */
abstract class SlideUpMenuLayout extends LinearLayout {
    private static final long SLIDE_DURATION = 250L;
    private boolean mHiding;

    SlideUpMenuLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setVisibility(GONE);
        // Touches on the panel stay with it and do not fall through to the views below.
        setClickable(true);
    }

    /**
     * Called when the panel becomes shown or starts to hide.
     */
    protected void onShownChanged(boolean shown) {
    }

    private float slideDistance() {
        View parent = (View) getParent();
        int height = getHeight();
        if (height == 0 && parent != null) {
            height = parent.getHeight();
        }
        return height;
    }

    public void slideUp() {
        if (getVisibility() == VISIBLE && !mHiding) {
            return;
        }
        mHiding = false;
        animate().cancel();
        setTranslationY(getVisibility() == VISIBLE ? getTranslationY() : slideDistance());
        setVisibility(VISIBLE);
        onShownChanged(true);
        animate().translationY(0).setDuration(SLIDE_DURATION).withEndAction(null).start();
    }

    public void slideDown() {
        if (getVisibility() != VISIBLE || mHiding) {
            return;
        }
        mHiding = true;
        onShownChanged(false);
        animate().cancel();
        animate().translationY(slideDistance()).setDuration(SLIDE_DURATION).withEndAction(new Runnable() {
            @Override
            public void run() {
                mHiding = false;
                setVisibility(GONE);
                setTranslationY(0);
            }
        }).start();
    }
}
