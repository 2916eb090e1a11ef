/*
 * Shows a checkable list of dimmer modes built from two parallel resource arrays, with a footer
 * that holds start and end time buttons. Tapping a mode posts a DimmerSetEvent on the shared bus,
 * and tapping a time button posts a MenuMoveEvent to open the time editor. While the fragment is
 * started it is registered on the bus. Each status update re-reads the device's dimmer setting to
 * check the matching row and refresh the clock footer, and each appearance change recolors the
 * list and the buttons. The adapter is filled in onCreate, so it already has its rows when the
 * view binds it.
 */
package com.selvedex.alternativeremote.fragment.menu.illumination;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.selvedex.alternativeremote.R;
import com.selvedex.alternativeremote.databinding.ElementDimmerSettingClockBinding;
import com.selvedex.alternativeremote.databinding.FragmentDimmerSettingBinding;
import com.selvedex.alternativeremote.entity.AppearanceSpec;
import com.selvedex.alternativeremote.event.AppearanceChangedEvent;
import com.selvedex.alternativeremote.event.MenuMoveEvent;
import com.selvedex.alternativeremote.event.illumination.DimmerSetEvent;
import com.selvedex.alternativeremote.fragment.MenuContainerFragment;
import com.selvedex.alternativeremote.fragment.menu.audio.AbstractSettingFragment;
import com.selvedex.alternativeremote.protocol.entity.DimmerSetting;
import com.selvedex.alternativeremote.protocol.event.StatusUpdateEvent;
import com.selvedex.alternativeremote.util.BusHolder;
import com.selvedex.alternativeremote.view.ColoredCheckableAdapter;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DimmerSettingFragment extends AbstractSettingFragment implements MenuContainerFragment.IlluminationMenu {
    private FragmentDimmerSettingBinding mBinding;
    private DimmerAdapter mAdapter;
    private ElementDimmerSettingClockBinding mClockBinding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAdapter = new DimmerAdapter(getActivity());
        // The text and value arrays are paired by index, so the value array must be at least as
        // long as the text array or the loop throws. Each int is narrowed to a byte, which keeps
        // only its low 8 bits, before the Dimmer lookup.
        String[] itemTextArray = getResources().getStringArray(R.array.pref_dimmer_entries);
        int[] itemValueArray = getResources().getIntArray(R.array.pref_dimmer_values);
        for (int i = 0; i < itemTextArray.length; ++i) {
            DimmerSetting.Dimmer value = DimmerSetting.Dimmer.valueOf((byte)itemValueArray[i]);
            DimmerItem item = new DimmerItem(itemTextArray[i], value);
            mAdapter.mList.add(item);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = FragmentDimmerSettingBinding.inflate(inflater, container, false);
        // Inflated with no parent because it is attached later as a list footer, not to the
        // fragment container.
        mClockBinding = ElementDimmerSettingClockBinding.inflate(inflater, null);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle(R.string.a226_dimmer);
        mBinding.list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DimmerItem item = mAdapter.getItem(position);
                BusHolder.getInstance().post(new DimmerSetEvent(item.value));
            }
        });
        mClockBinding.startTimeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BusHolder.getInstance().post(MenuMoveEvent.IlluminationDimmerStartTime);
            }
        });
        mClockBinding.endTimeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BusHolder.getInstance().post(MenuMoveEvent.IlluminationDimmerEndTime);
            }
        });
        // The footer is added before setAdapter, the order ListView has long required. Passing
        // false for isSelectable keeps footer taps from reaching the item listener, so the
        // position passed to getItem always stays inside mList.
        mBinding.list.addFooterView(mClockBinding.getRoot(), null, false);
        mBinding.list.setAdapter(mAdapter);
        // Called directly because status events posted before onStart registers the fragment are
        // never delivered to it.
        applyStatus();
        applyAppearance();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration here and unregistration in onStop are paired, so subscriber methods only
        // run while the fragment is started.
        BusHolder.getInstance().register(this);
    }

    @Override
    public void onStop() {
        BusHolder.getInstance().unregister(this);
        super.onStop();
    }

    @Subscribe
    public void onStatusUpdated(StatusUpdateEvent event) {
        applyStatus();
    }

    @Subscribe
    public void onAppearanceChanged(AppearanceChangedEvent event) {
        applyAppearance();
    }

    private void applyStatus() {
        DimmerSetting dimmerSetting = getStatusHolder().getCarDeviceStatus().dimmerSetting;
        DimmerSetting.Dimmer value = dimmerSetting.getDimmer();
        int startHour = dimmerSetting.getStartHour();
        int startMinute = dimmerSetting.getStartMinute();
        int endHour = dimmerSetting.getEndHour();
        int endMinute = dimmerSetting.getEndMinute();
        // Only the row whose value equals the current mode is set checked, and other rows are left
        // untouched. If no row matches, for example when the device reports a mode missing from
        // the resource arrays, the list is not changed.
        if (mBinding != null) {
            for (int i = 0; i < mAdapter.getCount(); ++i) {
                DimmerItem item = mAdapter.getItem(i);
                boolean checked = item != null && item.value == value;
                if (checked) {
                    mBinding.list.setItemChecked(i, checked);
                }
            }
        }
        if (mClockBinding != null) {
            // The time buttons are enabled only in SYNC_CLOCK mode, since the times apply to that
            // mode alone.
            mClockBinding.setEnabled(value == DimmerSetting.Dimmer.SYNC_CLOCK);
            // Hour 7 and minute 5 give "07:05". Locale.ENGLISH keeps ASCII digits whatever the
            // device locale is.
            mClockBinding.setStartTime(String.format(Locale.ENGLISH, "%02d:%02d", startHour, startMinute));
            mClockBinding.setEndTime(String.format(Locale.ENGLISH, "%02d:%02d", endHour, endMinute));
        }
    }

    private void applyAppearance() {
        Context context = getContext();
        AppearanceSpec spec = AppearanceSpec.getCurrentAppearance(context);
        // mAdapter is created in onCreate, so it exists whenever this runs from onViewCreated or
        // from an appearance event.
        mAdapter.setColor(ContextCompat.getColor(context, spec.colorId));
        if (mClockBinding != null) {
            ColorStateList colorStateList = ContextCompat.getColorStateList(context, spec.buttonTextColorList);
            mClockBinding.startTimeButton.setTextColor(colorStateList);
            mClockBinding.endTimeButton.setTextColor(colorStateList);
        }
    }

    /**
     * Pairs a display label with its protocol value; toString returns the label.
     */
    private static class DimmerItem {
        public final String text;
        public final DimmerSetting.Dimmer value;

        public DimmerItem(String text, DimmerSetting.Dimmer value) {
            this.text = text;
            this.value = value;
        }

        @Override
        public String toString() {
            return this.text;
        }
    }

    /**
     * Backed by mList, which the enclosing fragment fills directly in onCreate. Item ids are
     * simply positions.
     */
    private static class DimmerAdapter extends ColoredCheckableAdapter<DimmerItem> {
        private List<DimmerItem> mList = new ArrayList<>();

        private DimmerAdapter(Context context) {
            super(context);
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public DimmerItem getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
    }
}
