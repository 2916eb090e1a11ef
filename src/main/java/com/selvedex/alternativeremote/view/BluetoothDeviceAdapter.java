/*
 * Lists Bluetooth devices in data-bound rows with delete, phone and audio buttons. Each click
 * reports the row position to an OnButtonClickListener. Adapter-wide settings (delete mode, paired
 * address and two color lists) drive each bind, and every setter refreshes the list only when its
 * value changes. While a phone or audio link is in progress, its mark blinks through one shared
 * BlinkHandler. Messages are keyed by the view, so each recycled row starts or stops only its own
 * chain.
 */
package com.selvedex.alternativeremote.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.core.view.ViewCompat;
import androidx.databinding.DataBindingUtil;

import com.selvedex.alternativeremote.R;
import com.selvedex.alternativeremote.databinding.ElementBluetoothDeviceListItemBinding;
import com.selvedex.alternativeremote.protocol.entity.DeviceListItem;

public class BluetoothDeviceAdapter extends ArrayAdapter<DeviceListItem> {

    public interface OnButtonClickListener {

        void onDeleteClick(int position);

        void onPhoneClick(int position);

        void onAudioClick(int position);

    }

    /**
     * Passed to the row binding through setColor.
     */
    private ColorStateList mColor = ColorStateList.valueOf(Color.WHITE);
    /**
     * Tints the backgrounds of the delete, phone and audio buttons.
     */
    private ColorStateList mCheckableButtonColor = ColorStateList.valueOf(Color.WHITE);

    private OnButtonClickListener mListener;

    /**
     * Delete mode shows delete buttons in place of the phone and audio marks.
     */
    private boolean mDeleteEnabled;
    /**
     * The row whose bdAddress equals this value is marked paired. TextUtils.equals also matches a
     * null address with null.
     */
    private String mPairedDeviceBdAddress;

    private Handler mHandler;

    public BluetoothDeviceAdapter(Context context) {
        super(context, R.layout.element_bluetooth_device_list_item);

        // Created on the constructing thread, so it posts to that thread's looper.
        mHandler = new BlinkHandler();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            final ElementBluetoothDeviceListItemBinding binding =
                        DataBindingUtil.inflate(LayoutInflater.from(getContext()),
                        R.layout.element_bluetooth_device_list_item, parent, false);
            convertView = binding.getRoot();
            convertView.setTag(binding);
        }
        final ElementBluetoothDeviceListItemBinding binding = (ElementBluetoothDeviceListItemBinding)convertView.getTag();

        final DeviceListItem item = getItem(position);
        binding.setItem(item);

        // The delete button appears only in delete mode and only for items without a connected
        // session.
        final boolean deleteEnabled = mDeleteEnabled && item != null && !item.sessionConnected;
        // a delete status of 7 means the device cannot be deleted
        final boolean deletable = item != null && item.deleteStatus != 7;
        final boolean paired = item != null && TextUtils.equals(mPairedDeviceBdAddress, item.bdAddress);
        binding.setDeleteVisible(deleteEnabled);
        // The button is always left clickable. The deletable check happens in the click listener
        // instead.
        binding.setDeleteEnabled(true);
        // The phone and audio marks are hidden for every row while delete mode is on, whatever the
        // item's state.
        binding.setPhoneAudioVisible(!mDeleteEnabled);
        binding.setPaired(paired);
        binding.setColor(mColor);
        LayerDrawableUtil.invalidateCache(binding.deleteButton.getBackground());
        ViewCompat.setBackgroundTintList(binding.deleteButton, mCheckableButtonColor);
        // The phone mark blinks while connecting or disconnecting. The audio mark blinks only
        // while connecting.
        if(item != null && (item.isPhoneConnecting() || item.isPhoneDisconnecting())) {
            startBlink(binding.phoneMark);
        } else {
            stopBlink(binding.phoneMark);
        }
        ViewCompat.setBackgroundTintList(binding.phoneMark, mCheckableButtonColor);
        if(item != null && item.isAudioConnecting()) {
            startBlink(binding.audioMark);
        } else {
            stopBlink(binding.audioMark);
        }
        ViewCompat.setBackgroundTintList(binding.audioMark, mCheckableButtonColor);

        // Captured by the listener, so a tap on a row that cannot be deleted does nothing.
        final boolean deleteEnabled2 = deletable;

        // The listeners are replaced on every bind, so a recycled row reports its new position.
        binding.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!deleteEnabled2) return;
                if(mListener != null) {
                    mListener.onDeleteClick(position);
                }
            }
        });
        binding.phoneMark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mListener != null) {
                    mListener.onPhoneClick(position);
                }
            }
        });
        binding.audioMark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mListener != null) {
                    mListener.onAudioClick(position);
                }
            }
        });

        return convertView;
    }

    @Override
    public boolean isEnabled(int position) {
        return true;
    }

    /**
     * Removing first keeps a rebind from starting a second chain for the same view. The first tick
     * comes after 500 ms with arg1 0, which sets alpha 128.
     */
    private void startBlink(View view) {
        mHandler.removeMessages(0, view);
        mHandler.sendMessageDelayed(mHandler.obtainMessage(0, 0, 0, view), 500L);
    }

    /**
     * Cancels that view's pending tick and restores full alpha 255.
     */
    private void stopBlink(View view) {
        mHandler.removeMessages(0, view);

        Drawable d = view.getBackground();
        if(d != null) {
            d.setAlpha(255);
        }
    }

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        mListener = listener;
    }

    public void setColor(ColorStateList color) {
        if (mColor == color) return;

        mColor = color;

        notifyDataSetChanged();
    }

    public void setCheckableButtonColor(ColorStateList color) {
        if (mCheckableButtonColor == color) return;

        mCheckableButtonColor = color;

        notifyDataSetChanged();
    }

    public void setDeleteEnabled(boolean enabled) {
        if (mDeleteEnabled == enabled) return;

        mDeleteEnabled = enabled;

        notifyDataSetChanged();
    }

    public void setPairedDeviceBdAddress(String bdAddress) {
        if (TextUtils.equals(mPairedDeviceBdAddress, bdAddress)) return;

        mPairedDeviceBdAddress = bdAddress;

        notifyDataSetChanged();
    }

    private static class BlinkHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            // Alpha alternates every 500 ms: 0 ms start, 500 ms at 128, 1000 ms at 255, and so on.
            // arg1 flips on each tick, and the chain runs until stopBlink clears messages for that
            // view or the view leaves the window. A new bind starts it again.
            if(msg.what == 0) {
                View view = (View)msg.obj;
                Drawable d = view.getBackground();
                // A detached view gets full alpha back, and no new tick is posted for it.
                if(!ViewCompat.isAttachedToWindow(view)) {
                    if(d != null) {
                        d.setAlpha(255);
                    }
                    return;
                }
                if(d != null) {
                    d.setAlpha(msg.arg1 == 0? 128 : 255);
                }
                // The next message carries the same view object, so removeMessages(0, view) in
                // startBlink or stopBlink can still cancel it.
                sendMessageDelayed(obtainMessage(0, msg.arg1 == 0? 1 : 0, 0, view), 500);
            }
        }
    }
}
