/*
 * Declares the device management screen's views and three boolean bindable values, and leaves the
 * setters to a subclass that turns them into button visibility and enablement. The getters return
 * the fields that the subclass writes. The inflate and bind overloads load or wrap the layout;
 * those without a component use DataBindingUtil.getDefaultComponent(), and the deprecated
 * overloads pass the layout id to ViewDataBinding.
 */
package com.selvedex.alternativeremote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selvedex.alternativeremote.R;

/**
 * Binding for the fragment_device_management_list layout: the paired-device list and the add,
 * delete and done buttons. In delete mode only the done button shows; otherwise add and delete
 * show, each enabled by its own flag. All three flags read false until set.
 */
public abstract class FragmentDeviceManagementListBinding extends ViewDataBinding {
    @NonNull
    public final Button addButton;

    @NonNull
    public final Button deleteButton;

    @NonNull
    public final Button doneButton;

    @NonNull
    public final ListView list;

    /**
     * Typed only as View, so anything specific to the header needs a cast by the caller.
     */
    @NonNull
    public final View menuHeader;

    @Bindable
    protected boolean mDeleteMode;

    @Bindable
    protected boolean mAddEnabled;

    @Bindable
    protected boolean mDeleteEnabled;

    /**
     * The argument order is add, delete, done, list, header, and a subclass must pass its views in
     * that order.
     */
    protected FragmentDeviceManagementListBinding(Object _bindingComponent, View _root, int _localFieldCount,
            Button addButton, Button deleteButton, Button doneButton, ListView list, View menuHeader) {
        super(_bindingComponent, _root, _localFieldCount);
        this.addButton = addButton;
        this.deleteButton = deleteButton;
        this.doneButton = doneButton;
        this.list = list;
        this.menuHeader = menuHeader;
    }

    /**
     * An implementation must write mDeleteMode and notify BR.deleteMode, or getDeleteMode and
     * observers will not see the change.
     */
    public abstract void setDeleteMode(boolean deleteMode);

    /**
     * Returns the last stored value, not anything read back from the button views.
     */
    public boolean getDeleteMode() {
        return mDeleteMode;
    }

    /**
     * An implementation must write mAddEnabled for getAddEnabled to reflect the new value.
     */
    public abstract void setAddEnabled(boolean addEnabled);

    public boolean getAddEnabled() {
        return mAddEnabled;
    }

    /**
     * An implementation must write mDeleteEnabled for getDeleteEnabled to reflect the new value.
     */
    public abstract void setDeleteEnabled(boolean deleteEnabled);

    public boolean getDeleteEnabled() {
        return mDeleteEnabled;
    }

    @NonNull
    public static FragmentDeviceManagementListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // attachToRoot true adds the new view to root. False uses root only for layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentDeviceManagementListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        // The layout id here fixes which views the returned binding wraps.
        return ViewDataBinding.<FragmentDeviceManagementListBinding>inflateInternal(inflater, R.layout.fragment_device_management_list, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentDeviceManagementListBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached, with no parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentDeviceManagementListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<FragmentDeviceManagementListBinding>inflateInternal(inflater, R.layout.fragment_device_management_list, null, false, component);
    }

    public static FragmentDeviceManagementListBinding bind(@NonNull View view) {
        // Wraps an existing view and does not inflate a new one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentDeviceManagementListBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of fragment_device_management_list.
        return (FragmentDeviceManagementListBinding)bind(component, view, R.layout.fragment_device_management_list);
    }
}
