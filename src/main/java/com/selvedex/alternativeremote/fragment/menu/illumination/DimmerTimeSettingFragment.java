/*
 * Edits the dimmer start and end times with one time picker that is switched between the two. The
 * working values come from the saved-state bundle when the fragment is recreated, and otherwise
 * from the arguments and the current device status; onSaveInstanceState writes them back. Picker
 * changes update whichever pair mSelectedTime names, 0 for start and any other value for end. Save
 * posts two DimmerTimeSetEvents, start first and then end, and goes back, while cancel goes back
 * without posting anything. Only appearance events are subscribed, and only while the fragment is
 * started.
 */
package com.selvedex.alternativeremote.fragment.menu.illumination;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.selvedex.alternativeremote.R;
import com.selvedex.alternativeremote.databinding.FragmentDimmerTimeSettingBinding;
import com.selvedex.alternativeremote.entity.AppearanceSpec;
import com.selvedex.alternativeremote.event.AppearanceChangedEvent;
import com.selvedex.alternativeremote.event.illumination.DimmerTimeSetEvent;
import com.selvedex.alternativeremote.fragment.MenuContainerFragment;
import com.selvedex.alternativeremote.fragment.menu.audio.AbstractSettingFragment;
import com.selvedex.alternativeremote.protocol.entity.DimmerSetting;
import com.selvedex.alternativeremote.util.BusHolder;
import com.selvedex.alternativeremote.view.TimePickerView;
import com.squareup.otto.Subscribe;

public class DimmerTimeSettingFragment extends AbstractSettingFragment implements MenuContainerFragment.IlluminationMenu {
    /**
     * Used both as the argument key and as the saved-state key for the selected pair.
     */
    public static final String ARG_SELECTED_TIME = "selectedTime";
    public static final String STATE_START_HOUR = "startHour";
    public static final String STATE_START_MINUTE = "startMinute";
    public static final String STATE_END_HOUR = "endHour";
    public static final String STATE_END_MINUTE = "endMinute";
    private FragmentDimmerTimeSettingBinding mBinding;
    /**
     * 0 selects the start time and any other value selects the end time; the buttons only ever set
     * 0 or 1.
     */
    private int mSelectedTime;
    private int mStartHour;
    private int mStartMinute;
    private int mEndHour;
    private int mEndMinute;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the saved values take precedence over device status, so unsaved picker
        // edits survive a configuration change.
        if (savedInstanceState != null) {
            mSelectedTime = savedInstanceState.getInt(ARG_SELECTED_TIME, 0);
            mStartHour = savedInstanceState.getInt(STATE_START_HOUR, 0);
            mStartMinute = savedInstanceState.getInt(STATE_START_MINUTE, 0);
            mEndHour = savedInstanceState.getInt(STATE_END_HOUR, 0);
            mEndMinute = savedInstanceState.getInt(STATE_END_MINUTE, 0);
        } else {
            // On first creation the arguments must be present, or getArguments() returns null and
            // this line throws.
            mSelectedTime = getArguments().getInt(ARG_SELECTED_TIME, 0);
            DimmerSetting dimmerSetting = getStatusHolder().getCarDeviceStatus().dimmerSetting;
            mStartHour = dimmerSetting.getStartHour();
            mStartMinute = dimmerSetting.getStartMinute();
            mEndHour = dimmerSetting.getEndHour();
            mEndMinute = dimmerSetting.getEndMinute();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = FragmentDimmerTimeSettingBinding.inflate(inflater, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle(R.string.a226_dimmer);
        view.findViewById(R.id.cancelButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackClick();
            }
        });
        view.findViewById(R.id.saveButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both times are sent on save, even if only one was edited, with start posted
                // before end.
                BusHolder.getInstance().post(DimmerTimeSetEvent.createStartTime(mStartHour, mStartMinute));
                BusHolder.getInstance().post(DimmerTimeSetEvent.createEndTime(mEndHour, mEndMinute));
                onBackClick();
            }
        });
        mBinding.startTimeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setSelectedTime(0);
            }
        });
        mBinding.endTimeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setSelectedTime(1);
            }
        });
        // Writes only into the pair currently selected, so switching buttons first decides which
        // time the picker edits.
        mBinding.timePicker.setOnTimeChangedListener(new TimePickerView.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePickerView picker, int hour, int minute) {
                if (mSelectedTime == 0) {
                    mStartHour = hour;
                    mStartMinute = minute;
                } else {
                    mEndHour = hour;
                    mEndMinute = minute;
                }
            }
        });
        // Pushes the initial or restored values onto the picker and marks the selected button once
        // the listeners are in place.
        applySelectedTime();
        applyAppearance();
    }

    @Override
    public void onStart() {
        super.onStart();
        BusHolder.getInstance().register(this);
    }

    @Override
    public void onStop() {
        BusHolder.getInstance().unregister(this);
        super.onStop();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The same keys are read back in onCreate, so these five values fully restore the editing
        // state.
        outState.putInt(ARG_SELECTED_TIME, mSelectedTime);
        outState.putInt(STATE_START_HOUR, mStartHour);
        outState.putInt(STATE_START_MINUTE, mStartMinute);
        outState.putInt(STATE_END_HOUR, mEndHour);
        outState.putInt(STATE_END_MINUTE, mEndMinute);
    }

    @Subscribe
    public void onAppearanceChanged(AppearanceChangedEvent event) {
        applyAppearance();
    }

    private void applyAppearance() {
        if (mBinding != null) {
            Context context = getContext();
            AppearanceSpec spec = AppearanceSpec.getCurrentAppearance(context);
            ColorStateList colorStateList = ContextCompat.getColorStateList(context, spec.buttonTextColorList);
            mBinding.setSelectedColor(colorStateList);
        }
    }

    private void setSelectedTime(int time) {
        // Re-tapping the already selected button returns early and leaves the picker as it is. For
        // example, tapping start twice does not reload the start time.
        if (mSelectedTime == time) {
            return;
        }
        mSelectedTime = time;
        applySelectedTime();
    }

    private void applySelectedTime() {
        if (mBinding != null) {
            // Passes the selected index to the layout binding, then loads that pair into the
            // picker: index 0 loads mStartHour and mStartMinute, and any other index loads the end
            // pair.
            mBinding.setSelectedTime(mSelectedTime);
            final int hour;
            final int minute;
            if (mSelectedTime == 0) {
                hour = mStartHour;
                minute = mStartMinute;
            } else {
                hour = mEndHour;
                minute = mEndMinute;
            }
            mBinding.timePicker.setHour(hour);
            mBinding.timePicker.setMinute(minute);
        }
    }
}
