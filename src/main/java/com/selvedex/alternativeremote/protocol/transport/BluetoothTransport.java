/*
 * Carries the protocol over a Bluetooth RFCOMM socket in one of two modes. In the first, it is
 * built from an adapter and device and opens its own client socket on connect. In the second, it
 * wraps a socket already accepted from createServerSocket, plus a Context used for permission
 * checks. Both modes use the same service name and UUID. On API levels above R, meaning Android 12
 * and later, with a Context present, calls that need BLUETOOTH_CONNECT do nothing when it is
 * missing. connect then leaves the streams null, toString returns an empty string and
 * getRemoteDeviceName returns null.
 */
package com.selvedex.alternativeremote.protocol.transport;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

public class BluetoothTransport implements Transport {
    private static final String NAME = "CarRemoteProtocol";
    private static final UUID UUID_SPP  = UUID.fromString("F8C1E915-E3DF-4144-BB11-A4E796D3A60E");

    private BluetoothAdapter mAdapter;
    private BluetoothDevice mDevice;
    private BluetoothSocket mSocket;

    private InputStream mIn;
    private OutputStream mOut;

    private Context mContext;

    public BluetoothTransport(BluetoothAdapter adapter, BluetoothDevice device) {
        mAdapter = adapter;
        mDevice = device;
    }

    public BluetoothTransport(BluetoothSocket socket, Context context){
        mSocket = socket;
        mContext = context;
    }

    public static BluetoothServerSocket createServerSocket(BluetoothAdapter adapter) throws IOException {
        return adapter.listenUsingRfcommWithServiceRecord(NAME, UUID_SPP);
    }

    @Override
    public void connect() throws IOException {
        // Only the server-socket mode has a Context, so client mode never makes this check.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R && mContext != null) {
            if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                // Returns without an exception, so a caller sees no error but gets null streams.
                return;
            }
        }

        // If "mSocket" == null that mean it's a Client
        if (mSocket == null) {
            mSocket = mDevice.createRfcommSocketToServiceRecord(UUID_SPP);
            try {
                // On failure the socket is closed and the field cleared, so isConnected is false
                // and a later connect builds a fresh socket. A close error is kept as a suppressed
                // exception on the connect error.
                mSocket.connect();
            } catch (IOException e) {
                BluetoothSocket failed = mSocket;
                mSocket = null;
                try {
                    failed.close();
                } catch (IOException closeError) {
                    e.addSuppressed(closeError);
                }
                throw e;
            }
        }
        // In server mode the accepted socket is already connected, so its streams are taken
        // directly.
        mIn = mSocket.getInputStream();
        mOut = mSocket.getOutputStream();
    }

    @Override
    public void disconnect() throws IOException {
        if (mSocket != null) {
            mSocket.close();
            mSocket = null;
            mIn = null;
            mOut = null;
        }
    }

    @Override
    public boolean isConnected() {
        // The socket's own state is also checked, since a socket can exist while the link is down.
        return mSocket != null && mSocket.isConnected();
    }

    @Override
    public InputStream getInputStream() throws IOException {
        // Null before connect, after disconnect, or after connect returned early for lack of
        // permission.
        return mIn;
    }

    @Override
    public OutputStream getOutputStream() throws IOException {
        return mOut;
    }

    @Override
    public void send(byte[] data) throws IOException {
        mOut.write(data);
        mOut.flush();
    }

    @Override
    public String toString() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R && mContext != null) {
            if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                return "";
            }
        }
        // The device given to the constructor is used first. A wrapped server socket falls back to
        // its remote device.
        BluetoothDevice device = mDevice != null ? mDevice : (mSocket != null ? mSocket.getRemoteDevice() : null);
        if (device == null) {
            return super.toString();
        }
        return new StringBuilder(super.toString()).append("{")
                .append("class=").append(device.getBluetoothClass())
                .append(", name=").append(device.getName())
                .append(", address=").append(device.getAddress())
                .append("}").toString();
    }

    public String getRemoteDeviceName () {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R && mContext != null) {
            if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                return null;
            }
        }

        // The name is read only through the socket, so client mode returns null until connect has
        // set one.
        if (mSocket == null) {
            return null;
        }

        BluetoothDevice device = mSocket.getRemoteDevice();
        if (device == null) {
            return null;
        }

        return device.getName();
    }
}
