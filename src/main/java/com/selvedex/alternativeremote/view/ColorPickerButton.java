package com.selvedex.alternativeremote.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;

import com.selvedex.alternativeremote.R;

/**
 * One colour of ColorPickerView. The image shows the colour; while the button is checked (the
 * selected colour) a ring is drawn round it. The ring is the background, so ColorPickerView
 * colours it with a background tint list.
 */
public class ColorPickerButton extends CheckableButton {

    public ColorPickerButton(Context context) {
        super(context);
        init(context);
    }

    public ColorPickerButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ColorPickerButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        final int ringWidth = context.getResources().getDimensionPixelSize(R.dimen.h8_color_picker_button_ring_width);
        final int padding = context.getResources().getDimensionPixelSize(R.dimen.h8_color_picker_button_padding);

        // White, so the tint list decides the colour of the ring.
        GradientDrawable ring = new GradientDrawable();
        ring.setShape(GradientDrawable.OVAL);
        ring.setColor(Color.TRANSPARENT);
        ring.setStroke(ringWidth, Color.WHITE);

        StateListDrawable background = new StateListDrawable();
        background.addState(new int[]{android.R.attr.state_checked}, ring);
        background.addState(new int[]{}, new ColorDrawable(Color.TRANSPARENT));
        setBackground(background);

        // The image sits inside the ring.
        setPadding(padding, padding, padding, padding);
        setScaleType(ScaleType.FIT_CENTER);
    }
}
