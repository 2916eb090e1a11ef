/*
 * Declares a typed view holder for the dimmer time-setting layout. It holds four view references
 * fixed at construction and two bindable values, a colour and a time index, which a concrete
 * subclass turns into view updates. Callers get an instance only through the static inflate or
 * bind factories, which all resolve to the same layout resource and return the subclass the data
 * binding library maps to it. Getters only read the protected fields, and the abstract setters are
 * the only way to change them, so that each change can also schedule a rebind.
 */
package com.selvedex.alternativeremote.databinding;

import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selvedex.alternativeremote.R;
import com.selvedex.alternativeremote.view.TimePickerView;
import com.selvedex.alternativeremote.widget.AutoshrinkTextView;

@SuppressWarnings("unchecked")
public abstract class FragmentDimmerTimeSettingBinding extends ViewDataBinding {
  @NonNull
  public final View center;

  @NonNull
  public final AutoshrinkTextView endTimeButton;

  @NonNull
  public final AutoshrinkTextView startTimeButton;

  @NonNull
  public final TimePickerView timePicker;

  @Bindable
  protected ColorStateList mSelectedColor;

  @Bindable
  protected int mSelectedTime;

  protected FragmentDimmerTimeSettingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View center, AutoshrinkTextView endTimeButton,
      AutoshrinkTextView startTimeButton, TimePickerView timePicker) {
    // The super call registers the root and the count of observed fields with the library before
    // the view references are stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.center = center;
    this.endTimeButton = endTimeButton;
    this.startTimeButton = startTimeButton;
    this.timePicker = timePicker;
  }

  public abstract void setSelectedColor(@Nullable ColorStateList selectedColor);

  @Nullable
  public ColorStateList getSelectedColor() {
    return mSelectedColor;
  }

  public abstract void setSelectedTime(int selectedTime);

  public int getSelectedTime() {
    return mSelectedTime;
  }

  @NonNull
  public static FragmentDimmerTimeSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component set through DataBindingUtil; with attachToRoot false,
    // root only lends layout parameters and the tree is not added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentDimmerTimeSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentDimmerTimeSettingBinding>inflateInternal(inflater, R.layout.fragment_dimmer_time_setting, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDimmerTimeSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentDimmerTimeSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the root view gets no layout parameters from a
    // container.
    return ViewDataBinding.<FragmentDimmerTimeSettingBinding>inflateInternal(inflater, R.layout.fragment_dimmer_time_setting, null, false, component);
  }

  public static FragmentDimmerTimeSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDimmerTimeSettingBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view already inflated from this layout; the library picks the implementation by
    // layout id and the cast narrows its result to this type.
    return (FragmentDimmerTimeSettingBinding)bind(component, view, R.layout.fragment_dimmer_time_setting);
  }
}
