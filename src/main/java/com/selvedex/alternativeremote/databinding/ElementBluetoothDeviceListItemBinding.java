/*
 * Declares the binding surface for the element_bluetooth_device_list_item layout: final references
 * to its ten child views and six bindable values. The values cover delete visibility and
 * enablement, phone-audio visibility, a ColorStateList, the DeviceListItem and the paired flag.
 * Each getter returns its field unchanged, while every setter is abstract, so how values reach the
 * views depends on the implementing subclass. The static inflate and bind overloads mirror each
 * other. The shorter ones supply DataBindingUtil.getDefaultComponent(), and all end in
 * ViewDataBinding.inflateInternal or bind with this layout's id.
 */
package com.selvedex.alternativeremote.databinding;

import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selvedex.alternativeremote.R;
import com.selvedex.alternativeremote.protocol.entity.DeviceListItem;
import com.selvedex.alternativeremote.view.CheckableButton;
import com.selvedex.alternativeremote.view.CustomButton;
import com.selvedex.alternativeremote.widget.AppCompatAutofitTextView;

public abstract class ElementBluetoothDeviceListItemBinding extends ViewDataBinding {
    @NonNull
    public final ImageView arcImage;
    @NonNull
    public final CheckableButton audioMark;
    @NonNull
    public final TextView bdAddressText;
    @NonNull
    public final ImageView bdAddressTextBaseline;
    @NonNull
    public final ImageView center;
    @NonNull
    public final CustomButton deleteButton;
    @NonNull
    public final AppCompatAutofitTextView deviceNameText;
    @NonNull
    public final TextView pairedText;
    @NonNull
    public final RelativeLayout phoneAudioButtonContainer;
    @NonNull
    public final CheckableButton phoneMark;
    /**
     * The three boolean values start false, and the color and item start null, until their setters
     * run.
     */
    @Bindable
    protected boolean mDeleteVisible;
    @Bindable
    protected boolean mDeleteEnabled;
    @Bindable
    protected boolean mPhoneAudioVisible;
    @Bindable
    protected ColorStateList mColor;
    @Bindable
    protected DeviceListItem mItem;
    @Bindable
    protected boolean mPaired;

    /**
     * Arguments are stored by position. Several share a type (three ImageViews, two TextViews, two
     * CheckableButtons), so a swapped argument still compiles but binds the wrong view.
     */
    protected ElementBluetoothDeviceListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                                    ImageView arcImage, CheckableButton audioMark, TextView bdAddressText,
                                                    ImageView bdAddressTextBaseline, ImageView center, CustomButton deleteButton,
                                                    AppCompatAutofitTextView deviceNameText, TextView pairedText,
                                                    RelativeLayout phoneAudioButtonContainer, CheckableButton phoneMark) {
        super(_bindingComponent, _root, _localFieldCount);
        this.arcImage = arcImage;
        this.audioMark = audioMark;
        this.bdAddressText = bdAddressText;
        this.bdAddressTextBaseline = bdAddressTextBaseline;
        this.center = center;
        this.deleteButton = deleteButton;
        this.deviceNameText = deviceNameText;
        this.pairedText = pairedText;
        this.phoneAudioButtonContainer = phoneAudioButtonContainer;
        this.phoneMark = phoneMark;
    }

    /**
     * Each abstract setter must store its value in the matching protected field for the getter
     * beside it to report it.
     */
    public abstract void setDeleteVisible(boolean DeleteVisible);

    public boolean getDeleteVisible() {
        return mDeleteVisible;
    }

    public abstract void setDeleteEnabled(boolean DeleteEnabled);

    public boolean getDeleteEnabled() {
        return mDeleteEnabled;
    }

    public abstract void setPhoneAudioVisible(boolean PhoneAudioVisible);

    public boolean getPhoneAudioVisible() {
        return mPhoneAudioVisible;
    }

    /**
     * A null ColorStateList is accepted here, and getColor can return null.
     */
    public abstract void setColor(@Nullable ColorStateList Color);

    @Nullable
    public ColorStateList getColor() {
        return mColor;
    }

    public abstract void setItem(@Nullable DeviceListItem Item);

    @Nullable
    public DeviceListItem getItem() {
        return mItem;
    }

    public abstract void setPaired(boolean Paired);

    public boolean getPaired() {
        return mPaired;
    }

    @NonNull
    public static ElementBluetoothDeviceListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                                boolean attachToRoot) {
        // Passes the default binding component so callers need not use the deprecated overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ElementBluetoothDeviceListItemBinding inflate(@NonNull LayoutInflater inflater,
                                                                @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Attaches to root only when attachToRoot is true; otherwise root just supplies layout
        // parameters.
        return ViewDataBinding.<ElementBluetoothDeviceListItemBinding>inflateInternal(inflater,
                R.layout.element_bluetooth_device_list_item, root, attachToRoot, component);
    }

    @NonNull
    public static ElementBluetoothDeviceListItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, using the default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ElementBluetoothDeviceListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null root and false mean the returned view is unattached and has no parent layout
        // parameters.
        return ViewDataBinding.<ElementBluetoothDeviceListItemBinding>inflateInternal(inflater,
                R.layout.element_bluetooth_device_list_item, null, false, component);
    }

    public static ElementBluetoothDeviceListItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ElementBluetoothDeviceListItemBinding bind(@NonNull View view, @Nullable Object component) {
        // Wraps a view already inflated from this layout and casts the library result to this
        // binding type.
        return (ElementBluetoothDeviceListItemBinding)bind(component, view, R.layout.element_bluetooth_device_list_item);
    }
}
