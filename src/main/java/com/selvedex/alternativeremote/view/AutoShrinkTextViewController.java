/*
 * Shows one text either in a large TextView or, when the text overflows that view, in a small
 * marquee TextView, with the other view set to GONE. The caller's visibility applies only to the
 * view that is chosen. Blinking dims both views to alpha 0.3 and restores them to 1 through a
 * main-looper Handler that reposts itself. onStart and onStop only pause and resume that chain.
 * After onDestroyView releases the views, no other method may be called.
 */
package com.selvedex.alternativeremote.view;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.selvedex.alternativeremote.util.TextViewUtil;

public class AutoShrinkTextViewController implements CenterTextViewController {

    private static final int BLINK_STATE_DARK = 0;
    private static final int BLINK_STATE_LIGHT = 1;

    private static final int ID_BLINK = 1;

    private TextView mLargeTextView;
    private TextView mSmallScrollableTextView;

    /**
     * The visibility the caller requested. checkTextOverflow applies it to whichever view is
     * showing.
     */
    private int mVisibility = View.VISIBLE;

    private CharSequence mText;

    private long mBlinkInterval;

    /**
     * Starts in the light state, so the first tick dims the views.
     */
    private int mBlinkState = BLINK_STATE_LIGHT;
    private boolean mBlinking;
    private boolean mStarted;

    /**
     * Each tick flips the state and reposts itself only while the controller is started. The
     * mBlinking check drops a tick still queued after stopBlink.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ID_BLINK:
                    if(!mBlinking) break;

                    if (mBlinkState == BLINK_STATE_LIGHT) {
                        setBlinkState(BLINK_STATE_DARK);
                    } else {
                        setBlinkState(BLINK_STATE_LIGHT);
                    }

                    if(mStarted) {
                        sendEmptyMessageDelayed(ID_BLINK, mBlinkInterval);
                    }
                    break;
            }
        }
    };

    public AutoShrinkTextViewController(TextView largeTextView,
                                        TextView smallScrollableTextView) {
        mLargeTextView = largeTextView;
        mSmallScrollableTextView = smallScrollableTextView;

        mLargeTextView.getViewTreeObserver()
                .addOnGlobalLayoutListener(onGlobalLayoutListener);

        TextViewUtil.setSelected(mSmallScrollableTextView);
    }

    @Override
    public void setVisibility(int visibility) {

        if (mVisibility == visibility) return;

        mVisibility = visibility;

        checkTextOverflow();
    }

    @Override
    public void setText(CharSequence text) {

        if (TextUtils.equals(text, mText)) return;

        mText = text;

        TextViewUtil.setTextIfChanged(mLargeTextView, mText);
        TextViewUtil.setMarqueeTextIfChanged(mSmallScrollableTextView, mText);

        checkTextOverflow();
    }

    /**
     * Overflow cannot be measured until the large view has a width. The listener waits for the
     * first layout with a positive width, checks once, and then removes itself.
     */
    private ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener =
            new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if(mLargeTextView != null && mLargeTextView.getWidth() > 0) {
                        checkTextOverflow();
                        mLargeTextView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                }
            };

    protected void checkTextOverflow() {

        if (TextViewUtil.isTextOverflowed(mLargeTextView, mText)) {
            mLargeTextView.setVisibility(View.GONE);
            mSmallScrollableTextView.setVisibility(mVisibility);
        } else {
            mSmallScrollableTextView.setVisibility(View.GONE);
            mLargeTextView.setVisibility(mVisibility);
        }
    }

    @Override
    public void onStart() {
        mStarted = true;
        // A blink requested while stopped resumes here, one interval after start.
        if(mBlinking) {
            mHandler.sendEmptyMessageDelayed(ID_BLINK, mBlinkInterval);
        }
    }

    @Override
    public void onStop() {
        mStarted = false;
        // mBlinking stays true, so a later onStart resumes the blinking. The alpha of the current
        // state is left as it is.
        mHandler.removeMessages(ID_BLINK);
    }

    protected void setBlinkState(int state) {

        // For example, a tick in LIGHT sets DARK and alpha 0.3 on both views, and the next tick
        // sets LIGHT and alpha 1.
        if(mBlinkState == state) return;

        mBlinkState = state;

        float alpha = mBlinkState == BLINK_STATE_DARK ? 0.3f : 1f;

        mLargeTextView.setAlpha(alpha);
        mSmallScrollableTextView.setAlpha(alpha);
    }

    @Override
    public void onDestroyView() {
        // The listener is removed and blinking stopped before the views are nulled, because
        // stopBlink calls setBlinkState, which uses both views.
        mLargeTextView.getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListener);
        stopBlink();

        mLargeTextView = null;
        mSmallScrollableTextView = null;
    }

    @Override
    public void startBlink(long intervalInMilis) {
        mBlinkInterval = intervalInMilis;
        // A second call while already blinking only updates the interval, which the next reposted
        // tick uses. No second chain is started.
        if(!mBlinking) {
            mBlinking = true;
            if(mStarted) {
                mHandler.sendEmptyMessageDelayed(ID_BLINK, mBlinkInterval);
            }
        }
    }

    @Override
    public void stopBlink() {
        if(!mBlinking) return;
        mBlinking = false;
        mHandler.removeMessages(ID_BLINK);
        // Restores full alpha so the views are not left dimmed.
        setBlinkState(BLINK_STATE_LIGHT);
    }
}
