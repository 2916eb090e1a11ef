/*
 * Holds three bindable values, an enabled flag and the start and end times, and copies them onto
 * two buttons on the next rebind. Each setter stores its value, ORs in one dirty bit under the
 * object lock and requests a rebind. executeBindings then takes and clears the bits in one locked
 * step and updates only the views whose mask matches. The constructor maps the inflated views into
 * a six-slot array, clears the tags on the tagged views and invalidates everything, so the first
 * pass writes every value.
 */
package com.selvedex.alternativeremote.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.selvedex.alternativeremote.BR;
import com.selvedex.alternativeremote.R;

/**
 * Binds the start and end times ("HH:MM") to the texts of the two time buttons, and enabled to
 * both buttons.
 */
public class ElementDimmerSettingClockBindingImpl extends ElementDimmerSettingClockBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // The views with no expressions, in document order after the two tagged buttons.
    sViewsWithIds.put(R.id.center, 3);
    sViewsWithIds.put(R.id.dimmerOnText, 4);
    sViewsWithIds.put(R.id.dimmerOffText, 5);
  }
  // views
  @NonNull
  private final android.widget.RelativeLayout mboundView0;
  // dirty flags
  private long mDirtyFlags = 0xffffffffffffffffL;

  public ElementDimmerSettingClockBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 6 is the size of the bindings array, slots 0 to 5.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private ElementDimmerSettingClockBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slot 1 holds startTimeButton and slot 2 holds endTimeButton. The order of these arguments
    // must follow the superclass constructor's parameters.
    super(bindingComponent, root, 0
      , (android.view.View) bindings[3]
      , (com.selvedex.alternativeremote.widget.AutoshrinkTextView) bindings[5]
      , (com.selvedex.alternativeremote.widget.AutoshrinkTextView) bindings[4]
      , (com.selvedex.alternativeremote.view.CustomButton) bindings[2]
      , (com.selvedex.alternativeremote.view.CustomButton) bindings[1]
      );
    // Clears the tags that mapBindings used to find the views, now that they have been located.
    this.endTimeButton.setTag(null);
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.startTimeButton.setTag(null);
    setRootTag(root);
    // Replaces the all-ones initial value with only the full-rebind bit, so the first
    // executeBindings sets every view.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bits are 0x1 enabled, 0x2 startTime, 0x4 endTime and 0x8 full rebind.
        mDirtyFlags = 0x8L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Any set bit, including the full-rebind bit, means a binding pass is still owed.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Returns false for any id this layout does not declare, so the caller can tell the value was
    // not applied.
    boolean variableSet = true;
    // A null for enabled fails when unboxed to boolean.
    if (BR.enabled == variableId) {
      setEnabled((boolean) variable);
    }
    else if (BR.startTime == variableId) {
      // A value that is not a String throws ClassCastException. Null is allowed and passes on to
      // the text.
      setStartTime((java.lang.String) variable);
    }
    else if (BR.endTime == variableId) {
      setEndTime((java.lang.String) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setEnabled(boolean Enabled) {
    this.mEnabled = Enabled;
    synchronized(this) {
      // Bit 0x1 is only picked up by the 0x9 mask in executeBindings.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.enabled);
    // requestRebind schedules a pass rather than running one, so several setter calls made before
    // it runs are served together, with their bits ORed.
    super.requestRebind();
  }
  public void setStartTime(@Nullable java.lang.String StartTime) {
    this.mStartTime = StartTime;
    synchronized(this) {
      // Bit 0x2 matches only the 0xa mask, so only the start button's text is rewritten.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.startTime);
    super.requestRebind();
  }
  public void setEndTime(@Nullable java.lang.String EndTime) {
    this.mEndTime = EndTime;
    synchronized(this) {
      // Bit 0x4 matches only the 0xc mask, so only the end button's text is rewritten.
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.endTime);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered, so a field change never triggers a rebind.
    return false;
  }
  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      // Reading and clearing the bits under the lock means a setter that runs meanwhile sets a
      // fresh bit for the next pass, and its change is not lost.
      mDirtyFlags = 0;
    }
    // Values are read after the swap. A value set in between may be written now and written again
    // on the next pass.
    boolean enabled = mEnabled;
    java.lang.String startTime = mStartTime;
    java.lang.String endTime = mEndTime;

    // Each block runs for its own variable's bit or a full rebind.
    if ((dirtyFlags & 0x9L) != 0) {

      // Example: after setEnabled(false) alone the flags are 0x1, and 0x1 & 0x9 is nonzero, so
      // both buttons are disabled and neither text is touched.
      this.endTimeButton.setEnabled(enabled);
      this.startTimeButton.setEnabled(enabled);
    }
    if ((dirtyFlags & 0xcL) != 0) {

      // The mask is 0xc, which is endTime 0x4 plus the full-rebind bit 0x8.
      TextViewBindingAdapter.setText(this.endTimeButton, endTime);
    }
    if ((dirtyFlags & 0xaL) != 0) {

      // The mask is 0xa, which is startTime 0x2 plus the full-rebind bit 0x8.
      TextViewBindingAdapter.setText(this.startTimeButton, startTime);
    }
  }
}
