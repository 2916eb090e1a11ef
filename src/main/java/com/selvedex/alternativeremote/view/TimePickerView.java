/*
 * A compound view that lets the user pick an hour and a minute with two NumberPicker wheels
 * inflated from a layout, keeping mHour and mMinute in step with them. Starting values and the
 * minute step come from XML attributes, and the minute is rounded down to a multiple of the step.
 * The minute wheel holds one entry per step, not raw minutes. Wheel changes go through the picker
 * listeners into the fields and then to onTimeChanged, which fires an accessibility event and the
 * optional listener.
 */
package com.selvedex.alternativeremote.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.accessibility.AccessibilityEvent;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.selvedex.alternativeremote.R;

import java.util.Locale;

public class TimePickerView extends LinearLayout {
  private final NumberPicker mHourPicker;

  private final NumberPicker mMinutePicker;

  private int mHour;

  private int mMinute;

  private int mMinuteStep;

  private OnTimeChangedListener mOnTimeChangedListener;

  public TimePickerView(Context context) {
    this(context, null);
  }

  public TimePickerView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public TimePickerView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);

    setOrientation(LinearLayout.HORIZONTAL);
    inflate(context, R.layout.widget_time_picker, this);
    mHourPicker = (NumberPicker) findViewById(R.id.hour);
    mMinutePicker = (NumberPicker) findViewById(R.id.minute);
    // Attributes are resolved with defStyle as the default style attribute; hour and minute
    // default to 0 and the step to 1 when unset.
    TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TimePickerView, defStyle, 0);
    mHour = array.getInt(R.styleable.TimePickerView_hour, 0);
    mMinute = array.getInt(R.styleable.TimePickerView_minute, 0);
    mMinuteStep = array.getInt(R.styleable.TimePickerView_minuteStep, 1);
    array.recycle();

    if (mHour < 0 || mHour > 23) {
      throw new IllegalArgumentException("hour must be between 0 and 23");
    }
    if (mMinute < 0 || mMinute > 59) {
      throw new IllegalArgumentException("minute must be between 0 and 59");
    }
    if (mMinuteStep < 1 || mMinuteStep > 30) {
      throw new IllegalArgumentException("minute_step must be between 0 and 59");
    }
    // Rounds down to a multiple of the step, e.g. minute 40 with step 15 gives 40 - 10 = 30.
    mMinute -= (mMinute % mMinuteStep);

    // The step must be settled before initializeMinutePicker sizes the wheel from it, and each
    // wheel's range is set before its value so the value fits.
    initializeHourPicker();
    updateHourPicker();
    initializeMinutePicker();
    updateMinutePicker();
  }

  public int getHour() {
    return mHour;
  }

  public void setHour(int hour) {
    if (hour < 0 || hour > 23) {
      throw new IllegalArgumentException("hour must be between 0 and 23");
    }

    mHour = hour;
    updateHourPicker();
  }

  public int getMinute() {
    return mMinute;
  }

  public void setMinute(int minute) {
    if (minute < 0 || minute > 59) {
      throw new IllegalArgumentException("minute must be between 0 and 59");
    }

    mMinute = minute;
    mMinute -= (mMinute % mMinuteStep);
    updateMinutePicker();
  }

  public int getMinuteStep() {
    return mMinuteStep;
  }

  public void setMinuteStep(int minuteStep) {
    if (minuteStep < 1 || minuteStep > 30) {
      throw new IllegalArgumentException("minute_step must be between 1 and 30");
    }

    mMinuteStep = minuteStep;
    // Same rounding as the constructor, so the minute stays a multiple of the new step.
    mMinute -= (mMinute % mMinuteStep);
    initializeMinutePicker();
    updateMinutePicker();
  }

  /**
   * Passing null stops notifications, since onTimeChanged checks for it.
   */
  public void setOnTimeChangedListener(OnTimeChangedListener onTimeChangedListener) {
    mOnTimeChangedListener = onTimeChangedListener;
  }

  private void initializeHourPicker() {
    mHourPicker.setMinValue(0);
    mHourPicker.setMaxValue(23);
    mHourPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {

      @Override
      public void onValueChange(NumberPicker picker, int oldValue, int newValue) {
        mHour = newValue;
        onTimeChanged();
      }
    });
  }

  private void updateHourPicker() {
    mHourPicker.setValue(mHour);
  }

  private void initializeMinutePicker() {
    int minValue = 0;
    // The wheel holds step indices: step 15 gives maxValue 59 / 15 = 3, so four entries labelled
    // 00, 15, 30, 45.
    int maxValue = 59 / mMinuteStep;
    int minuteCount = maxValue - minValue + 1;
    // Drop the old labels first, since they may be fewer than the new range.
    mMinutePicker.setDisplayedValues(null);
    mMinutePicker.setMinValue(minValue);
    mMinutePicker.setMaxValue(maxValue);
    mMinutePicker.setOnLongPressUpdateInterval(100);
    String[] displayedValues = new String[minuteCount];
    for (int i = 0 ; i < displayedValues.length ; ++i) {
      displayedValues[i] = String.format(Locale.ENGLISH, "%02d", minValue + i * mMinuteStep);
    }
    mMinutePicker.setDisplayedValues(displayedValues);
    mMinutePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {

      @Override
      public void onValueChange(NumberPicker picker, int oldValue, int newValue) {
        int minValue = picker.getMinValue();
        int maxValue = picker.getMaxValue();
        // Carry into the hour picker when the minute wheel wraps around
        if (oldValue == maxValue && newValue == minValue) {
          // Moving forward past the last index (e.g. 45 to 00) adds an hour; moving back from 00
          // to the last index subtracts one.
          int newHour = mHourPicker.getValue() + 1;
          mHourPicker.setValue(newHour);
        } else if (oldValue == minValue && newValue == maxValue) {
          int newHour = mHourPicker.getValue() - 1;
          mHourPicker.setValue(newHour);
        }
        // Read back from the hour picker because the carry above may have just changed it.
        mHour = mHourPicker.getValue();

        // Turns the index back into minutes, e.g. index 2 with step 15 is 30.
        mMinute = newValue * mMinuteStep;
        onTimeChanged();
      }
    });
  }

  private void updateMinutePicker() {
    // mMinute is kept a multiple of the step, so 30 with step 15 selects index 2.
    int index = mMinute / mMinuteStep;
    mMinutePicker.setValue(index);
  }

  private void onTimeChanged() {
    sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_SELECTED);
    if (mOnTimeChangedListener != null) {
      mOnTimeChangedListener.onTimeChanged(this, getHour(), getMinute());
    }
  }

  /**
   * Callback given the view plus the new hour and minute after each wheel change.
   */
  public static interface OnTimeChangedListener {
    void onTimeChanged(TimePickerView view, int hour, int minute);
  }
}
