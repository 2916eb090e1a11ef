package com.selvedex.alternativeremote.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selvedex.alternativeremote.BR;
import com.selvedex.alternativeremote.R;

/**
 * Binds deleteMode, addEnabled and deleteEnabled to the three bottom buttons. Each setter sets one
 * dirty bit, listed beside mDirtyFlags, and executeBindings touches only the views whose mask
 * includes a set bit.
 */
public class FragmentDeviceManagementListBindingImpl extends FragmentDeviceManagementListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root and slots 1 to 3 the tagged add, delete and done buttons; the header
        // and the list are found by id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.menuHeader, 4);
        sViewsWithIds.put(R.id.list, 5);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentDeviceManagementListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentDeviceManagementListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            , (android.widget.Button) bindings[2]
            , (android.widget.Button) bindings[3]
            , (android.widget.ListView) bindings[5]
            , (android.view.View) bindings[4]
            );
        this.addButton.setTag(null);
        this.deleteButton.setTag(null);
        this.doneButton.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Every block in executeBindings tests a mask that includes 0x8.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Passing null throws on unboxing.
        if (BR.deleteMode == variableId) {
            setDeleteMode((Boolean) variable);
        }
        else if (BR.addEnabled == variableId) {
            setAddEnabled((Boolean) variable);
        }
        else if (BR.deleteEnabled == variableId) {
            setDeleteEnabled((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setDeleteMode(boolean DeleteMode) {
        this.mDeleteMode = DeleteMode;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.deleteMode);
        super.requestRebind();
    }
    public void setAddEnabled(boolean AddEnabled) {
        this.mAddEnabled = AddEnabled;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.addEnabled);
        super.requestRebind();
    }
    public void setDeleteEnabled(boolean DeleteEnabled) {
        this.mDeleteEnabled = DeleteEnabled;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.deleteEnabled);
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean deleteMode = mDeleteMode;
        boolean addEnabled = mAddEnabled;
        boolean deleteEnabled = mDeleteEnabled;
        int deleteModeViewGONEViewVISIBLE = 0;
        int deleteModeViewVISIBLEViewGONE = 0;

        if ((dirtyFlags & 0x9L) != 0) {
            // Bits 0x10 to 0x80 only record the branch taken; nothing later reads them.
            if((dirtyFlags & 0x9L) != 0) {
                if(deleteMode) {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
            }

            // deleteMode ? View.GONE : View.VISIBLE
            deleteModeViewGONEViewVISIBLE = ((deleteMode) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            // deleteMode ? View.VISIBLE : View.GONE
            deleteModeViewVISIBLEViewGONE = ((deleteMode) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0xaL) != 0) {
            this.addButton.setEnabled(addEnabled);
        }
        // In delete mode the done button takes the place of add and delete.
        if ((dirtyFlags & 0x9L) != 0) {
            this.addButton.setVisibility(deleteModeViewGONEViewVISIBLE);
            this.deleteButton.setVisibility(deleteModeViewGONEViewVISIBLE);
            this.doneButton.setVisibility(deleteModeViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            this.deleteButton.setEnabled(deleteEnabled);
        }
    }
    // 0x1 deleteMode, 0x2 addEnabled, 0x4 deleteEnabled, 0x8 invalidate all
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
