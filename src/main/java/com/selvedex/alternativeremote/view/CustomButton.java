package com.selvedex.alternativeremote.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * The app's text button. As an AppCompatButton its background takes a tint list
 * (ViewCompat.setBackgroundTintList), which the adapters use to colour it with the current
 * appearance, and its text colour follows a ColorStateList for the enabled and pressed states.
 */
public class CustomButton extends AppCompatButton {

    public CustomButton(Context context) {
        super(context);
    }

    public CustomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
