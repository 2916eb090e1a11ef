/*
 * Abstract binding for a search result row that holds a SearchListItem and exposes the row's two
 * TextViews. Setting the item is left to a subclass, which must store it in mItem so that getItem
 * returns it. The static inflate and bind overloads load or wrap the layout through
 * ViewDataBinding, and the overloads without a component use
 * DataBindingUtil.getDefaultComponent().
 */
package com.selvedex.alternativeremote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selvedex.alternativeremote.R;
import com.selvedex.alternativeremote.protocol.entity.SearchListItem;

/**
 * Binding for the element_search_list_item layout: one device found by the search, shown as its
 * name above its Bluetooth address.
 */
public abstract class ElementSearchListItemBinding extends ViewDataBinding {
    @NonNull
    public final TextView bdAddressText;

    @NonNull
    public final TextView deviceNameText;

    @Bindable
    protected SearchListItem mItem;

    /**
     * bdAddressText comes before deviceNameText, and a subclass must pass its views in that order.
     */
    protected ElementSearchListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView bdAddressText, TextView deviceNameText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bdAddressText = bdAddressText;
        this.deviceNameText = deviceNameText;
    }

    /**
     * Null is accepted and clears both texts.
     */
    public abstract void setItem(@Nullable SearchListItem item);

    /**
     * Returns null until an item is set, and again after setItem(null).
     */
    @Nullable
    public SearchListItem getItem() {
        return mItem;
    }

    @NonNull
    public static ElementSearchListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // Delegates with the default component. attachToRoot true adds the row to root; false only
        // borrows root's layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ElementSearchListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        // The layout id fixed here decides which views the returned binding wraps.
        return ViewDataBinding.<ElementSearchListItemBinding>inflateInternal(inflater, R.layout.element_search_list_item, root, attachToRoot, component);
    }

    @NonNull
    public static ElementSearchListItemBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent, so the row gets its layout parameters later, for example from the list that
        // adds it.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ElementSearchListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ElementSearchListItemBinding>inflateInternal(inflater, R.layout.element_search_list_item, null, false, component);
    }

    public static ElementSearchListItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Wraps an existing view without inflating a new one.
     */
    @Deprecated
    public static ElementSearchListItemBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of element_search_list_item.
        return (ElementSearchListItemBinding)bind(component, view, R.layout.element_search_list_item);
    }
}
