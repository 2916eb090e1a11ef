/*
 * Shows the audio-capable Bluetooth devices from the car device's DeviceList setting list and lets
 * the user pick one to switch audio to. The adapter is made in onCreate and bound to the list in
 * onViewCreated. onStart registers on the event bus, announces the list as showing, fills the
 * adapter and applies colours; onStop withdraws the announcement and the registration. While
 * registered, a SettingListUpdatedEvent for DeviceList refills the adapter and an
 * AppearanceChangedEvent reapplies colours. A tap posts an AudioDeviceSwitchEvent with the tapped
 * device's address.
 */
package com.selvedex.alternativeremote.fragment.menu.device;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.collection.SparseArrayCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.selvedex.alternativeremote.R;
import com.selvedex.alternativeremote.databinding.FragmentA2dpListBinding;
import com.selvedex.alternativeremote.entity.AppearanceSpec;
import com.selvedex.alternativeremote.event.AppearanceChangedEvent;
import com.selvedex.alternativeremote.event.AudioDeviceSwitchEvent;
import com.selvedex.alternativeremote.event.ShowingSettingListEvent;
import com.selvedex.alternativeremote.fragment.menu.audio.AbstractSettingFragment;
import com.selvedex.alternativeremote.protocol.entity.DeviceListItem;
import com.selvedex.alternativeremote.protocol.entity.SettingListItem;
import com.selvedex.alternativeremote.protocol.entity.v3.SettingListType;
import com.selvedex.alternativeremote.protocol.event.SettingListUpdatedEvent;
import com.selvedex.alternativeremote.util.BusHolder;
import com.selvedex.alternativeremote.view.A2dpAdapter;
import com.squareup.otto.Subscribe;

public class A2dpListFragment extends AbstractSettingFragment {
    public static A2dpListFragment newInstance() {
        A2dpListFragment fragment = new A2dpListFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    private FragmentA2dpListBinding mBinding;
    private A2dpAdapter mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The adapter outlives the view: it is created once here and reattached to each new list
        // in onViewCreated.
        mAdapter = new A2dpAdapter(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_a2dp_list, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setTitle(R.string.a369_arc_bluetooth_hub);

        final ListView list = mBinding.list;

        list.setAdapter(mAdapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Items are never null here, because applyDeviceList only adds non-null entries.
                DeviceListItem item = mAdapter.getItem(position);

                // The switch request is posted before onUpButtonClicked runs.
                BusHolder.getInstance().post(new AudioDeviceSwitchEvent(item.bdAddress));

                onUpButtonClicked();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();

        // Registering before applyDeviceList means an update posted after this first read still
        // reaches onSettingListUpdate.
        BusHolder.getInstance().register(this);
        BusHolder.getInstance().post(new ShowingSettingListEvent(SettingListType.DeviceList, true));

        applyDeviceList();

        applyAppearance();
    }

    @Override
    public void onStop() {
        // Posts false to mirror the true sent in onStart, and does so before unregistering.
        BusHolder.getInstance().post(new ShowingSettingListEvent(SettingListType.DeviceList, false));
        BusHolder.getInstance().unregister(this);

        super.onStop();
    }

    @Subscribe
    public void onSettingListUpdate(SettingListUpdatedEvent event) {
        if (event.type == SettingListType.DeviceList) {
            applyDeviceList();
        }
    }

    @Subscribe
    public void onAppearanceChanged(AppearanceChangedEvent event) {
        applyAppearance();
    }

    /**
     * Rebuilds the adapter from scratch on every call, keeping only audio-supported items.
     * Connected items are inserted at index 0, so several connected items end up in reverse order:
     * A idle, then B connected, then C connected gives [B, A] and then [C, B, A].
     */
    private void applyDeviceList() {
        SparseArrayCompat<SettingListItem> items = getStatusHolder()
                .getCarDeviceStatus().settingListInfoMap.get(SettingListType.DeviceList)
                .cloneItems();

        mAdapter.clear();

        for (int i = 0; i < items.size(); i++) {
            DeviceListItem item = (DeviceListItem) items.valueAt(i);

            // Only audio-capable devices; the connected one goes first.
            if (item != null && item.audioSupported) {
                if (item.sessionConnected) {
                    mAdapter.insert(item, 0);
                } else {
                    mAdapter.add(item);
                }
            }
        }
    }

    private void applyAppearance() {
        Context context = getContext();

        AppearanceSpec appearance = AppearanceSpec.getCurrentAppearance(context);

        // Colours come from the current appearance's deviceIconColorList, so the same call serves
        // both onStart and later appearance changes.
        mAdapter.setColor(ContextCompat.getColorStateList(context, appearance.deviceIconColorList));
    }
}
