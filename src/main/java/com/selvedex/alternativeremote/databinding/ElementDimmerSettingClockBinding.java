/*
 * Declares the binding type for the element_dimmer_setting_clock layout. It exposes five views and
 * three bindable values: an enabled flag and start and end time strings. The setters are abstract
 * and left to a generated subclass, while the getters return the protected fields those setters
 * fill. The inflate and bind overloads that take no component pass DataBindingUtil's default
 * component to their deprecated counterparts. Those counterparts either inflate the layout through
 * inflateInternal or bind an existing view, and cast the result to this type.
 */
package com.selvedex.alternativeremote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selvedex.alternativeremote.R;
import com.selvedex.alternativeremote.view.CustomButton;
import com.selvedex.alternativeremote.widget.AutoshrinkTextView;

public abstract class ElementDimmerSettingClockBinding extends ViewDataBinding {
  @NonNull
  public final View center;

  @NonNull
  public final AutoshrinkTextView dimmerOffText;

  @NonNull
  public final AutoshrinkTextView dimmerOnText;

  @NonNull
  public final CustomButton endTimeButton;

  @NonNull
  public final CustomButton startTimeButton;

  @Bindable
  protected boolean mEnabled;

  @Bindable
  protected String mStartTime;

  @Bindable
  protected String mEndTime;

  protected ElementDimmerSettingClockBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View center, AutoshrinkTextView dimmerOffText,
      AutoshrinkTextView dimmerOnText, CustomButton endTimeButton, CustomButton startTimeButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.center = center;
    this.dimmerOffText = dimmerOffText;
    this.dimmerOnText = dimmerOnText;
    this.endTimeButton = endTimeButton;
    this.startTimeButton = startTimeButton;
  }

  /**
   * Each setter is expected to store its field and schedule a rebind, as the implementation
   * classes here do.
   */
  public abstract void setEnabled(boolean enabled);

  public boolean getEnabled() {
    return mEnabled;
  }

  public abstract void setStartTime(String startTime);

  public String getStartTime() {
    return mStartTime;
  }

  public abstract void setEndTime(String endTime);

  public String getEndTime() {
    return mEndTime;
  }

  @NonNull
  public static ElementDimmerSettingClockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default component, which may be null when none has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ElementDimmerSettingClockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The root only supplies layout parameters unless attachToRoot is true, in which case the
    // inflated view is added to it.
    return ViewDataBinding.<ElementDimmerSettingClockBinding>inflateInternal(inflater, R.layout.element_dimmer_setting_clock, root, attachToRoot, component);
  }

  @NonNull
  public static ElementDimmerSettingClockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ElementDimmerSettingClockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the view is inflated detached with no parent layout
    // parameters.
    return ViewDataBinding.<ElementDimmerSettingClockBinding>inflateInternal(inflater, R.layout.element_dimmer_setting_clock, null, false, component);
  }

  @NonNull
  public static ElementDimmerSettingClockBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ElementDimmerSettingClockBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Casts the result of ViewDataBinding's bind for this layout id, so the view must come from
    // element_dimmer_setting_clock.
    return (ElementDimmerSettingClockBinding)bind(component, view, R.layout.element_dimmer_setting_clock);
  }
}
