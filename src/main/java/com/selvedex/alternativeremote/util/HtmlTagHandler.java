package com.selvedex.alternativeremote.util;

import android.graphics.Paint;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.style.BulletSpan;
import android.text.style.LeadingMarginSpan;
import android.text.style.LineHeightSpan;

import org.xml.sax.XMLReader;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Deque;

/**
 * Adds the block tags that Html.fromHtml does not know, for the terms and conditions text:
 * <ul>
 * <li>{@code <indent>...</indent>}: a block indented by one indent width per nesting level.</li>
 * <li>{@code <hang>...</hang>}: a numbered clause; the first line starts at the current level and
 * the following lines are indented by one more indent width.</li>
 * <li>{@code <ol>...</ol>}: its {@code <li>} items (bulleted by Html) are numbered 1., 2., ...
 * instead, with the following lines of each item indented by one indent width.</li>
 * </ul>
 * Each block is followed by a gap of half a text line. The line height is read when the text is
 * laid out, so {@link #setTextSize(int)} must be called with the view's line height before the
 * text is set on the view.
 */
public class HtmlTagHandler implements Html.TagHandler {
    private static final String TAG_INDENT = "indent";
    private static final String TAG_HANG = "hang";
    private static final String TAG_ORDERED_LIST = "ol";

    private final int mIndentWidth;
    private int mTextSize;

    /**
     * Start offsets of the open blocks, innermost first.
     */
    private final Deque<Integer> mOpenBlocks = new ArrayDeque<>();

    /**
     * Start offsets of the open ordered lists, innermost first.
     */
    private final Deque<Integer> mOpenLists = new ArrayDeque<>();

    public HtmlTagHandler(int indentWidth, int textSize) {
        mIndentWidth = indentWidth;
        mTextSize = textSize;
    }

    /**
     * @param textSize the height of one text line, in pixels
     */
    public void setTextSize(int textSize) {
        mTextSize = textSize;
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        boolean indent = TAG_INDENT.equalsIgnoreCase(tag);
        boolean hang = TAG_HANG.equalsIgnoreCase(tag);
        boolean orderedList = TAG_ORDERED_LIST.equalsIgnoreCase(tag);
        if (!indent && !hang && !orderedList) {
            return;
        }
        if (orderedList) {
            if (opening) {
                mOpenLists.push(output.length());
            } else if (!mOpenLists.isEmpty()) {
                numberItems(output, mOpenLists.pop(), output.length());
            }
            return;
        }

        if (opening) {
            startParagraph(output);
            mOpenBlocks.push(output.length());
            return;
        }
        if (mOpenBlocks.isEmpty()) {
            return;
        }
        int start = mOpenBlocks.pop();
        startParagraph(output);
        int end = output.length();
        if (end <= start) {
            return;
        }

        // Blocks still open around this one add their indent widths through their own spans.
        int margin = indent ? mIndentWidth : 0;
        int restMargin = hang ? margin + mIndentWidth : margin;
        output.setSpan(new LeadingMarginSpan.Standard(margin, restMargin), start, end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        output.setSpan(new BlockGapSpan(end), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Replaces the bullets of the items between start and end with their numbers. Items are
     * numbered from the last one backwards, so the inserted text does not move the items still to
     * be numbered.
     */
    private void numberItems(final Editable output, int start, int end) {
        BulletSpan[] bullets = output.getSpans(start, end, BulletSpan.class);
        Arrays.sort(bullets, new Comparator<BulletSpan>() {
            @Override
            public int compare(BulletSpan a, BulletSpan b) {
                return output.getSpanStart(a) - output.getSpanStart(b);
            }
        });
        for (int i = bullets.length - 1; i >= 0; i--) {
            BulletSpan bullet = bullets[i];
            int itemStart = output.getSpanStart(bullet);
            int itemEnd = output.getSpanEnd(bullet);
            output.removeSpan(bullet);
            String number = (i + 1) + ". ";
            output.insert(itemStart, number);
            output.setSpan(new LeadingMarginSpan.Standard(0, mIndentWidth), itemStart,
                    itemEnd + number.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * Makes sure the next text starts on a new line.
     */
    private static void startParagraph(Editable output) {
        int length = output.length();
        if (length > 0 && output.charAt(length - 1) != '\n') {
            output.append('\n');
        }
    }

    /**
     * Adds half a line of space below the last line of a block.
     */
    private class BlockGapSpan implements LineHeightSpan {
        private final int mBlockEnd;

        BlockGapSpan(int blockEnd) {
            mBlockEnd = blockEnd;
        }

        @Override
        public void chooseHeight(CharSequence text, int start, int end, int spanstartv, int lineHeight,
                                 Paint.FontMetricsInt fm) {
            int blockEnd = text instanceof Spanned ? ((Spanned) text).getSpanEnd(this) : mBlockEnd;
            if (end == blockEnd) {
                int gap = mTextSize / 2;
                fm.descent += gap;
                fm.bottom += gap;
            }
        }
    }
}
