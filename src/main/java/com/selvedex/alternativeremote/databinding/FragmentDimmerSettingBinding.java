/*
 * Holds typed references to the header and the ListView of the dimmer setting layout. There is no
 * bindable data, so the list's contents and choice state are managed outside this class. The
 * inflate overloads create the layout and the bind overloads wrap one that already exists; both
 * pass R.layout.fragment_dimmer_setting to ViewDataBinding, and the overloads without a component
 * use the default one.
 */
package com.selvedex.alternativeremote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selvedex.alternativeremote.R;

/**
 * Binding for the fragment_dimmer_setting layout: the setting header and the single-choice list of
 * dimmer modes. It has no variables.
 */
public abstract class FragmentDimmerSettingBinding extends ViewDataBinding {
    @NonNull
    public final ListView list;

    /**
     * Typed only as View, so anything specific to the header needs a cast by the caller.
     */
    @NonNull
    public final View menuHeader;

    /**
     * The list comes before the header, and a subclass must pass its views in that order.
     */
    protected FragmentDimmerSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ListView list, View menuHeader) {
        super(_bindingComponent, _root, _localFieldCount);
        this.list = list;
        this.menuHeader = menuHeader;
    }

    @NonNull
    public static FragmentDimmerSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // attachToRoot true adds the new view to root. False uses root only for layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentDimmerSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        // The layout id here fixes which views the returned binding wraps.
        return ViewDataBinding.<FragmentDimmerSettingBinding>inflateInternal(inflater, R.layout.fragment_dimmer_setting, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentDimmerSettingBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached, with no parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentDimmerSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<FragmentDimmerSettingBinding>inflateInternal(inflater, R.layout.fragment_dimmer_setting, null, false, component);
    }

    public static FragmentDimmerSettingBinding bind(@NonNull View view) {
        // Wraps an existing view and does not inflate a new one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentDimmerSettingBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of fragment_dimmer_setting.
        return (FragmentDimmerSettingBinding)bind(component, view, R.layout.fragment_dimmer_setting);
    }
}
