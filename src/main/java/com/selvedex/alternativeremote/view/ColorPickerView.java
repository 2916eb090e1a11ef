/*
 * A compound layout of fifteen color buttons, a title and a custom-color button; callers feed it
 * an ordered array of color values and hear about taps through a listener. init reads the title
 * and ring color from attributes, inflates the layout, caches each button by id, then applies
 * title, colors, selection and ring color in that order. setColors puts array index i on the i-th
 * id in sButtonIds, and setSelected checks each button whose value equals the chosen one. Each
 * setter returns early on an unchanged value and otherwise re-applies only its own part.
 */
package com.selvedex.alternativeremote.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.ViewCompat;

import com.selvedex.alternativeremote.R;
import com.selvedex.alternativeremote.entity.illumination.ColorPickerValue;

import java.util.HashMap;
import java.util.Map;

public class ColorPickerView extends RelativeLayout {
    /**
     * Order matters: value i from setColors lands on the id at index i, so the 13th value goes to
     * forMyCarButton and values past the 15th are dropped. Each id must be a ColorPickerButton in
     * the inflated layout, because init sets a click listener on it without a null check.
     */
    private static final int[] sButtonIds = {
            R.id.button1,
            R.id.button2,
            R.id.button3,
            R.id.button4,
            R.id.button5,
            R.id.button6,
            R.id.button7,
            R.id.button8,
            R.id.button9,
            R.id.button10,
            R.id.button11,
            R.id.button12,
            R.id.forMyCarButton,
            R.id.scanButton,
            R.id.customColorButton,
    };

    private CharSequence mTitle;
    /**
     * Keyed by button id; a missing key means that button has no value and is made invisible.
     * setColors replaces the whole map rather than editing it.
     */
    private Map<Integer, ColorPickerValue> mColors = new HashMap<>();
    private ColorPickerValue mSelectedColor;
    private int mSelectedRingColor;
    private Map<Integer, ColorPickerButton> mButtons = new HashMap<>();
    private OnColorPickerPreferenceChangeListener mListener;

    private TextView mTitleText;
    private TextView mCustomButton;

    public ColorPickerView(Context context) {
        this(context, null);
    }

    public ColorPickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorPickerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle, 0);
    }

    public ColorPickerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs, defStyleAttr, defStyleRes);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // Looping over getIndexCount and getIndex visits only attributes actually set, so an unset
        // one leaves its field at its Java default (0 for the ring color).
        final TypedArray a = context.obtainStyledAttributes(
                attrs, R.styleable.ColorPickerView, defStyleAttr, defStyleRes);

        try {
            final int count = a.getIndexCount();
            for (int i = 0; i < count; i++) {
                final int attr = a.getIndex(i);
                switch (attr) {
                    case R.styleable.ColorPickerView_android_title:
                        mTitle = a.getString(attr);
                        break;
                    case R.styleable.ColorPickerView_selectedRingColor:
                        mSelectedRingColor = a.getColor(attr, Color.WHITE);
                        break;
                }
            }
        } finally {
            // recycle in finally returns the TypedArray even if reading throws.
            a.recycle();
        }

        inflate(context, R.layout.widget_color_picker, this);

        for (int buttonId : sButtonIds) {
            ColorPickerButton button = findViewById(buttonId);
            button.setOnClickListener(mColorPickerButtonClickListener);
            mButtons.put(buttonId, button);
        }
        mTitleText = findViewById(android.R.id.title);
        mCustomButton = findViewById(R.id.customButton);
        mCustomButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onCustomColorSettingClicked();
                }
            }
        });

        // Colors must be applied before selection because applySelected only touches buttons that
        // have a value. At this point mColors is empty, so every button becomes invisible and the
        // custom button GONE.
        applyTitle();
        applyColors();
        applySelected();
        applySelectedRingColor();
    }

    public void setTitle(CharSequence title) {
        // Compares content, so an equal string from another instance changes nothing, and null
        // equals null.
        if (TextUtils.equals(mTitle, title)) {
            return;
        }
        mTitle = title;

        applyTitle();
    }

    private void applyTitle() {
        if (mTitleText != null) {
            mTitleText.setText(mTitle);
        }
    }

    public void setColors(ColorPickerValue[] colors) {
        Map<Integer, ColorPickerValue> colorMap = new HashMap<>();
        // A null array gives an empty map. Example: three colors map button1 to button3, and the
        // other twelve ids get no key.
        for (int i = 0; i < sButtonIds.length; i++) {
            int buttonId = sButtonIds[i];
            if (colors != null && i < colors.length) {
                colorMap.put(buttonId, colors[i]);
            }
        }

        // Keys are always a prefix of sButtonIds, so equal sizes mean equal key sets and walking
        // the old keys covers both maps. Example: old {b1 red, b2 blue} and new {b1 red, b2 green}
        // have equal size, b2 differs, so the update runs.
        boolean update = mColors.size() != colorMap.size();
        if (!update) {
            for (Integer key : mColors.keySet()) {
                ColorPickerValue c1 = mColors.get(key);
                ColorPickerValue c2 = colorMap.get(key);
                if (c1 != null && c2 != null) {
                    if (!c1.equals(c2)) {
                        update = true;
                        break;
                    }
                } else if (c1 != c2) {
                    update = true;
                    break;
                }
            }
        }

        if (update) {
            mColors = colorMap;
            applyColors();
        }
    }

    private void applyColors() {
        boolean hasCustom = false;
        for (int i = 0; i < sButtonIds.length; i++) {
            ColorPickerButton button = mButtons.get(sButtonIds[i]);
            if (button != null) {
                ColorPickerValue colorPickerValue = mColors.get(sButtonIds[i]);
                if (colorPickerValue == null) {
                    button.setVisibility(View.INVISIBLE);
                } else {
                    button.setVisibility(View.VISIBLE);

                    // When hasColor is false the button keeps whatever image it had before.
                    if (colorPickerValue.hasColor()) {
                        button.setImageDrawable(createImageDrawable(colorPickerValue));
                    }

                    // The custom button stays visible only while at least one shown value is
                    // custom; otherwise it is GONE and takes no space.
                    if (colorPickerValue.isCustom()) {
                        hasCustom = true;
                    }
                }
            }
        }
        if (mCustomButton != null) {
            mCustomButton.setVisibility(hasCustom ? View.VISIBLE : View.GONE);
        }
    }

    private Drawable createImageDrawable(ColorPickerValue colorPickerValue) {
        // mutate before tinting so the tint does not spread to other drawables loaded from the
        // same resource and sharing its state.
        Drawable wrapDrawable = DrawableCompat.wrap(ContextCompat.getDrawable(getContext(), colorPickerValue.drawable).mutate());
        DrawableCompat.setTintList(wrapDrawable, createTintList(colorPickerValue.color));
        return wrapDrawable;
    }

    private ColorStateList createTintList(int color) {
        // States are matched in order: pressed first, and the empty set matches anything else.
        // Example: a color of red gives red at alpha 128 of 255 while pressed and full red
        // otherwise.
        int[][] states = {
                {android.R.attr.state_pressed},
                new int[]{}
        };
        return new ColorStateList(states, new int[] {
                Color.argb(128, Color.red(color), Color.green(color), Color.blue(color)),
                color,
        });
    }

    /**
     * Only a non-null stored value can short-circuit, so passing null is always stored and
     * re-applied.
     */
    public void setSelected(ColorPickerValue colorPickerValue) {
        if (mSelectedColor != null && mSelectedColor.equals(colorPickerValue)) {
            return;
        }

        mSelectedColor = colorPickerValue;

        applySelected();
    }

    private void applySelected() {
        for (int i = 0; i < sButtonIds.length; i++) {
            ColorPickerButton button = mButtons.get(sButtonIds[i]);
            if (button != null) {
                ColorPickerValue colorPickerValue = mColors.get(sButtonIds[i]);
                if (colorPickerValue != null) {
                    // Buttons without a value are left alone and keep their earlier checked state;
                    // several buttons holding equal values are all checked.
                    button.setChecked(colorPickerValue.equals(mSelectedColor));
                }
            }
        }
    }

    public void setSelectedRingColor(int selectedRingColor) {
        if (mSelectedRingColor == selectedRingColor) {
            return;
        }

        mSelectedRingColor = selectedRingColor;

        applySelectedRingColor();
    }

    private void applySelectedRingColor() {
        for (int i = 0; i < sButtonIds.length; i++) {
            ColorPickerButton button = mButtons.get(sButtonIds[i]);
            if (button != null) {
                // The ring reuses the same tint list, so it drops to half alpha while a button is
                // pressed.
                ViewCompat.setBackgroundTintList(button, createTintList(mSelectedRingColor));
            }
        }
    }

    private OnClickListener mColorPickerButtonClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // The view id works as a key because mColors is keyed by button ids. A click only
            // notifies the listener; the checked state changes only through setSelected.
            ColorPickerValue colorPickerValue = mColors.get(v.getId());
            if (colorPickerValue != null) {
                if (mListener != null) {
                    mListener.onColorSelected(colorPickerValue);
                }
            }
        }
    };

    public OnColorPickerPreferenceChangeListener getOnColorPickerPreferenceChangeListener() {
        return mListener;
    }

    public void setOnColorPickerPreferenceChangeListener(
            OnColorPickerPreferenceChangeListener listener) {
        mListener = listener;
    }

    public static interface OnColorPickerPreferenceChangeListener {
        public void onColorSelected(ColorPickerValue colorPickerValue);

        public void onCustomColorSettingClicked();
    }
}
