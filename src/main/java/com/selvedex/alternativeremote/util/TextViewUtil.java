/*
 * Static helpers for TextViews: bulk state and colour setters, writes that skip unchanged text,
 * marquee padding, and a check of whether a string fits on one line of a view.
 */
package com.selvedex.alternativeremote.util;

import android.content.res.ColorStateList;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.TransformationMethod;
import android.widget.TextView;

public class TextViewUtil {

    /**
     * Selection is what lets a TextView that is set to marquee actually scroll.
     */
    public static void setSelected(TextView... textViews) {
        for (TextView tv : textViews) {
            tv.setSelected(true);
        }
    }

    public static void setTextIfChanged(TextView view, CharSequence text) {
        if (isTextChanged(view, text)) {
            view.setText(text);
        }
    }

    /**
     * Pads the text before comparing, so repeating the same raw text matches the padded text
     * already shown and skips setText.
     */
    public static void setMarqueeTextIfChanged(TextView view, CharSequence text) {
        CharSequence marqueedText = getMarqueeText(text);
        if (isTextChanged(view, marqueedText)) {
            view.setText(marqueedText);
        }
    }

    public static void setTextColor(int color, TextView... textViews) {
        for (TextView view : textViews) {
            if (view == null) continue;
            view.setTextColor(color);
        }
    }

    public static void setTextColor(ColorStateList colorStateList, TextView... textViews) {
        for (TextView view : textViews) {
            if (view == null) continue;
            view.setTextColor(colorStateList);
        }
    }

    public static CharSequence getMarqueeText(CharSequence text) {
        // Adds one ideographic space (U+3000) on each side of the text; null passes through
        // unchanged, and any non-String text comes back as a plain String.
        return text != null ? "\u3000" + text.toString() + "\u3000" : text;
    }

    public static boolean isTextChanged(TextView view, CharSequence newText) {
        return !TextUtils.equals(view.getText(), newText);
    }

    /**
     * @return true: overflow, false: fits
     */
    public static boolean isTextOverflowed(TextView view, CharSequence text) {
        if (text == null) return false;
        // Example: width 300 with 16 px padding on each side leaves 268 px, so a string measuring
        // 270 px counts as overflowing.
        int availableWidth = view.getWidth() - view.getPaddingLeft() - view.getPaddingRight();
        // A view that has not been laid out yet has width 0, so it reports "fits" rather than
        // comparing against zero width.
        if (availableWidth <= 0) return false;

        TransformationMethod method = view.getTransformationMethod();
        if (method != null) {
            // Measures the text as displayed, for example after an all-caps transformation, which
            // can be wider than the raw string.
            text = method.getTransformation(text, view);
        }
        // Copies the view's paint so that setting the size here leaves the view's own paint
        // untouched.
        TextPaint paint = new TextPaint();
        paint.set(view.getPaint());
        paint.setTextSize(view.getTextSize());

        // Measures a single unwrapped line, so the text wrapping inside a multi-line view still
        // counts as overflow.
        float textWidth = paint.measureText(text, 0, text.length());

        return textWidth > availableWidth;
    }
}
