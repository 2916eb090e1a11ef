/*
 * Colours the start and end time buttons of the dimmer layout from the selected index and the
 * selected colour. Each setter stores its value and ORs a dirty bit into mDirtyFlags under the
 * object lock: 0x1 for colour, 0x2 for time, and invalidateAll uses 0x4 for a full refresh. It
 * then announces the property and requests a rebind. executeBindings later takes the bits and
 * clears them in one step, and if any of the three is set it recomputes both button colours. The
 * constructor finds views through mapBindings, clears their tags and calls invalidateAll, so the
 * first pass always runs.
 */
package com.selvedex.alternativeremote.databinding;

import android.content.res.ColorStateList;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selvedex.alternativeremote.BR;
import com.selvedex.alternativeremote.R;

public class FragmentDimmerTimeSettingBindingImpl extends FragmentDimmerTimeSettingBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps ids of views that have no binding expressions to their slots in the bindings array; slots
   * 0 to 2 hold the root and the two buttons.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.center, 3);
    sViewsWithIds.put(R.id.timePicker, 4);
  }
  // views
  @NonNull
  private final android.widget.RelativeLayout mboundView0;
  // dirty flags
  private long mDirtyFlags = 0xffffffffffffffffL;

  public FragmentDimmerTimeSettingBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Five slots: root, start button, end button, center and timePicker.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private FragmentDimmerTimeSettingBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
      , (android.view.View) bindings[3]
      , (com.selvedex.alternativeremote.widget.AutoshrinkTextView) bindings[2]
      , (com.selvedex.alternativeremote.widget.AutoshrinkTextView) bindings[1]
      , (com.selvedex.alternativeremote.view.TimePickerView) bindings[4]
      );
    // Clearing the tags that mapBindings used to find the views leaves them free, and setRootTag
    // then links the root to this binding.
    this.endTimeButton.setTag(null);
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.startTimeButton.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Replaces any earlier bits, which is enough because executeBindings treats 0x4 like a
        // change to both variables.
        mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Any bit, including the full-refresh one, counts as pending until executeBindings resets
      // the word to 0.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Any other id is not consumed and returns false. A null for selectedTime fails when unboxed
    // to int.
    if (BR.selectedColor == variableId) {
      setSelectedColor((ColorStateList) variable);
    }
    else if (BR.selectedTime == variableId) {
      setSelectedTime((int) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setSelectedColor(@Nullable ColorStateList SelectedColor) {
    this.mSelectedColor = SelectedColor;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.selectedColor);
    super.requestRebind();
  }
  public void setSelectedTime(int SelectedTime) {
    this.mSelectedTime = SelectedTime;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.selectedTime);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // The word is copied and cleared under the lock, so a setter that runs during the pass sets
      // its bit afterwards and causes another pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    android.content.res.ColorStateList selectedColor = mSelectedColor;
    boolean startSelected = false;
    int selectedTime = mSelectedTime;
    android.content.res.ColorStateList startColor = null;
    boolean endSelected = false;
    android.content.res.ColorStateList endColor = null;

    // Example: selectedTime 0 makes startSelected true, so the start button takes mSelectedColor
    // and the end button falls back to R.color.button_text; a value of 2 matches neither, so both
    // buttons use button_text.
    if ((dirtyFlags & 0x7L) != 0) {

        // read selectedTime == 1
        endSelected = (selectedTime) == (1);
        // read selectedTime == 0
        startSelected = (selectedTime) == (0);
        if((dirtyFlags & 0x7L) != 0) {
          if(endSelected) {
                dirtyFlags |= 0x40L;
          }
          else {
                dirtyFlags |= 0x20L;
          }
        }
        if((dirtyFlags & 0x7L) != 0) {
          if(startSelected) {
                dirtyFlags |= 0x10L;
          }
          else {
                dirtyFlags |= 0x8L;
          }
        }
    }
    // The fallback list is looked up again on every pass, through each button's own context.
    if ((dirtyFlags & 0x7L) != 0) {

          // read selectedTime == 0 ? selectedColor : @color/button_text
          startColor = startSelected ? selectedColor : AppCompatResources.getColorStateList(startTimeButton.getContext(), R.color.button_text);
          // read selectedTime == 1 ? selectedColor : @color/button_text
          endColor = endSelected ? selectedColor : AppCompatResources.getColorStateList(endTimeButton.getContext(), R.color.button_text);
    }
    if ((dirtyFlags & 0x7L) != 0) {
      // Both colours are reapplied even when only one variable changed, because a new index moves
      // the highlight and a new colour changes the highlighted button.
      this.endTimeButton.setTextColor(endColor);
      this.startTimeButton.setTextColor(startColor);
    }
  }
}
