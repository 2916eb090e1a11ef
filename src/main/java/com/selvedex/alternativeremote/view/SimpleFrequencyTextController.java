/*
 * Shows or hides two text views together, applying the change only while started; a show or hide
 * while stopped is only recorded and takes effect at the next onStart.
 */
package com.selvedex.alternativeremote.view;

import android.view.View;
import android.widget.TextView;

public class SimpleFrequencyTextController implements FrequencyTextController {
    private TextView mText1;
    private TextView mText2;
    private boolean mStarted;
    private boolean mHidden;


    public SimpleFrequencyTextController(TextView text1, TextView text2) {
        mText1 = text1;
        mText2 = text2;
    }

    @Override
    public void onStart() {
        mStarted = true;
        applyVisibility();
    }

    @Override
    public void onStop() {
        // Stopping leaves the views as they are.
        mStarted = false;
    }

    @Override
    public void onDestroyView() {
        // After the views are dropped, later calls change nothing, thanks to the null checks in
        // applyVisibility.
        mText1 = null;
        mText2 = null;
    }

    @Override
    public void show() {
        mHidden = false;
        applyVisibility();
    }

    @Override
    public void hide() {
        mHidden = true;
        applyVisibility();
    }

    protected void applyVisibility() {
        if (!mStarted) return;

        if (mText1 != null) {
            // GONE, not INVISIBLE, so hidden views take no layout space.
            mText1.setVisibility(mHidden ? View.GONE : View.VISIBLE);
        }
        if (mText2 != null) {
            mText2.setVisibility(mHidden ? View.GONE : View.VISIBLE);
        }
    }

}
