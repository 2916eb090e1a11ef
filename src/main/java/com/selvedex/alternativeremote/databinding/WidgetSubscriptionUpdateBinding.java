/*
 * Data binding for the widget_subscription_update layout, with no variables. The inflate overloads
 * pass the layout id to ViewDataBinding.inflateInternal, and the bind overloads wrap a view that
 * is already inflated. Each overload without a component forwards to its component form with
 * DataBindingUtil's default component. The protected constructor receives the button and the text
 * view once they are found in the layout, so both public fields are set before any caller gets the
 * binding.
 */
package com.selvedex.alternativeremote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selvedex.alternativeremote.R;

/**
 * Binding for the widget_subscription_update layout, a merge layout with one RelativeLayout that
 * holds the message text and the OK button. It has no variables.
 */
public abstract class WidgetSubscriptionUpdateBinding extends ViewDataBinding {
    @NonNull
    public final Button subscriptionUpdatedOkButton;

    @NonNull
    public final TextView subscriptionUpdatedText;

    /**
     * The first three arguments go to ViewDataBinding unchanged; the two views are kept in final
     * fields so callers reach them without findViewById.
     */
    protected WidgetSubscriptionUpdateBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                              Button subscriptionUpdatedOkButton, TextView subscriptionUpdatedText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.subscriptionUpdatedOkButton = subscriptionUpdatedOkButton;
        this.subscriptionUpdatedText = subscriptionUpdatedText;
    }

    @NonNull
    public static WidgetSubscriptionUpdateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                          boolean attachToRoot) {
        // getDefaultComponent returns null when the app never set a default component, and null is
        // accepted by the component form.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static WidgetSubscriptionUpdateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                          boolean attachToRoot, @Nullable Object component) {
        // With a merge root, LayoutInflater needs a non-null root and attachToRoot true, or
        // inflation throws InflateException; the merged children then become children of root.
        return ViewDataBinding.<WidgetSubscriptionUpdateBinding>inflateInternal(inflater,
                R.layout.widget_subscription_update, root, attachToRoot, component);
    }

    @NonNull
    public static WidgetSubscriptionUpdateBinding inflate(@NonNull LayoutInflater inflater) {
        // Forwards to the component form, which passes a null root and is therefore subject to the
        // merge restriction noted there.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static WidgetSubscriptionUpdateBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // The layout's root is a merge, which LayoutInflater only inflates into a parent, so this
        // form fails; use the attaching form instead.
        return ViewDataBinding.<WidgetSubscriptionUpdateBinding>inflateInternal(inflater,
                R.layout.widget_subscription_update, null, false, component);
    }

    @NonNull
    public static WidgetSubscriptionUpdateBinding bind(@NonNull View view) {
        // The default component may be null, as with inflate.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static WidgetSubscriptionUpdateBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the RelativeLayout inflated from widget_subscription_update.
        return (WidgetSubscriptionUpdateBinding)bind(component, view, R.layout.widget_subscription_update);
    }
}
