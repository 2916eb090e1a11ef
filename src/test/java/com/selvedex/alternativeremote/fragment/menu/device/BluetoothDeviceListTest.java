package com.selvedex.alternativeremote.fragment.menu.device;

import static com.selvedex.alternativeremote.CarDeviceHost.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.test.core.app.ApplicationProvider;

import com.selvedex.alternativeremote.CarDeviceHost;
import com.selvedex.alternativeremote.R;
import com.selvedex.alternativeremote.activity.MainActivity;
import com.selvedex.alternativeremote.fragment.MenuContainerFragment;
import com.selvedex.alternativeremote.protocol.entity.v3.ConnectedDevicesCountStatus;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.function.Function;

import cardevice.Codes;
import cardevice.DeviceState;
import cardevice.DeviceState.BtDevice;
import cardevice.Replies;

/** Menu → Bluetooth device list and its search screen, and auto-pairing, against the stand-in car device. */
@RunWith(RobolectricTestRunner.class)
public class BluetoothDeviceListTest {
    private static final String DIALOG = "com.selvedex.alternativeremote.fragment.menu.audio.DIALOG";

    private final DeviceState mState = new DeviceState();
    private CarDeviceHost mHost;
    private FragmentManager mMenuStack;

    @After
    public void tearDown() {
        if (mHost != null) mHost.close();
    }

    /** Connects with the car on BT audio and opens Menu → Bluetooth device list. */
    private BluetoothDeviceListFragment openList() throws Exception {
        mState.currentSource = DeviceState.Source.BT_AUDIO;
        mHost = new CarDeviceHost(mState).connect();
        MenuContainerFragment menu = mHost.openMenu();
        mMenuStack = menu.getChildFragmentManager();
        return (BluetoothDeviceListFragment) mHost.clickMenuItem(menu, "device_list");
    }

    /** The device list, then Add: the search screen. */
    private SearchListFragment openSearch() throws Exception {
        BluetoothDeviceListFragment screen = openList();
        mHost.waitFor(() -> screen.getView().findViewById(R.id.addButton).isEnabled());
        screen.getView().findViewById(R.id.addButton).performClick();
        mHost.waitFor(() -> top(mMenuStack) instanceof SearchListFragment);
        return (SearchListFragment) top(mMenuStack);
    }

    private <V> V car(Function<DeviceState, V> read) {
        synchronized (mState) {
            return read.apply(mState);
        }
    }

    private BtDevice paired(String name) {
        return car(s -> s.pairedDevices.stream().filter(d -> d.name.equals(name)).findFirst().orElse(null));
    }

    /** The row the list shows at this position, its bindings run as the next frame runs them. */
    private static View rowAt(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        ((ViewDataBinding) row.getTag()).executePendingBindings();
        return row;
    }

    /** The position of the device of this name in the list, or -1. */
    private static int position(ListView list, String name) {
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            View row = rowAt(list, i);
            if (((TextView) row.findViewById(R.id.deviceNameText)).getText().toString().strip().equals(name)) {
                return i;
            }
        }
        return -1;
    }

    /** A row as the list's adapter makes it for the device of this name, or null. */
    private static View row(ListView list, String name) {
        int at = position(list, name);
        return at < 0 ? null : rowAt(list, at);
    }

    private boolean checked(ListView list, String name, int mark) {
        View row = row(list, name);
        return row != null && ((Checkable) row.findViewById(mark)).isChecked();
    }

    private AlertDialog dialog(FragmentManager fm, String tag) {
        mHost.waitFor(() -> fm.findFragmentByTag(tag) instanceof DialogFragment
                && ((DialogFragment) fm.findFragmentByTag(tag)).getDialog() != null);
        return (AlertDialog) ((DialogFragment) fm.findFragmentByTag(tag)).getDialog();
    }

    private String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** The list shows the car's paired devices; audio, hands-free and delete each change the car's list and come back on screen. */
    @Test
    public void listShowsPairedDevicesAndActionsChangeThem() throws Exception {
        BluetoothDeviceListFragment screen = openList();
        ListView list = screen.getView().findViewById(R.id.list);
        mHost.passTime(() -> list.getAdapter().getCount() == 2 && row(list, "Stand-in Phone") != null
                && row(list, "Other Phone") != null);

        row(list, "Other Phone").findViewById(R.id.audioMark).performClick();
        mHost.waitFor(() -> paired("Other Phone").audioConnected && checked(list, "Other Phone", R.id.audioMark)
                && !checked(list, "Stand-in Phone", R.id.audioMark));

        row(list, "Other Phone").findViewById(R.id.phoneMark).performClick();
        mHost.waitFor(() -> (paired("Other Phone").phone1Connected || paired("Other Phone").phone2Connected)
                && checked(list, "Other Phone", R.id.phoneMark));

        // The screen's own Delete button, in the button bar below the list (the rows have one too).
        ViewGroup root = (ViewGroup) screen.getView();
        root.getChildAt(root.getChildCount() - 1).findViewById(R.id.deleteButton).performClick();
        mHost.waitFor(() -> row(list, "Other Phone").findViewById(R.id.deleteButton).getVisibility() == View.VISIBLE);
        row(list, "Other Phone").findViewById(R.id.deleteButton).performClick();
        dialog(mMenuStack, DIALOG).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        mHost.waitFor(() -> paired("Other Phone") == null && list.getAdapter().getCount() == 1);
    }

    /**
     * Add searches; Stop and Search again, ten rounds, never leave the search stuck; a found
     * device is paired (progress, then Paired) and comes back highlighted in the list.
     */
    @Test
    public void searchThenPairAddsHighlightedDevice() throws Exception {
        SearchListFragment search = openSearch();
        ListView found = search.getView().findViewById(R.id.list);
        View start = search.getView().findViewById(R.id.startButton), stop = search.getView().findViewById(R.id.stopButton);
        for (int round = 0; round < 10; round++) {
            mHost.waitFor(() -> stop.isShown() && stop.isEnabled());
            stop.performClick();
            mHost.waitFor(() -> start.isShown() && start.isEnabled());
            start.performClick();
        }
        mHost.waitFor(() -> row(found, "Nearby Phone") != null);

        tap(found, "Nearby Phone");
        AlertDialog done = dialog(mMenuStack, "dialogFragment");
        assertEquals(search.getString(R.string.a378_paired), message(done));
        done.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        mHost.waitFor(() -> top(mMenuStack) instanceof BluetoothDeviceListFragment);
        ListView list = top(mMenuStack).getView().findViewById(R.id.list);
        mHost.waitFor(() -> paired("Nearby Phone") != null && row(list, "Nearby Phone") != null
                && row(list, "Nearby Phone").findViewById(R.id.pairedText).getVisibility() == View.VISIBLE);
    }

    /** Refusals: the car refuses pairing a device it already has (Failed); once its list is full the screen refuses with its own message. */
    @Test
    public void duplicateOrFullPairingShowsError() throws Exception {
        mState.nearbyDevices.add(new BtDevice("02:00:00:00:00:11", "Other Phone"));
        SearchListFragment search = openSearch();
        ListView found = search.getView().findViewById(R.id.list);
        mHost.waitFor(() -> position(found, "Other Phone") >= 0 && position(found, "Nearby Phone") >= 0);

        tap(found, "Other Phone");
        AlertDialog failed = dialog(mMenuStack, "dialogFragment");
        assertEquals(search.getString(R.string.a379_failed), message(failed));
        failed.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        synchronized (mState) {
            mState.maxPairedDevices = 2;
            mHost.device.send(Replies.phoneSettingStatus(mState, Codes.DEV_PHONE_SETTING_STATUS_NOTIFICATION));
        }
        mHost.waitFor(() -> mHost.statusHolder().getCarDeviceStatus().phoneSettingStatus.pairingDevicesCountStatus
                == ConnectedDevicesCountStatus.FULL);
        tap(found, "Nearby Phone");
        assertEquals("Pairing device is full", message(dialog(search.getChildFragmentManager(), "dialogFragment")));
        assertEquals(2, (int) car(st -> st.pairedDevices.size()));
    }

    /** After the app went to the background (state saved) and came back, Back from the search stops the car's search. */
    @Test
    public void backAfterBackgroundStopsSearch() throws Exception {
        for (int i = 0; i < 20; i++) mState.nearbyDevices.add(new BtDevice("02:00:00:00:01:" + (10 + i), "Phone " + i));
        openSearch();
        ActivityController<MainActivity> main = mHost.main();
        mHost.waitFor(() -> car(st -> st.searching && st.showingSearchList));

        // Home, then back to the app: the state is saved on the way out.
        main.pause().stop().saveInstanceState(new Bundle()).restart().resume();
        mHost.waitFor(() -> car(st -> st.searching && st.showingSearchList));
        main.get().onBackPressed();
        mHost.waitFor(() -> car(st -> !st.searching && !st.showingSearchList));
        // Stopped by the app, not ended by having found every nearby device.
        assertTrue(car(st -> st.searchDevices.size() < st.nearbyDevices.size()));
    }

    private static void tap(ListView list, String name) {
        int at = position(list, name);
        list.performItemClick(rowAt(list, at), at, list.getItemIdAtPosition(at));
    }

    /** With the car's Bluetooth address given at the handshake, the phone asks its adapter to bond with it. */
    @Test
    public void autoPairingBondsWithHeadUnit() throws Exception {
        mState.btAddress = "02:00:00:00:00:42";
        shadowOf((android.app.Application) ApplicationProvider.getApplicationContext()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice headUnit = adapter.getRemoteDevice(mState.btAddress);
        shadowOf(headUnit).setCreatedBond(true);

        mHost = new CarDeviceHost(mState).connect();
        mHost.waitFor(() -> headUnit.getBondState() == BluetoothDevice.BOND_BONDED);
    }
}
