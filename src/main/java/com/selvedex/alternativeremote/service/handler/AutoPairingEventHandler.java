/*
 * Starts Bluetooth bonding with the car device when an auto-pairing request arrives on the bus. It
 * acts only when auto pairing is enabled, the stored address is valid, an adapter exists and is
 * on, and, on newer Android, the connect permission is granted. Any failed check ends the request
 * silently. Bus registration follows onCreate and onDestroy.
 */
package com.selvedex.alternativeremote.service.handler;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;

import com.selvedex.alternativeremote.protocol.entity.StatusHolder;
import com.selvedex.alternativeremote.protocol.event.AutoPairingRequestEvent;
import com.selvedex.alternativeremote.service.CarRemoteService;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.Locale;

public class AutoPairingEventHandler extends AbstractEventHandler {

    public AutoPairingEventHandler(final CarRemoteService service, final StatusHolder status, final Bus bus) {
        super(service, status, bus);
    }

    @Override
    public void onCreate() {
        mBus.register(this);
    }

    @Override
    public void onDestroy() {
        mBus.unregister(this);
    }

    @Subscribe
    public void onAutoPairingRequest(final AutoPairingRequestEvent ev) {
        if (!mStatusHolder.isAutoPairingEnabled()) return;
        // Upper-cased because checkBluetoothAddress accepts only uppercase hex digits, so
        // "aa:bb:cc:dd:ee:ff" would otherwise be rejected.
        final String address = mStatusHolder.getCarDeviceSpec().btAddress.toUpperCase(Locale.ENGLISH);
        if (!BluetoothAdapter.checkBluetoothAddress(address)) return;
        final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) return;
        if (!adapter.isEnabled()) return;
        // Above R means API 31 and later, where BLUETOOTH_CONNECT is a runtime permission needed
        // for the bonding calls below.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R && ActivityCompat.checkSelfPermission(mService.getApplicationContext(), Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) return;
        final BluetoothDevice device = adapter.getRemoteDevice(address);
        // Devices that are already bonding or bonded are left alone, so repeated requests do not
        // restart a bond in progress.
        if (device.getBondState() == BluetoothDevice.BOND_NONE) {
            device.createBond();
        }
    }
}
