/*
 * Binds the element_a2dp_list_item layout to one DeviceListItem, keeping final references to its
 * image, name text and playing-mark views plus the bound item. Every static factory ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with the same layout id. The overloads
 * without a component pass DataBindingUtil.getDefaultComponent(). Writing the item is left to the
 * abstract setItem, which a subclass must supply.
 */
package com.selvedex.alternativeremote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selvedex.alternativeremote.R;
import com.selvedex.alternativeremote.protocol.entity.DeviceListItem;
import com.selvedex.alternativeremote.view.CheckableButton;
import com.selvedex.alternativeremote.widget.AppCompatAutofitTextView;

public abstract class ElementA2dpListItemBinding extends ViewDataBinding {
    @NonNull
    public final ImageView arcImage;
    @NonNull
    public final AppCompatAutofitTextView deviceNameText;
    @NonNull
    public final CheckableButton playingMark;
    /**
     * Bound item, null until setItem runs; it is protected so the subclass's setItem can store it,
     * and getItem returns it unchanged.
     */
    @Bindable
    protected DeviceListItem mItem;

    /**
     * Stores the three child views in the order given; _localFieldCount goes to ViewDataBinding as
     * the number of observed local fields.
     */
    protected ElementA2dpListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                         ImageView arcImage, AppCompatAutofitTextView deviceNameText,
                                         CheckableButton playingMark) {
        super(_bindingComponent, _root, _localFieldCount);
        this.arcImage = arcImage;
        this.deviceNameText = deviceNameText;
        this.playingMark = playingMark;
    }

    public abstract void setItem(@Nullable DeviceListItem item);

    @Nullable
    public DeviceListItem getItem() {
        return mItem;
    }

    @NonNull
    public static ElementA2dpListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                     boolean attachToRoot) {
        // Passes the default binding component so callers need not use the deprecated overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ElementA2dpListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                     boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false, root only supplies layout parameters and the inflated view
        // comes back unattached, as with LayoutInflater.
        return ViewDataBinding.<ElementA2dpListItemBinding>inflateInternal(inflater,
                R.layout.element_a2dp_list_item, root, attachToRoot, component);
    }

    @NonNull
    public static ElementA2dpListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ElementA2dpListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null root and false mean the view is neither attached nor given parent layout
        // parameters.
        return ViewDataBinding.<ElementA2dpListItemBinding>inflateInternal(inflater,
                R.layout.element_a2dp_list_item, null, false, component);
    }

    public static ElementA2dpListItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ElementA2dpListItemBinding bind(@NonNull View view, @Nullable Object component) {
        // Wraps a view already inflated from this layout instead of inflating a new one, and casts
        // the library result to this type.
        return (ElementA2dpListItemBinding)bind(component, view, R.layout.element_a2dp_list_item);
    }
}
