/*
 * Runs the device search screen. On first creation it starts a search, then lists the search
 * results kept in the status holder. Tapping an entry that has an address requests pairing, but
 * only if pairing is allowed. While started, it listens on the bus for status, search list, search
 * status, pairing and appearance updates, and each handler re-reads the status holder rather than
 * the event. Pairing progress shows as a progress dialog and then as a confirm dialog; closing the
 * success dialog reports to this fragment's target and leaves the screen. The saved-state flags
 * decide whether leaving also hides the setting list and stops the search.
 */
package com.selvedex.alternativeremote.fragment.menu.device;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.collection.SparseArrayCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.selvedex.alternativeremote.R;
import com.selvedex.alternativeremote.databinding.FragmentSearchListBinding;
import com.selvedex.alternativeremote.entity.AppearanceSpec;
import com.selvedex.alternativeremote.event.AppearanceChangedEvent;
import com.selvedex.alternativeremote.event.DevicePairingEvent;
import com.selvedex.alternativeremote.event.DeviceSearchEvent;
import com.selvedex.alternativeremote.event.ShowingSettingListEvent;
import com.selvedex.alternativeremote.fragment.MenuContainerFragment;
import com.selvedex.alternativeremote.fragment.dialog.ConfirmDialogFragment;
import com.selvedex.alternativeremote.fragment.dialog.ProgressDialogFragment;
import com.selvedex.alternativeremote.fragment.menu.audio.AbstractSettingFragment;
import com.selvedex.alternativeremote.protocol.entity.SearchListItem;
import com.selvedex.alternativeremote.protocol.entity.SettingListItem;
import com.selvedex.alternativeremote.protocol.entity.v3.ConnectedDevicesCountStatus;
import com.selvedex.alternativeremote.protocol.entity.v3.DevicePairingRequest;
import com.selvedex.alternativeremote.protocol.entity.v3.DeviceSearchStatus;
import com.selvedex.alternativeremote.protocol.entity.v3.PhoneSettingStatus;
import com.selvedex.alternativeremote.protocol.entity.v3.SettingListType;
import com.selvedex.alternativeremote.protocol.event.SettingListUpdatedEvent;
import com.selvedex.alternativeremote.protocol.event.StatusUpdateEvent;
import com.selvedex.alternativeremote.util.BusHolder;
import com.selvedex.alternativeremote.view.SearchListAdapter;
import com.squareup.otto.Subscribe;

public class SearchListFragment extends AbstractSettingFragment
        implements MenuContainerFragment.BluetoothDeviceMenu {

    /**
     * Key under which the paired device's address goes into the success dialog's parameters
     * bundle; it is set only for a successful pairing.
     */
    public static final String EXTRA_PAIRED_BD_ADDRESS = "pairedBdAddress";

    private static final String STATE_SEARCH_STARTED = "searchStarted";
    private static final String DIALOG_FRAGMENT_TAG = "dialogFragment";

    /**
     * Request code given to the pairing-success confirm dialog, matched in onActivityResult to
     * forward the result and go back.
     */
    private static final int REQUEST_PAIRING_COMPLETED_POPUP = 1;

    private FragmentSearchListBinding mBinding;
    private SearchListAdapter mAdapter;

    /**
     * Kept in saved state so a recreated fragment does not post a second search Start.
     */
    private boolean mSearchStarted;
    /**
     * Set only when created from saved state and never reset, so every later onStart of this
     * instance skips posting BOTH_SHOWING.
     */
    private boolean mStateRestored;
    private boolean mStateSaved;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mAdapter = new SearchListAdapter(getContext());

        if (savedInstanceState != null) {
            mSearchStarted = savedInstanceState.getBoolean(STATE_SEARCH_STARTED);
            mStateRestored = true;
        }
        // A fresh fragment starts searching here. A restored one whose saved flag was true does
        // not, since the search is still running from before.
        if (!mSearchStarted) {
            startSearch();
            mSearchStarted = true;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mBinding = FragmentSearchListBinding.inflate(inflater, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setTitle(R.string.a366_device_search);

        mBinding.list.setAdapter(mAdapter);
        mBinding.list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Entries that are null or have an empty address cannot be paired and are ignored.
                SearchListItem item = (SearchListItem) mAdapter.getItem(position);
                if (item == null) {
                    return;
                }
                if (TextUtils.isEmpty(item.bdAddress)) {
                    return;
                }
                // When pairing is not allowed, checkPairingEnabled has already shown the reason in
                // a dialog, so nothing more happens here.
                if (checkPairingEnabled()) {
                    startPairing(item.bdAddress);
                }
            }
        });

        // The buttons post Start and Stop directly and leave mSearchStarted alone; the button
        // states follow the search status events that come back.
        mBinding.stopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BusHolder.getInstance().post(DeviceSearchEvent.Stop);
            }
        });
        mBinding.startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BusHolder.getInstance().post(DeviceSearchEvent.Start);
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();

        // Events posted while the fragment was stopped were not received, so the apply calls below
        // catch up from the status holder.
        BusHolder.getInstance().register(this);
        mStateSaved = false;

        if (!mStateRestored) {
            BusHolder.getInstance().post(ShowingSettingListEvent.BOTH_SHOWING);
        }

        applyStatus();
        applyDeviceList();
        applyDeviceSearchStatus();
        applyAppearance();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(STATE_SEARCH_STARTED, mSearchStarted);
        // This stays true until the next onStart. onStop then skips BOTH_HIDING and onDestroy
        // skips stopping the search.
        mStateSaved = true;
    }

    @Override
    public void onStop() {
        BusHolder.getInstance().unregister(this);

        if (!mStateSaved) {
            BusHolder.getInstance().post(ShowingSettingListEvent.BOTH_HIDING);
        }

        super.onStop();
    }

    @Override
    public void onDestroy() {
        if (!mStateSaved) {
            stopSearch();
        }

        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The success dialog's result is forwarded as RESULT_OK with the same data, using the
        // target's own request code, whatever resultCode the dialog gave. Then the screen closes.
        // Other request codes go only to super.
        switch (requestCode) {
            case REQUEST_PAIRING_COMPLETED_POPUP:
                Fragment targetFragment = getTargetFragment();
                if (targetFragment != null) {
                    targetFragment.onActivityResult(getTargetRequestCode(),
                            Activity.RESULT_OK, data);
                }
                onBackClick();
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Subscribe
    public void onStatusUpdate(StatusUpdateEvent event) {
        applyStatus();
    }

    @Subscribe
    public void onSettingListUpdate(SettingListUpdatedEvent event) {
        // Updates to other setting lists do not touch this screen.
        if (event.type == SettingListType.SearchList) {
            applyDeviceList();
        }
    }

    @Subscribe
    public void onDeviceSearchStatusUpdate(DeviceSearchStatus status) {
        applyDeviceSearchStatus();
    }

    @Subscribe
    public void onDevicePairingStatusUpdate(DevicePairingRequest request) {
        applyDevicePairingStatus();
    }

    @Subscribe
    public void onAppearanceChanged(AppearanceChangedEvent event) {
        applyAppearance();
    }

    /**
     * The search is stopped right after the pairing request is posted, so the two do not run
     * together.
     */
    private void startPairing(String bdAddress) {
        BusHolder.getInstance().post(new DevicePairingEvent(bdAddress, false, false));
        stopSearch();
    }

    private void startSearch() {
        BusHolder.getInstance().post(DeviceSearchEvent.Start);
    }

    private void stopSearch() {
        BusHolder.getInstance().post(DeviceSearchEvent.Stop);
    }

    private void applyStatus() {
        updateButtons();
    }

    /**
     * Copies the search list items and rebuilds the adapter from scratch, skipping null slots and
     * keeping key order. For example, keys 0, 1 and 3 with slot 1 null give an adapter of two
     * items, key 0 then key 3. The adapter exists from onCreate, so this works even before the
     * view does.
     */
    private void applyDeviceList() {
        SparseArrayCompat<SettingListItem> items = getStatusHolder().getCarDeviceStatus()
                .settingListInfoMap.get(SettingListType.SearchList).cloneItems();
        mAdapter.clear();
        for (int i = 0; i < items.size(); i++) {
            SearchListItem item = (SearchListItem) items.valueAt(i);
            if (item == null) {
                continue;
            }
            mAdapter.add(item);
        }
    }

    /**
     * Sets the three search flags on the binding, then updateButtons sets them again together with
     * inquiryEnabled. The binding is null before onCreateView.
     */
    private void applyDeviceSearchStatus() {
        DeviceSearchStatus status = getStatusHolder().getCarDeviceStatus()
                .settingListInfoMap.deviceSearchStatus;
        if (mBinding != null) {
            mBinding.setStartable(status.startable);
            mBinding.setSearching(status.searching);
            mBinding.setStoppable(status.stoppable);
        }
        updateButtons();
    }

    /**
     * Merges the search status with the phone setting's inquiryEnabled into the binding variables
     * that the layout uses for the start, stop and progress views.
     */
    private void updateButtons() {
        DeviceSearchStatus status = getStatusHolder().getCarDeviceStatus()
                .settingListInfoMap.deviceSearchStatus;
        PhoneSettingStatus phoneSettingStatus = getStatusHolder().getCarDeviceStatus()
                .phoneSettingStatus;
        if (mBinding != null) {
            mBinding.setStartable(status.startable);
            mBinding.setSearching(status.searching);
            mBinding.setStoppable(status.stoppable);
            mBinding.setInquiryEnabled(phoneSettingStatus.inquiryEnabled);
        }
    }

    /**
     * Processing shows a non-cancelable progress dialog in the child fragment manager. Success or
     * Failed dismisses the dialog found under the shared tag there, then shows a confirm dialog in
     * the parent fragment manager. Other statuses change nothing.
     */
    private void applyDevicePairingStatus() {
        DevicePairingRequest devicePairingRequest = getStatusHolder().getCarDeviceStatus()
                .settingListInfoMap.lastDevicePairingRequest;
        FragmentManager fm = getChildFragmentManager();

        switch (devicePairingRequest.status) {
            case Processing:
                new ProgressDialogFragment.Builder()
                        .setTitle(devicePairingRequest.targetDevice.deviceName)
                        .setMessage(getString(R.string.a380_connecting))
                        .setCancelable(false)
                        .build()
                        .show(fm, DIALOG_FRAGMENT_TAG);
                break;
            case Success:
            case Failed:
                DialogFragment currentDialog =
                        (DialogFragment) fm.findFragmentByTag(DIALOG_FRAGMENT_TAG);
                if (currentDialog != null) {
                    currentDialog.dismiss();
                }

                String message = getString(
                        devicePairingRequest.status == DevicePairingRequest.Status.Success
                                ? R.string.a378_paired
                                : R.string.a379_failed);

                ConfirmDialogFragment.Builder builder = new ConfirmDialogFragment.Builder()
                        .setTitle(devicePairingRequest.targetDevice.deviceName)
                        .setMessage(message)
                        .setPositiveButton(getString(R.string.a250_ok));
                // Only success gives the dialog a request code, this fragment as target and the
                // paired address. So only closing that dialog reaches onActivityResult and leaves
                // the screen; a failure dialog just closes.
                if (devicePairingRequest.status == DevicePairingRequest.Status.Success) {
                    Bundle bundle = new Bundle();
                    bundle.putString(EXTRA_PAIRED_BD_ADDRESS,
                            devicePairingRequest.targetDevice.bdAddress);
                    builder.setRequestCode(REQUEST_PAIRING_COMPLETED_POPUP)
                            .setTargetFragment(this)
                            .setParameters(bundle);
                }
                builder.build().show(getFragmentManager(), DIALOG_FRAGMENT_TAG);

                break;
        }
    }

    /**
     * Returns true only when adding pairings is enabled and the paired-device count is not FULL.
     * Otherwise it shows why and returns false. Enabled with FULL gives the "full" message;
     * disabled gives the "disabled" message whatever the count.
     */
    private boolean checkPairingEnabled() {
        PhoneSettingStatus status = getStatusHolder().getCarDeviceStatus().phoneSettingStatus;
        if (status.pairingAddEnabled
                && status.pairingDevicesCountStatus != ConnectedDevicesCountStatus.FULL) {
            return true;
        }

        String errorMessage = status.pairingAddEnabled
                ? "Pairing device is full"
                : "Pairing is now disabled";

        new ConfirmDialogFragment.Builder()
                .setMessage(errorMessage)
                .setPositiveButton(getString(R.string.a250_ok))
                .build()
                .show(getChildFragmentManager(), DIALOG_FRAGMENT_TAG);

        return false;
    }

    /**
     * Tints a wrapped copy of the progress bar's indeterminate drawable with the current
     * appearance colour and sets it back. Without a view there is nothing to tint.
     */
    private void applyAppearance() {
        if (mBinding == null) {
            return;
        }
        Context context = getContext();
        AppearanceSpec spec = AppearanceSpec.getCurrentAppearance(context);
        Drawable wrapped = DrawableCompat.wrap(
                mBinding.progressBar.getIndeterminateDrawable());
        DrawableCompat.setTint(wrapped, ContextCompat.getColor(context, spec.colorId));
        mBinding.progressBar.setIndeterminateDrawable(wrapped);
    }
}
