/*
 * A compound view that inflates an icon and a CheckedTextView into itself and forwards every
 * Checkable call to that text view, so the check state lives only there. Icon setters change the
 * image and leave the checked state alone.
 */
package com.selvedex.alternativeremote.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.selvedex.alternativeremote.R;

public class AppearanceCheckboxView extends FrameLayout implements Checkable {

    private ImageView mIconImageView;
    private CheckedTextView mCheckedTextView;

    public AppearanceCheckboxView(Context context) {
        super(context);
        init();
    }

    public AppearanceCheckboxView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Both constructors call this method. Because the layout is inflated with this view as its
     * root, its children are attached here. The ids iconImage and text1 must exist in the layout,
     * otherwise the setters below fail on a null field.
     */
    private void init() {
        View view = inflate(getContext(), R.layout.element_appearance_layout, this);
        mIconImageView = view.findViewById(R.id.iconImage);
        mCheckedTextView = view.findViewById(android.R.id.text1);
    }

    public void setIconImage(int resId) {
        mIconImageView.setImageResource(resId);
    }

    public void setIconImage(Drawable drawable) {
        mIconImageView.setImageDrawable(drawable);
    }

    /**
     * The view keeps no checked field of its own, so isChecked, setChecked and toggle stay
     * consistent with what the text view displays.
     */
    @Override
    public boolean isChecked() {
        return mCheckedTextView.isChecked();
    }

    @Override
    public void setChecked(boolean checked) {
        mCheckedTextView.setChecked(checked);
    }

    @Override
    public void toggle() {
        mCheckedTextView.toggle();
    }
}
