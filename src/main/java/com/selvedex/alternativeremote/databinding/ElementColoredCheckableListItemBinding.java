/*
 * Gives typed access to a list-item layout whose root is a CheckedTextView, through
 * ViewDataBinding. Callers either inflate the layout with one of the inflate overloads or wrap a
 * view that is already inflated with bind. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent() to the deprecated overloads, which hand the layout id to
 * ViewDataBinding.
 */
package com.selvedex.alternativeremote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selvedex.alternativeremote.R;

/**
 * Binding for the element_colored_checkable_list_item layout, whose only view is the root
 * CheckedTextView text1. It has no variables.
 */
public abstract class ElementColoredCheckableListItemBinding extends ViewDataBinding {
    @NonNull
    public final CheckedTextView text1;

    /**
     * _localFieldCount goes straight to ViewDataBinding. text1 is stored as given, so the caller
     * must supply the layout's CheckedTextView and not some other view.
     */
    protected ElementColoredCheckableListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                                     CheckedTextView text1) {
        super(_bindingComponent, _root, _localFieldCount);
        this.text1 = text1;
    }

    @NonNull
    public static ElementColoredCheckableListItemBinding inflate(@NonNull LayoutInflater inflater,
                                                                 @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the new view is added to root. With false, root only supplies
        // layout parameters and may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ElementColoredCheckableListItemBinding inflate(@NonNull LayoutInflater inflater,
                                                                 @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Both inflate paths end here or in the no-parent variant below, so the layout id only has
        // to be correct in two places.
        return ViewDataBinding.<ElementColoredCheckableListItemBinding>inflateInternal(inflater,
                R.layout.element_colored_checkable_list_item, root, attachToRoot, component);
    }

    @NonNull
    public static ElementColoredCheckableListItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, the same as the deprecated overload
        // below.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ElementColoredCheckableListItemBinding inflate(@NonNull LayoutInflater inflater,
                                                                 @Nullable Object component) {
        // A null parent and false attach give a detached view that gets no layout parameters from
        // a parent.
        return ViewDataBinding.<ElementColoredCheckableListItemBinding>inflateInternal(inflater,
                R.layout.element_colored_checkable_list_item, null, false, component);
    }

    public static ElementColoredCheckableListItemBinding bind(@NonNull View view) {
        // Uses the default component, the same way the inflate overloads do.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ElementColoredCheckableListItemBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of element_colored_checkable_list_item.
        return (ElementColoredCheckableListItemBinding)bind(component, view, R.layout.element_colored_checkable_list_item);
    }
}
