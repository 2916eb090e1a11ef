package com.selvedex.alternativeremote.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A text view whose text shrinks to fit its width (see AppCompatAutofitTextView), used for
 * entries and times whose length is not known in advance.
 */
public class AutoshrinkTextView extends AppCompatAutofitTextView {

    public AutoshrinkTextView(Context context) {
        super(context);
    }

    public AutoshrinkTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoshrinkTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
