package com.selvedex.alternativeremote.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.GridView;
import android.widget.TextView;

/**
 * The slide-up menu with the settings of one speaker: a header with the speaker's name over a
 * line in its colour, and the grid of setting items from a {@link SpeakerSettingMenuAdapter}.
 */
public class SpeakerSettingMenuView extends SlideUpMenuLayout {
    /**
     * Speaker names by speaker type: 0-3 the standard channels, 4 the subwoofer, 5-8 the two-way
     * network channels.
     */
    private static final String[] SPEAKER_NAMES = {
            "Front Left", "Front Right", "Rear Left", "Rear Right", "Subwoofer",
            "High Left", "High Right", "Mid Left", "Mid Right" };

    public final GridView mListView;
    private final TextView mSpeakerTypeText;
    private final View mSpeakerTypeLine;
    private SpeakerSettingMenuAdapter mAdapter;
    private boolean mShown;
    private boolean mBusy;

    public SpeakerSettingMenuView(Context context) {
        this(context, null);
    }

    public SpeakerSettingMenuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpeakerSettingMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        if (getBackground() == null) {
            setBackgroundColor(0xE6000000);
        }

        mSpeakerTypeText = new TextView(context);
        mSpeakerTypeText.setTextColor(Color.WHITE);
        mSpeakerTypeText.setTypeface(Typeface.DEFAULT_BOLD);
        mSpeakerTypeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mSpeakerTypeText.setGravity(Gravity.CENTER);
        int padding = dp(6);
        mSpeakerTypeText.setPadding(padding, padding, padding, padding);
        addView(mSpeakerTypeText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mSpeakerTypeLine = new View(context);
        mSpeakerTypeLine.setBackgroundColor(Color.WHITE);
        addView(mSpeakerTypeLine, new LayoutParams(LayoutParams.MATCH_PARENT, dp(2)));

        mListView = new GridView(context);
        boolean landscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        mListView.setNumColumns(landscape ? 4 : 2);
        mListView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        mListView.setVerticalSpacing(dp(4));
        mListView.setHorizontalSpacing(dp(4));
        mListView.setSelector(android.R.color.transparent);
        // One finger edits one value at a time.
        mListView.setMotionEventSplittingEnabled(false);
        addView(mListView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1f));
    }

    protected int dp(float value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics()));
    }

    /**
     * Shows the adapter's items; the adapter counts as showing while this menu is shown.
     */
    public void setAdapter(SpeakerSettingMenuAdapter adapter) {
        if (mAdapter != null && mAdapter != adapter) {
            mAdapter.setShowing(false);
        }
        mAdapter = adapter;
        mListView.setAdapter(adapter);
        if (adapter != null) {
            adapter.setShowing(mShown);
        }
    }

    public void setSpeakerType(int type) {
        mSpeakerTypeText.setText((type >= 0 && type < SPEAKER_NAMES.length) ? SPEAKER_NAMES[type] : "");
    }

    public void setSpeakerTypeLineColor(int color) {
        mSpeakerTypeLine.setBackgroundColor(color);
    }

    /**
     * While a value is being edited, touches of further fingers are dropped.
     */
    public void setBusy(boolean busy) {
        mBusy = busy;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mBusy && ev.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Keeps the grid and the views around it from taking over a touch (scrolling, paging) while
     * a setting button is held.
     */
    public void requestDisallowInterceptTouchEv(boolean disallow) {
        mListView.requestDisallowInterceptTouchEvent(disallow);
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(disallow);
        }
    }

    @Override
    protected void onShownChanged(boolean shown) {
        setShown(shown);
    }

    protected void setShown(boolean shown) {
        mShown = shown;
        if (mAdapter != null) {
            mAdapter.setShowing(shown);
        }
    }
}
