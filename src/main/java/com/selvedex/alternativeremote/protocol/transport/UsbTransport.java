/*
 * Carries the protocol over a USB accessory connection opened through UsbManager. connect opens
 * one file descriptor and wraps it in both an input and an output stream. disconnect closes that
 * descriptor and drops the streams. While not connected, the stream getters and send throw
 * IllegalStateException instead of returning null.
 */
package com.selvedex.alternativeremote.protocol.transport;

import android.hardware.usb.UsbAccessory;
import android.hardware.usb.UsbManager;
import android.os.ParcelFileDescriptor;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UsbTransport implements Transport {

    private UsbManager mManager;
    private UsbAccessory mAccessory;
    private ParcelFileDescriptor mPfd;
    private FileDescriptor mFd;
    private FileInputStream mIn;
    private FileOutputStream mOut;

    public UsbTransport(UsbManager manager, UsbAccessory accessory) {
        mManager = manager;
        mAccessory = accessory;
    }

    @Override
    public void connect() throws IOException {
        mPfd = mManager.openAccessory(mAccessory);
        if (mPfd == null) {
            // The code treats a null descriptor from openAccessory as failure, and the fields stay
            // unset.
            throw new IOException("Accessory could not be opened.");
        }
        mFd = mPfd.getFileDescriptor();
        mIn = new FileInputStream(mFd);
        mOut = new FileOutputStream(mFd);
    }

    @Override
    public void disconnect() throws IOException {
        if (mPfd != null) {
            // The streams are not closed one by one. They share the descriptor closed here.
            mPfd.close();
            mPfd = null;
            mFd = null;
            mIn = null;
            mOut = null;
        }
    }

    @Override
    public boolean isConnected() {
        // True from a successful connect until disconnect. It does not probe the link itself.
        return mPfd != null;
    }

    @Override
    public InputStream getInputStream() throws IOException {
        if (!isConnected()) {
            throw new IllegalStateException("not connected");
        }
        return mIn;
    }

    @Override
    public OutputStream getOutputStream() throws IOException {
        if (!isConnected()) {
            throw new IllegalStateException("not connected");
        }
        return mOut;
    }

    @Override
    public void send(byte[] data) throws IOException {
        if (!isConnected()) {
            throw new IllegalStateException("not connected");
        }
        mOut.write(data);
        mOut.flush();
    }

    @Override
    public String toString() {
        // Lists the accessory's manufacturer, model and version after the default object string.
        return new StringBuilder(super.toString()).append("{")
                .append("manufacturer=").append(mAccessory.getManufacturer())
                .append(", model=").append(mAccessory.getModel())
                .append(", version=").append(mAccessory.getVersion())
                .append("}").toString();
    }
}
