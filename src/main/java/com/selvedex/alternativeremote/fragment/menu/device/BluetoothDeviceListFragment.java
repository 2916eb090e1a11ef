/*
 * Manages the paired Bluetooth devices listed in the car device's DeviceList setting list. It
 * shows them, lets the user switch audio or phone connection per device, opens a search screen to
 * pair a new one, and deletes devices after confirmation. While started it is registered on the
 * event bus: it refreshes the add and delete buttons on status updates, refills the adapter on
 * DeviceList updates, and shows a failure dialog for failed phone or audio switch results. Results
 * from the delete confirmation and from the search screen come back through onActivityResult, told
 * apart by request code. mPairedDeviceBdAddress carries the address just paired, so the list can
 * scroll to it and mark it.
 */
package com.selvedex.alternativeremote.fragment.menu.device;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.collection.SparseArrayCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.selvedex.alternativeremote.R;
import com.selvedex.alternativeremote.databinding.FragmentDeviceManagementListBinding;
import com.selvedex.alternativeremote.entity.AppearanceSpec;
import com.selvedex.alternativeremote.event.AudioDeviceSwitchEvent;
import com.selvedex.alternativeremote.event.DeviceDeleteEvent;
import com.selvedex.alternativeremote.event.MenuMoveEvent;
import com.selvedex.alternativeremote.event.MenuMoveEventWrapper;
import com.selvedex.alternativeremote.event.PhoneConnectionSwitchEvent;
import com.selvedex.alternativeremote.event.ShowingSettingListEvent;
import com.selvedex.alternativeremote.fragment.MenuContainerFragment;
import com.selvedex.alternativeremote.fragment.dialog.ConfirmDialogFragment;
import com.selvedex.alternativeremote.fragment.menu.audio.AbstractSettingFragment;
import com.selvedex.alternativeremote.protocol.entity.CarDeviceStatus;
import com.selvedex.alternativeremote.protocol.entity.DeviceListItem;
import com.selvedex.alternativeremote.protocol.entity.MediaSourceType;
import com.selvedex.alternativeremote.protocol.entity.SettingListItem;
import com.selvedex.alternativeremote.protocol.entity.v3.AudioDeviceSwitchRequest;
import com.selvedex.alternativeremote.protocol.entity.v3.ConnectedDevicesCountStatus;
import com.selvedex.alternativeremote.protocol.entity.v3.PhoneServiceRequest;
import com.selvedex.alternativeremote.protocol.entity.v3.PhoneSettingStatus;
import com.selvedex.alternativeremote.protocol.entity.v3.SettingListType;
import com.selvedex.alternativeremote.protocol.event.SettingListUpdatedEvent;
import com.selvedex.alternativeremote.protocol.event.StatusUpdateEvent;
import com.selvedex.alternativeremote.util.BusHolder;
import com.selvedex.alternativeremote.view.BluetoothDeviceAdapter;
import com.squareup.otto.Subscribe;

public class BluetoothDeviceListFragment extends AbstractSettingFragment
        implements MenuContainerFragment.BluetoothDeviceMenu {
    /**
     * Key under which confirmDelete stores the device address in the dialog parameters and
     * onActivityResult reads it back.
     */
    private static final String EXTRA_BD_ADDRESS = "bdAddress";

    /**
     * Request codes that tell onActivityResult which flow a result belongs to.
     */
    private static final int REQUEST_DELETE_DEVICE_CONFIRM = 1;
    private static final int REQUEST_PAIRING_DEVICE = 2;

    private FragmentDeviceManagementListBinding mBinding;
    private BluetoothDeviceAdapter mAdapter;

    /**
     * Address returned by the search screen after pairing. It is null when there is none and is
     * reset to null whenever a new search is started.
     */
    private String mPairedDeviceBdAddress;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created once per fragment and reattached to each new list view in onViewCreated.
        mAdapter = new BluetoothDeviceAdapter(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_device_management_list, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setTitle(R.string.a362_device_list);

        final ListView list = mBinding.list;

        list.setAdapter(mAdapter);
        mAdapter.setOnButtonClickListener(new BluetoothDeviceAdapter.OnButtonClickListener() {
            @Override
            public void onDeleteClick(int position) {
                confirmDelete(position);
            }

            @Override
            public void onAudioClick(int position) {
                DeviceListItem item = mAdapter.getItem(position);
                if (item == null) { return; }

                CarDeviceStatus carDeviceStatus = getStatusHolder().getCarDeviceStatus();

                // Checks run in order: BT_AUDIO must be among the available sources at all, and
                // then it must be the current source. Only then is the switch posted, and each
                // failing check shows its own message.
                if (!carDeviceStatus.availableSourceTypes.contains(MediaSourceType.BT_AUDIO)) {
                    showErrorDialog(getString(R.string.a375_turn_on_bt_audio_setting_from_system_settings));
                } else if (carDeviceStatus.sourceType != MediaSourceType.BT_AUDIO) {
                    showErrorDialog(getString(R.string.a376_select_bt_audio_pioneer_arc_hub_as_the_source));
                } else {
                    BusHolder.getInstance().post(new AudioDeviceSwitchEvent(item.bdAddress));
                }
            }

            @Override
            public void onPhoneClick(int position) {
                DeviceListItem item = mAdapter.getItem(position);
                if (item == null) { return; }

                PhoneSettingStatus phoneSettingStatus = getStatusHolder().getCarDeviceStatus().phoneSettingStatus;

                // A device that already has phone1Connected or phone2Connected may always be
                // switched; any other device only while hfDevicesCountStatus is not FULL.
                if (item.phone1Connected || item.phone2Connected ||
                        phoneSettingStatus.hfDevicesCountStatus != ConnectedDevicesCountStatus.FULL) {
                    BusHolder.getInstance().post(new PhoneConnectionSwitchEvent(item.bdAddress));
                } else {
                    showErrorDialog(getString(R.string.a377_hands_free_connectionfull));
                }
            }

            // Error dialogs go to the child fragment manager, with no title and a single OK
            // button.
            private void showErrorDialog(String message) {
                showErrorDialog(null, message);
            }

            private void showErrorDialog(String title, String message) {
                new ConfirmDialogFragment.Builder()
                        .setTitle(title)
                        .setMessage(message)
                        .setPositiveButton(getString(R.string.a250_ok))
                        .build()
                        .show(getChildFragmentManager(), DIALOG_FRAGMENT_TAG);
            }
        });

        mBinding.addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Overrides create so that the search fragment gets this fragment as its target
                // with REQUEST_PAIRING_DEVICE, which routes its result back to onActivityResult.
                MenuMoveEventWrapper event = new MenuMoveEventWrapper(MenuMoveEvent.BluetoothDeviceSearch) {
                    @Override
                    public Fragment create(Context context) {
                        Fragment fragment = super.create(context);

                        fragment.setTargetFragment(BluetoothDeviceListFragment.this, REQUEST_PAIRING_DEVICE);

                        return fragment;
                    }
                };
                BusHolder.getInstance().post(event);

                // Clears the previous pairing mark. It is applied again in onStart or when a new
                // pairing result arrives.
                mPairedDeviceBdAddress = null;
            }
        });

        mBinding.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The binding's delete mode and the adapter's delete buttons are switched
                // together; doneButton turns both off again.
                mBinding.setDeleteMode(true);
                mAdapter.setDeleteEnabled(true);
            }
        });

        mBinding.doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBinding.setDeleteMode(false);
                mAdapter.setDeleteEnabled(false);
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();

        // Registering before the apply calls means updates posted after this first read are not
        // missed.
        BusHolder.getInstance().register(this);
        BusHolder.getInstance().post(new ShowingSettingListEvent(SettingListType.DeviceList, true));

        applyStatus();

        applyDeviceList();

        // Must follow applyDeviceList, because it looks up the paired address among the adapter's
        // current rows.
        applyPairedDeviceBdAddress();

        applyAppearance();
    }

    @Override
    public void onStop() {
        // Posts false to pair with the true sent in onStart, before unregistering.
        BusHolder.getInstance().post(new ShowingSettingListEvent(SettingListType.DeviceList, false));
        BusHolder.getInstance().unregister(this);

        super.onStop();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK, and unknown request codes, are only passed on to the
        // superclass.
        if (requestCode == REQUEST_DELETE_DEVICE_CONFIRM && resultCode == Activity.RESULT_OK) {
            // Reads the address that confirmDelete put under EXTRA_BD_ADDRESS and posts a request
            // to delete that device.
            String bdAddress = data.getStringExtra(EXTRA_BD_ADDRESS);

            BusHolder.getInstance().post(new DeviceDeleteEvent(bdAddress));
        } else if (requestCode == REQUEST_PAIRING_DEVICE && resultCode == Activity.RESULT_OK) {
            // Stores the newly paired address and applies it at once, since the list may already
            // be on screen.
            mPairedDeviceBdAddress = data.getStringExtra(SearchListFragment.EXTRA_PAIRED_BD_ADDRESS);

            applyPairedDeviceBdAddress();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Subscribe
    public void onStatusUpdated(StatusUpdateEvent event) {
        applyStatus();
    }

    @Subscribe
    public void onSettingListUpdate(SettingListUpdatedEvent event) {
        if (event.type == SettingListType.DeviceList) {
            applyDeviceList();
        }
    }

    @Subscribe
    public void onPhoneServiceConnectResult(PhoneServiceRequest request) {
        // Only a Failed status opens a dialog, titled with the target device's name; other
        // statuses are ignored here.
        if (request.status == PhoneServiceRequest.Status.Failed) {
            new ConfirmDialogFragment.Builder()
                    .setTitle(request.targetDevice.deviceName)
                    .setMessage(getString(R.string.a379_failed))
                    .setPositiveButton(getString(R.string.a250_ok))
                    .build()
                    .show(getChildFragmentManager(), DIALOG_FRAGMENT_TAG);
        }
    }

    @Subscribe
    public void onAudioDeviceSwitchResult(AudioDeviceSwitchRequest request) {
        // Same handling as phone results, for audio switch requests.
        if (request.status == AudioDeviceSwitchRequest.Status.Failed) {
            new ConfirmDialogFragment.Builder()
                    .setTitle(request.targetDevice.deviceName)
                    .setMessage(getString(R.string.a379_failed))
                    .setPositiveButton(getString(R.string.a250_ok))
                    .build()
                    .show(getChildFragmentManager(), DIALOG_FRAGMENT_TAG);
        }
    }

    /**
     * Recomputed in onStart and on every StatusUpdateEvent, so the buttons follow the car device's
     * phone settings.
     */
    private void applyStatus() {
        mBinding.setAddEnabled(isAddEnabled());
        mBinding.setDeleteEnabled(isDeleteEnabled());
    }

    private boolean isAddEnabled() {
        PhoneSettingStatus phoneSettingStatus = getStatusHolder().getCarDeviceStatus().phoneSettingStatus;

        // If any one of the three conditions fails, applyStatus disables the add button.
        return phoneSettingStatus.pairingAddEnabled &&
                phoneSettingStatus.inquiryEnabled &&
                phoneSettingStatus.pairingDevicesCountStatus != ConnectedDevicesCountStatus.FULL;
    }

    /**
     * Returns true at the first item that is not session-connected. For example, two items that
     * are both connected give false even when pairingClearEnabled is set.
     */
    private boolean isDeleteEnabled() {
        if (getStatusHolder().getCarDeviceStatus().phoneSettingStatus.pairingClearEnabled) {
            SparseArrayCompat<SettingListItem> items = getStatusHolder()
                    .getCarDeviceStatus().settingListInfoMap.get(SettingListType.DeviceList).cloneItems();

            // Deletion makes sense only if some device is not connected.
            for (int i = 0, size = items.size(); i < size; i++) {
                DeviceListItem item = (DeviceListItem) items.valueAt(i);

                if (item != null && !item.sessionConnected) { return true; }
            }
        }

        return false;
    }

    /**
     * Rebuilds the adapter from scratch with every non-null item. Connected items are inserted at
     * index 0, so A idle, then B and C connected, gives the order [C, B, A].
     */
    private void applyDeviceList() {
        SparseArrayCompat<SettingListItem> items = getStatusHolder()
                .getCarDeviceStatus().settingListInfoMap.get(SettingListType.DeviceList)
                .cloneItems();

        mAdapter.clear();

        for (int i = 0; i < items.size(); i++) {
            DeviceListItem item = (DeviceListItem) items.valueAt(i);

            // The connected device goes first.
            if (item != null) {
                if (item.sessionConnected) {
                    mAdapter.insert(item, 0);
                } else {
                    mAdapter.add(item);
                }
            }
        }
    }

    private void applyPairedDeviceBdAddress() {
        // Guards against a call while mBinding is still null. The selection is then skipped, but
        // the adapter still gets the address.
        if (mBinding != null) {
            ListView list = mBinding.list;

            int count = mAdapter.getCount();
            for (int i = 0; i < count; i++) {
                DeviceListItem item = mAdapter.getItem(i);

                // TextUtils.equals treats two nulls as equal. The loop does not stop at a match,
                // so with duplicates the last matching row is selected.
                if (item != null && TextUtils.equals(mPairedDeviceBdAddress, item.bdAddress)) {
                    list.setSelection(i);
                }
            }
        }

        mAdapter.setPairedDeviceBdAddress(mPairedDeviceBdAddress);
    }

    /**
     * position comes from the adapter's delete button. The confirmation dialog carries the address
     * in its parameters and reports back to this fragment with REQUEST_DELETE_DEVICE_CONFIRM.
     */
    private void confirmDelete(final int position) {
        DeviceListItem item = mAdapter.getItem(position);
        if (item == null) { return; }

        Bundle parameters = new Bundle();
        parameters.putString(EXTRA_BD_ADDRESS, item.bdAddress);

        // Unlike the error dialogs, this one is shown with getFragmentManager() rather than the
        // child manager.
        new ConfirmDialogFragment.Builder()
                .setTitle(item.deviceName)
                .setMessage(getString(R.string.a374_delete_selected_device))
                .setPositiveButton(getString(R.string.a249_yes))
                .setNegativeButton(getString(R.string.a248_no))
                .setRequestCode(REQUEST_DELETE_DEVICE_CONFIRM)
                .setTargetFragment(this)
                .setParameters(parameters)
                .build()
                .show(getFragmentManager(), DIALOG_FRAGMENT_TAG);
    }

    private void applyAppearance() {
        Context context = getContext();

        AppearanceSpec appearance = AppearanceSpec.getCurrentAppearance(context);

        // The adapter gets two colour lists: colorId for its general colour and
        // deviceIconColorList for its checkable buttons.
        mAdapter.setColor(ContextCompat.getColorStateList(context, appearance.colorId));
        mAdapter.setCheckableButtonColor(ContextCompat.getColorStateList(context, appearance.deviceIconColorList));
    }
}
