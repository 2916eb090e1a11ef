/*
 * Holds typed references to the header view and the ListView of a list screen layout. It declares
 * no bindable data, so nothing here fills the list. The inflate and bind overloads load or wrap
 * the layout, and those without a component use DataBindingUtil.getDefaultComponent().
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
 * Binding for the fragment_a2dp_list layout: the setting header and the device list. It has no
 * variables.
 */
public abstract class FragmentA2dpListBinding extends ViewDataBinding {
    @NonNull
    public final ListView list;

    /**
     * Typed only as View, so anything specific to the header needs a cast by the caller.
     */
    @NonNull
    public final View menuHeader;

    /**
     * The list comes before the header in the parameters, and a subclass must keep that order.
     */
    protected FragmentA2dpListBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ListView list, View menuHeader) {
        super(_bindingComponent, _root, _localFieldCount);
        this.list = list;
        this.menuHeader = menuHeader;
    }

    @NonNull
    public static FragmentA2dpListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // attachToRoot true adds the new view to root. False uses root only for layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentA2dpListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        // The layout id here fixes which views the returned binding wraps.
        return ViewDataBinding.<FragmentA2dpListBinding>inflateInternal(inflater, R.layout.fragment_a2dp_list, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentA2dpListBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached, with no parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentA2dpListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<FragmentA2dpListBinding>inflateInternal(inflater, R.layout.fragment_a2dp_list, null, false, component);
    }

    public static FragmentA2dpListBinding bind(@NonNull View view) {
        // Wraps an existing view and does not inflate a new one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentA2dpListBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of fragment_a2dp_list.
        return (FragmentA2dpListBinding)bind(component, view, R.layout.fragment_a2dp_list);
    }
}
