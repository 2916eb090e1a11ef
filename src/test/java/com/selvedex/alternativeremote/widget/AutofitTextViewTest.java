package com.selvedex.alternativeremote.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.selvedex.alternativeremote.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The value on the right of a settings row, as the rows show it after a change. Text is
 * measured at its size only by the native graphics.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AutofitTextViewTest {

    /** A longer value that fits the row keeps its size; one that does not fit shrinks. */
    @Test
    public void valueShrinksOnlyWhenItDoesNotFit() {
        Context context = ApplicationProvider.getApplicationContext();
        FrameLayout row = new FrameLayout(context);
        TextView value = (TextView) LayoutInflater.from(context).inflate(R.layout.preference_widget_entry_text, row, false);
        row.addView(value);
        float normal = value.getTextSize();
        value.setText("Off");
        layOut(row);
        value.setText("Level 2");
        layOut(row);
        assertEquals(normal, value.getTextSize(), 0f);

        value.setText(new String(new char[400]).replace('\0', 'W'));
        layOut(row);
        assertTrue(value.getTextSize() < normal);
    }

    private static void layOut(View row) {
        row.measure(MeasureSpec.makeMeasureSpec(320, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(100, MeasureSpec.AT_MOST));
        row.layout(0, 0, row.getMeasuredWidth(), row.getMeasuredHeight());
    }
}
