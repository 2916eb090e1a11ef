/*
 * Declares a typed view holder for the search list layout. Its views are a list with a header, a
 * progress bar, and a bottom row of start and stop buttons separated by four spacer views, all
 * fixed at construction. Four bindable flags, for inquiry enabled, searching, startable and
 * stoppable, sit in protected fields and change only through abstract setters. The concrete
 * subclass implements those setters to update the views. Getters return the stored values, and the
 * static inflate and bind factories all use fragment_search_list.
 */
package com.selvedex.alternativeremote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selvedex.alternativeremote.R;
import com.selvedex.alternativeremote.widget.AppCompatAutofitTextView;

@SuppressWarnings("unchecked")
public abstract class FragmentSearchListBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout bottomButtonContainer;

  @NonNull
  public final View bottomButtonSpacer1;

  @NonNull
  public final View bottomButtonSpacer2;

  @NonNull
  public final View bottomButtonSpacer3;

  @NonNull
  public final View bottomButtonSpacer4;

  @NonNull
  public final ListView list;

  @NonNull
  public final View menuHeader;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final AppCompatAutofitTextView startButton;

  @NonNull
  public final AppCompatAutofitTextView stopButton;

  @Bindable
  protected boolean mInquiryEnabled;

  @Bindable
  protected boolean mSearching;

  @Bindable
  protected boolean mStartable;

  @Bindable
  protected boolean mStoppable;

  protected FragmentSearchListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout bottomButtonContainer, View bottomButtonSpacer1, View bottomButtonSpacer2,
      View bottomButtonSpacer3, View bottomButtonSpacer4, ListView list, View menuHeader,
      ProgressBar progressBar, AppCompatAutofitTextView startButton,
      AppCompatAutofitTextView stopButton) {
    // The super call registers the root and the number of observed fields before the ten view
    // references are stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomButtonContainer = bottomButtonContainer;
    this.bottomButtonSpacer1 = bottomButtonSpacer1;
    this.bottomButtonSpacer2 = bottomButtonSpacer2;
    this.bottomButtonSpacer3 = bottomButtonSpacer3;
    this.bottomButtonSpacer4 = bottomButtonSpacer4;
    this.list = list;
    this.menuHeader = menuHeader;
    this.progressBar = progressBar;
    this.startButton = startButton;
    this.stopButton = stopButton;
  }

  public abstract void setInquiryEnabled(boolean inquiryEnabled);

  public boolean getInquiryEnabled() {
    return mInquiryEnabled;
  }

  public abstract void setSearching(boolean searching);

  public boolean getSearching() {
    // Returns the last value stored through the setter, not a state read back from any view.
    return mSearching;
  }

  public abstract void setStartable(boolean startable);

  public boolean getStartable() {
    return mStartable;
  }

  public abstract void setStoppable(boolean stoppable);

  public boolean getStoppable() {
    return mStoppable;
  }

  @NonNull
  public static FragmentSearchListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component; attachToRoot decides whether the inflated tree joins
    // root or root only lends layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSearchListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSearchListBinding>inflateInternal(inflater, R.layout.fragment_search_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSearchListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSearchListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root view gets no layout parameters from a container.
    return ViewDataBinding.<FragmentSearchListBinding>inflateInternal(inflater, R.layout.fragment_search_list, null, false, component);
  }

  public static FragmentSearchListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSearchListBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view already inflated from this layout and narrows the library's result to this
    // type.
    return (FragmentSearchListBinding)bind(component, view, R.layout.fragment_search_list);
  }
}
