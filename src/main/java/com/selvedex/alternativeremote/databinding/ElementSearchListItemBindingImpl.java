/*
 * Copies the device name and Bluetooth address of the bound SearchListItem into the row's two
 * TextViews. setItem stores the item and marks it dirty, and executeBindings reads both fields and
 * writes both texts in one pass. Because the item's fields are read directly and not observed,
 * changing a field on the same item shows only after setItem or invalidateAll runs again.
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

/**
 * Binds one SearchListItem to a search result row. Flag 0x1 means the item changed and 0x2 means
 * everything is invalidated; mask 0x3 tests for either.
 */
public class ElementSearchListItemBindingImpl extends ElementSearchListItemBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No views are looked up by id; all three are found by their tags.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * -1L has every bit set, so hasPendingBindings reports true from construction until the first
     * pass.
     */
    private long mDirtyFlags = -1L;

    /**
     * There are 3 slots: the LinearLayout root at 0 and the two tagged texts at 1 and 2.
     */
    public ElementSearchListItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 slots: the LinearLayout root 0 and the two tagged texts 1 and 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ElementSearchListItemBindingImpl(DataBindingComponent bindingComponent, View root,
                                             Object[] bindings) {
        // Slot 2 goes in as bdAddressText and slot 1 as deviceNameText, matching the superclass
        // parameter order.
        super(bindingComponent, root, 0, (android.widget.TextView) bindings[2],
                (android.widget.TextView) bindings[1] );
        this.bdAddressText.setTag(null);
        this.deviceNameText.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Narrows the flags to 0x2 so that the first pass writes both texts, even while the item
        // is still null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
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
        if (BR.item == variableId) {
            // A value that is not a SearchListItem throws ClassCastException. Null is accepted.
            setItem((com.selvedex.alternativeremote.protocol.entity.SearchListItem) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItem(@Nullable com.selvedex.alternativeremote.protocol.entity.SearchListItem Item) {
        this.mItem = Item;
        synchronized(this) {
            // 0x1 falls within the 0x3 mask, so the next pass rewrites both texts.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // SearchListItem is not observed here, so edits to the current item never trigger a rebind
        // on their own.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and clears the bits in one locked step, so an item set during the pass is kept
            // for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemDeviceName = null;
        java.lang.String itemBdAddress = null;
        com.selvedex.alternativeremote.protocol.entity.SearchListItem item = mItem;

        // Example: setItem(x) alone leaves the flags at 0x1, and 0x1 & 0x3 is nonzero, so both
        // fields are read from x.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null item both texts stay null.
                if (item != null) {
                    // read item.deviceName
                    itemDeviceName = item.deviceName;
                    // read item.bdAddress
                    itemBdAddress = item.bdAddress;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Both texts are always written together, so a change to either field rewrites both.
            TextViewBindingAdapter.setText(this.bdAddressText, itemBdAddress);
            TextViewBindingAdapter.setText(this.deviceNameText, itemDeviceName);
        }
    }
}
