/*
 * Shows a search screen's state through a progress bar and two buttons, driven by four booleans:
 * searching, inquiryEnabled, stoppable and startable. Each setter stores its value, sets one dirty
 * bit and requests a rebind. executeBindings later takes and clears those bits under the instance
 * lock, recomputes only the derived values whose inputs changed, and writes them to the views. The
 * constructor maps the inflated hierarchy into an 11-slot array, fills the superclass view fields
 * from it, and ends with invalidateAll so that the first pass writes every view.
 */
package com.selvedex.alternativeremote.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.selvedex.alternativeremote.BR;
import com.selvedex.alternativeremote.R;

public class FragmentSearchListBindingImpl extends FragmentSearchListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views looked up by resource id land in slots 4 to 10 of the bindings array; slots 0 to 3
        // are filled without an id lookup and hold the root and the views whose tags are cleared
        // in the constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.menuHeader, 4);
        sViewsWithIds.put(R.id.list, 5);
        sViewsWithIds.put(R.id.bottomButtonContainer, 6);
        sViewsWithIds.put(R.id.bottomButtonSpacer1, 7);
        sViewsWithIds.put(R.id.bottomButtonSpacer2, 8);
        sViewsWithIds.put(R.id.bottomButtonSpacer3, 9);
        sViewsWithIds.put(R.id.bottomButtonSpacer4, 10);
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public FragmentSearchListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 11 is one more than the highest slot index, 10; the resulting array feeds the
        // private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentSearchListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 tells the superclass that no observable fields are tracked, which matches
        // onFieldChange returning false for every change.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[6]
            , (android.view.View) bindings[7]
            , (android.view.View) bindings[8]
            , (android.view.View) bindings[9]
            , (android.view.View) bindings[10]
            , (android.widget.ListView) bindings[5]
            , (android.view.View) bindings[4]
            , (android.widget.ProgressBar) bindings[2]
            , (com.selvedex.alternativeremote.widget.AppCompatAutofitTextView) bindings[3]
            , (com.selvedex.alternativeremote.widget.AppCompatAutofitTextView) bindings[1]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the tags of the root and of the three views that executeBindings updates, once
        // mapping is done with them.
        this.mboundView0.setTag(null);
        this.progressBar.setTag(null);
        this.startButton.setTag(null);
        this.stopButton.setTag(null);
        setRootTag(root);
        // Leaves mDirtyFlags at 0x10 and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is part of every mask that executeBindings tests (0x11, 0x12, 0x16, 0x18),
                // so this one bit forces every view update on the next pass. Assigning instead of
                // OR-ing loses nothing, because this bit already covers the other four.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from any setter or invalidateAll call until executeBindings clears the
            // flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Each id is cast to Boolean and unboxed into a primitive setter, so a null value throws
        // NullPointerException. An id this layout does not declare leaves everything untouched and
        // returns false.
        boolean variableSet = true;
        if (BR.searching == variableId) {
            setSearching((Boolean) variable);
        }
        else if (BR.inquiryEnabled == variableId) {
            setInquiryEnabled((Boolean) variable);
        }
        else if (BR.stoppable == variableId) {
            setStoppable((Boolean) variable);
        }
        else if (BR.startable == variableId) {
            setStartable((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x1 reaches executeBindings through mask 0x11, which sets the visibility of the progress
     * bar and the stop button.
     */
    public void setSearching(boolean Searching) {
        this.mSearching = Searching;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.searching);
        super.requestRebind();
    }
    /**
     * Bit 0x2 feeds mask 0x12, which sets the start button's enabled state, and mask 0x16, which
     * sets the stop button's.
     */
    public void setInquiryEnabled(boolean InquiryEnabled) {
        this.mInquiryEnabled = InquiryEnabled;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.inquiryEnabled);
        super.requestRebind();
    }
    /**
     * Bit 0x4 only affects the stop button's enabled state, through mask 0x16.
     */
    public void setStoppable(boolean Stoppable) {
        this.mStoppable = Stoppable;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.stoppable);
        super.requestRebind();
    }
    /**
     * Bit 0x8 feeds mask 0x18, which sets the start button's visibility.
     */
    public void setStartable(boolean Startable) {
        this.mStartable = Startable;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.startable);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing the flags in one locked step means a setter called during this pass
        // sets a fresh bit and triggers another rebind instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The fields are copied into locals, and the rest of the pass uses only these copies.
        boolean searching = mSearching;
        boolean inquiryEnabled = mInquiryEnabled;
        boolean stoppable = mStoppable;
        boolean startable = mStartable;
        int searchingVisibility = 0;
        int startVisibility = 0;
        boolean stopEnabled = false;

        // Example: searching false gives View.INVISIBLE, so the progress bar and the stop button
        // disappear but keep their layout space.
        if ((dirtyFlags & 0x11L) != 0) {
            if((dirtyFlags & 0x11L) != 0) {
                if(searching) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }

            // isSearching ? View.VISIBLE : View.INVISIBLE
            searchingVisibility = ((searching) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
        }
        if ((dirtyFlags & 0x16L) != 0) {
            if((dirtyFlags & 0x16L) != 0) {
                if(inquiryEnabled) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
        }
        if ((dirtyFlags & 0x18L) != 0) {
            if((dirtyFlags & 0x18L) != 0) {
                if(startable) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }

                // startable ? View.VISIBLE : View.INVISIBLE
                startVisibility = ((startable) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
        }

        // The stop button is enabled only when inquiryEnabled and stoppable are both true;
        // inquiryEnabled false with stoppable true gives false.
        if ((dirtyFlags & 0x16L) != 0) {
                // inquiryEnabled ? stoppable : false
                stopEnabled = ((inquiryEnabled) ? (stoppable) : (false));
        }
        // The stop button shares the progress bar's visibility, so it shows only while searching.
        if ((dirtyFlags & 0x11L) != 0) {
            this.progressBar.setVisibility(searchingVisibility);
            this.stopButton.setVisibility(searchingVisibility);
        }
        if ((dirtyFlags & 0x12L) != 0) {
            this.startButton.setEnabled(inquiryEnabled);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            this.startButton.setVisibility(startVisibility);
        }
        // Runs when inquiryEnabled or stoppable changes, independently of the stop button's
        // visibility.
        if ((dirtyFlags & 0x16L) != 0) {
            this.stopButton.setEnabled(stopEnabled);
        }
    }
    // 0x1 isSearching, 0x2 inquiryEnabled, 0x4 stoppable, 0x8 startable, 0x10 invalidate all
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
