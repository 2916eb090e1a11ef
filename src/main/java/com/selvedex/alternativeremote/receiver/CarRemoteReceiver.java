/*
 * Maps incoming system broadcasts to commands for the foreground remote service. Install-referrer
 * and boot broadcasts start both the USB accessory connection and Bluetooth listening. Bluetooth
 * adapter state changes start or stop Bluetooth listening. A power connection or a granted USB
 * permission starts the accessory connection. The three flags are decided first, then each set
 * flag sends its own start intent, so one broadcast can issue two commands.
 */
package com.selvedex.alternativeremote.receiver;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbManager;

import androidx.core.content.ContextCompat;

import com.selvedex.alternativeremote.service.CarRemoteService;

public class CarRemoteReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(final Context context, final Intent intent) {
        if (intent == null) return;
        final String action = intent.getAction();
        final boolean connectUsbAccessory;
        final boolean listenBluetooth;
        final boolean closeBluetoothSocket;
        if ("com.android.vending.INSTALL_REFERRER".equals(action) || Intent.ACTION_BOOT_COMPLETED.equals(action)) {
            connectUsbAccessory = true;
            listenBluetooth = true;
            closeBluetoothSocket = false;
        } else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
            connectUsbAccessory = false;
            // A missing state extra gives -1, which matches neither check, so no command is sent.
            final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);
            // Transitional states such as turning on or turning off leave both flags false, so
            // only the final ON or OFF acts.
            listenBluetooth = state == BluetoothAdapter.STATE_ON;
            closeBluetoothSocket = state == BluetoothAdapter.STATE_OFF;
        } else {
            // && binds tighter than ||, so power connected alone is enough, while the permission
            // action also needs the granted extra to be true.
            connectUsbAccessory = Intent.ACTION_POWER_CONNECTED.equals(action) || CarRemoteService.ACTION_USB_ACCESSORY_PERMISSION.equals(action) && intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false);
            listenBluetooth = false;
            closeBluetoothSocket = false;
        }
        if (connectUsbAccessory) {
            final Intent service = new Intent(context, CarRemoteService.class);
            service.setAction(CarRemoteService.ACTION_CONNECT_USB_ACCESSORY);
            ContextCompat.startForegroundService(context, service);
        }
        if (listenBluetooth) {
            final Intent service = new Intent(context, CarRemoteService.class);
            service.setAction(CarRemoteService.ACTION_LISTEN_BLUETOOTH_SOCKET);
            ContextCompat.startForegroundService(context, service);
        }
        if (closeBluetoothSocket) {
            final Intent service = new Intent(context, CarRemoteService.class);
            service.setAction(CarRemoteService.ACTION_CLOSE_BLUETOOTH_SOCKET);
            ContextCompat.startForegroundService(context, service);
        }
    }
}
