/*
 * Shows a vertical list of section names, one per line, and reports which section a finger is
 * over. Callers give all names with setSections and the indexes to show with
 * setLiveSectionIndexes. Each of those calls, and the first global layout, runs syncLiveSections,
 * which measures how many lines fit, shortens the list around a middle ellipsis line when needed,
 * and rebuilds the text. The touch listener maps the touch's y position to a text line and looks
 * up its section through mDisplayingSectionIndexes, so that array must stay in step with the
 * displayed lines.
 */
package com.selvedex.alternativeremote.view;

import android.content.Context;
import android.graphics.Rect;
import android.text.Layout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.Arrays;

public class SectionBarView extends AppCompatTextView {
    /**
     * 選択イベントのコールバック
     */
    public interface OnSectionClickListener {
        /**
         * Receives the index into the array given to setSections and that section's name.
         */
        public void onSectionClick(SectionBarView sender, int index, String text);
    }


    private String[] mSections;
    /**
     * Indexes into mSections that should be shown, in display order.
     */
    private int[] mLiveSectionIndexes;
    /**
     * One entry per displayed line: an index into mSections, or -1 for the ellipsis line; null
     * until the first sync gets past its null check.
     */
    private int[] mDisplayingSectionIndexes;

    // NOT '…'(\u2026) but '︙'(\ufe19)
    private String mEllipseMark = "\ufe19";

    /**
     * Section last reported in the current gesture, or -1 when none, so dragging within one line
     * fires the listener only once.
     */
    private int mCurrentTouchSectionIndex = -1;
    private OnSectionClickListener mListener;
    /**
     * Last measured line count, or -1 if the view has never been measured.
     */
    private int mMaxLineCountCache = -1;


    public SectionBarView(Context context) {
        this(context, null);
    }

    public SectionBarView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public SectionBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        setOnTouchListener(new View.OnTouchListener() {
            private Rect mRect = new Rect();

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true for every event keeps move events coming for the whole gesture;
                // ending the gesture clears the last section so a new touch on the same line fires
                // again.
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        mCurrentTouchSectionIndex = -1;
                        break;
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        handleEvent(event);
                        break;
                }
                return true;
            }

            private void handleEvent(MotionEvent event) {
                // x座標は利用しない
                int y = (int) event.getY(event.getActionIndex());

                if (mDisplayingSectionIndexes == null) {
                    return;
                }

                for (int index = 0, len = mDisplayingSectionIndexes.length; index < len; index++) {
                    int sectionIndex = mDisplayingSectionIndexes[index];
                    // Line index and display index match because syncLiveSections joins the
                    // entries with newlines, one entry per line.
                    getLineBounds(index, mRect);
                    // Y座標が含まれていて、現在選択中のindexと違えば通知
                    if (mRect.top <= y && y <= mRect.bottom
                            && sectionIndex != -1 && mCurrentTouchSectionIndex != sectionIndex) {
                        // Reached only for a line that is not the ellipsis (-1) and whose section
                        // differs from the last one reported; the loop then stops at this first
                        // match.
                        mCurrentTouchSectionIndex = sectionIndex;

                        if (mListener != null) {
                            String text = mSections[sectionIndex];
                            mListener.onSectionClick(SectionBarView.this, sectionIndex, text);
                        }
                        break;
                    }
                }
            }
        });

        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Height and layout are unknown before the first layout, so the list is synced
                // once at that point and the listener is then removed.
                syncLiveSections();
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }


    /**
     * セクション名の一覧を設定
     */
    public void setSections(String[] sections) {
        // Arrays.equals compares contents, so an equal array, or null twice, skips the resync and
        // setText.
        if (Arrays.equals(mSections, sections)) {
            return;
        }

        mSections = sections;

        syncLiveSections();
    }

    /**
     * LiveなSectionIndex群を設定
     *
     * @param indexes SectionIndex群
     */
    public void setLiveSectionIndexes(int[] indexes) {
        if (Arrays.equals(mLiveSectionIndexes, indexes)) {
            return;
        }

        mLiveSectionIndexes = indexes;

        syncLiveSections();
    }

    public void setOnSectionClickListener(OnSectionClickListener listener) {
        mListener = listener;
    }

    private void syncLiveSections() {
        final int[] targetLiveSectionIndexes = this.mLiveSectionIndexes;
        final String[] searchSections = this.mSections;

        // Both inputs must be set before anything is shown; until then the current text is left as
        // it is.
        if (targetLiveSectionIndexes == null || searchSections == null) {
            return;
        }

        final int MAX_DISPLAY_COUNT = getMaxDisplayableSectionCount();

        if (targetLiveSectionIndexes.length > MAX_DISPLAY_COUNT) {
            // Example: 10 live sections and room for 5 give omittedCount 4 and a middle slot at 2,
            // so the lines show live[0], live[1], the ellipsis, then live[3+4+1]=live[8] and
            // live[9]; i+omittedCount+1 equals i+length-MAX, which keeps the last entries.
            int omittedCount = (targetLiveSectionIndexes.length - MAX_DISPLAY_COUNT) - 1;

            // If MAX_DISPLAY_COUNT is 0, as before the first measurement, this array is empty and
            // the text becomes empty; with 1 it holds only the ellipsis.
            int[] displayingSectionIndexes = new int[MAX_DISPLAY_COUNT];

            // 中央に省略記号(-1)を入れ、前後は先頭と末尾のセクションを表示する
            final int insertIpMarkIndex = MAX_DISPLAY_COUNT / 2;
            for (int i = 0; i < displayingSectionIndexes.length; i++) {
                if (i < insertIpMarkIndex) displayingSectionIndexes[i] = targetLiveSectionIndexes[i];
                else if (i == insertIpMarkIndex) displayingSectionIndexes[i] = -1;
                else {
                    int sectionIndex = i + omittedCount + 1;
                    displayingSectionIndexes[i] = targetLiveSectionIndexes[sectionIndex];
                }
            }

            mDisplayingSectionIndexes = displayingSectionIndexes;
        } else {
            // When everything fits, the live array itself is used, not a copy.
            mDisplayingSectionIndexes = targetLiveSectionIndexes;
        }


        StringBuilder builder = new StringBuilder();
        for (int index = 0, len = mDisplayingSectionIndexes.length; index < len; index++) {
            int sectionIndex = mDisplayingSectionIndexes[index];
            // Entries of -1 are drawn as mEllipseMark.
            CharSequence sectionName = sectionIndex != -1 ? mSections[sectionIndex] : mEllipseMark;
            builder.append(sectionName);
            if (index < len - 1) builder.append("\n");
        }
        setText(builder.toString());
    }


    private int getMaxDisplayableSectionCount() {
        int measuredHeight = getHeight();
        Layout layout = getLayout();

        // 最後にチェックしたサイズを保持
        if (measuredHeight == 0 || layout == null) {
            // Before layout, falls back to the last measured count, or to 0 if the view was never
            // measured.
            return mMaxLineCountCache != -1 ? mMaxLineCountCache : 0;
        }
        int availableHeight = measuredHeight - (getPaddingTop() + getPaddingBottom());
        // Line height is the distance between the tops of the first two lines; for example a
        // height of 500 with padding 10 at top and bottom and 40-pixel lines gives 480 / 40 = 12
        // lines.
        int maxLineCount = availableHeight / (layout.getLineTop(1) - layout.getLineTop(0));

        return mMaxLineCountCache = maxLineCount;
    }

}
